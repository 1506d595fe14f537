/*
 * Mutable holder that is filled by setters and add methods. The two list fields start empty and
 * are never left null: the setters copy the given list or substitute a new empty one. The getters
 * and add methods work on the held list directly. Equality and hashing look only at the lookup
 * key.
 */
package com.garvonix.model;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A person from the device's address book: name, lookup key, photo and their email addresses and
 * phone numbers. Two contacts with the same lookup key are the same contact. It travels in a
 * Bundle as a Serializable (the contact-method chooser's argument), without its photo.
 */
public class AndroidContact implements Serializable {

    @Nullable
    private String name;
    @Nullable
    private String lookupKey;
    @Nullable
    private transient Uri photoUri;
    /**
     * This is the same list the getter returns, so a caller that adds to getEmailAddresses()
     * changes this contact.
     */
    @NonNull
    private List<AndroidContactInfo> emailAddresses = new ArrayList<>();
    @NonNull
    private List<AndroidContactInfo> phoneNumbers = new ArrayList<>();

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public String getLookupKey() {
        return lookupKey;
    }

    public void setLookupKey(@Nullable String lookupKey) {
        this.lookupKey = lookupKey;
    }

    @Nullable
    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(@Nullable Uri photoUri) {
        this.photoUri = photoUri;
    }

    @NonNull
    public List<AndroidContactInfo> getEmailAddresses() {
        return emailAddresses;
    }

    public void setEmailAddresses(@Nullable List<AndroidContactInfo> emailAddresses) {
        // Copies the argument, so later changes to the caller's list do not reach this contact; a
        // null argument becomes an empty list.
        this.emailAddresses = emailAddresses != null ? new ArrayList<>(emailAddresses) : new ArrayList<AndroidContactInfo>();
    }

    public void addEmailAddress(@NonNull AndroidContactInfo emailAddress) {
        emailAddresses.add(emailAddress);
    }

    @NonNull
    public List<AndroidContactInfo> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(@Nullable List<AndroidContactInfo> phoneNumbers) {
        this.phoneNumbers = phoneNumbers != null ? new ArrayList<>(phoneNumbers) : new ArrayList<AndroidContactInfo>();
    }

    public void addPhoneNumber(@NonNull AndroidContactInfo phoneNumber) {
        phoneNumbers.add(phoneNumber);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AndroidContact)) {
            return false;
        }
        // Name, photo and contact methods are ignored here. Two contacts whose lookup keys are
        // both null also count as equal.
        return Objects.equals(lookupKey, ((AndroidContact) o).lookupKey);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null lookup key hashes to 0, so every contact without a key lands in
        // the same bucket.
        return Objects.hashCode(lookupKey);
    }
}
