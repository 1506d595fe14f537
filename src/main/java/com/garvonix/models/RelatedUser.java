/*
 * Holds a related person's identity (id, uuid, names, initials, color, picture), their role and
 * chat eligibility, how they can be reached (mediums, contactability, reachability, office hours)
 * and several per-person flags. Jackson fills the fields through their @JsonProperty keys and
 * skips unknown keys. The setters let code build or adjust a user, and fromSummary() makes one
 * from a RelatedUserSummary. equals and hashCode use only id and uuid, so two objects with
 * different names or flags can still match.
 */
package com.garvonix.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A person related to the signed-in user (a class member, a parent, a chat partner) as the server
 * sends it. The flags are null when the server left them out; the *Primitive getters read a
 * missing flag as false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RelatedUser implements Serializable {

    /**
     * The field is a primitive long, so a JSON object with no "id" leaves it at 0.
     */
    @JsonProperty("id")
    private long id;
    @JsonProperty("uuid")
    @Nullable
    private String uuid;
    @JsonProperty("name")
    @Nullable
    private String name;
    @JsonProperty("first_name")
    @Nullable
    private String firstName;
    @JsonProperty("last_name")
    @Nullable
    private String lastName;
    @JsonProperty("initials")
    @Nullable
    private String initials;
    @JsonProperty("color")
    @Nullable
    private String color;
    @JsonProperty("profile_picture_url")
    @Nullable
    private String profilePictureUrl;
    @JsonProperty("note")
    @Nullable
    private String note;
    @JsonProperty("role")
    @Nullable
    private UserRole role;
    /**
     * Jackson reads this through PotentialChatMemberState.fromString, so an unrecognised or empty
     * string becomes UNKNOWN_BIRTHDAY. The field stays null when the key is absent.
     */
    @JsonProperty("potential_chat_member_state")
    @Nullable
    private PotentialChatMemberState potentialChatMemberState;
    @JsonProperty("is_notable")
    @Nullable
    private Boolean isNotable;
    @JsonProperty("untrusted_name")
    @Nullable
    private Boolean untrustedName;
    /**
     * setBlocked takes a primitive boolean, so code cannot set this flag back to null through the
     * setter. setIsChild and the other flag setters do accept null.
     */
    @JsonProperty("blocked")
    @Nullable
    private Boolean blocked;
    @JsonProperty("is_child")
    @Nullable
    private Boolean isChild;
    @JsonProperty("can_be_copied_to_class")
    @Nullable
    private Boolean canBeCopiedToClass;
    @JsonProperty("preferences")
    @Nullable
    private User.UserPreferences preferences;
    @JsonProperty("mediums")
    @Nullable
    private List<Medium> mediums;
    @JsonProperty("contactability_status")
    @Nullable
    private String contactabilityStatus;
    @JsonProperty("office_hours")
    @Nullable
    private OfficeHours officeHours;
    @JsonProperty("signature")
    @Nullable
    private String signature;
    @JsonProperty("reachability_info")
    @Nullable
    private Reachability reachability;

    /**
     * Jackson needs this no-argument constructor to create the object before it fills the fields.
     */
    public RelatedUser() {
    }

    /** How well messages reach this person, as the server names it (e.g. "poor"); null when unknown. */
    @Nullable
    public String getContactabilityStatus() {
        return contactabilityStatus;
    }

    public void setContactabilityStatus(@Nullable String contactabilityStatus) {
        this.contactabilityStatus = contactabilityStatus;
    }

    /** Boxed, as callers compare and sort it as an object (never null: 0 when unset). */
    public Long getId() {
        // Each call autoboxes the long through Long.valueOf, which caches only small values, so
        // compare results with equals and not ==.
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Nullable
    public String getUuid() {
        return uuid;
    }

    public void setUuid(@Nullable String uuid) {
        this.uuid = uuid;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(@Nullable String firstName) {
        this.firstName = firstName;
    }

    @Nullable
    public String getLastName() {
        return lastName;
    }

    public void setLastName(@Nullable String lastName) {
        this.lastName = lastName;
    }

    @Nullable
    public String getInitials() {
        return initials;
    }

    public void setInitials(@Nullable String initials) {
        this.initials = initials;
    }

    @Nullable
    public String getColor() {
        return color;
    }

    public void setColor(@Nullable String color) {
        this.color = color;
    }

    @Nullable
    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public void setProfilePictureUrl(@Nullable String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    @Nullable
    public String getNote() {
        return note;
    }

    public void setNote(@Nullable String note) {
        this.note = note;
    }

    @Nullable
    public UserRole getRole() {
        return role;
    }

    public void setRole(@Nullable UserRole role) {
        this.role = role;
    }

    @Nullable
    public PotentialChatMemberState getPotentialChatMemberState() {
        return potentialChatMemberState;
    }

    public void setPotentialChatMemberState(@Nullable PotentialChatMemberState potentialChatMemberState) {
        this.potentialChatMemberState = potentialChatMemberState;
    }

    @Nullable
    public Boolean getIsNotable() {
        return isNotable;
    }

    public void setIsNotable(@Nullable Boolean isNotable) {
        this.isNotable = isNotable;
    }

    @Nullable
    public Boolean getUntrustedName() {
        return untrustedName;
    }

    public void setUntrustedName(@Nullable Boolean untrustedName) {
        this.untrustedName = untrustedName;
    }

    public boolean isBlocked() {
        // Unboxing happens only after the null check, so a null flag gives false instead of a
        // NullPointerException.
        return blocked != null && blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isChild() {
        // Reads a null flag as false, in the same way as isBlocked().
        return isChild != null && isChild;
    }

    public void setIsChild(@Nullable Boolean isChild) {
        this.isChild = isChild;
    }

    @Nullable
    public Boolean getCanBeCopiedToClass() {
        return canBeCopiedToClass;
    }

    public void setCanBeCopiedToClass(@Nullable Boolean canBeCopiedToClass) {
        this.canBeCopiedToClass = canBeCopiedToClass;
    }

    @Nullable
    public User.UserPreferences getPreferences() {
        return preferences;
    }

    public void setPreferences(@Nullable User.UserPreferences preferences) {
        this.preferences = preferences;
    }

    @Nullable
    public List<Medium> getMediums() {
        return mediums;
    }

    public void setMediums(@Nullable List<Medium> mediums) {
        this.mediums = mediums;
    }

    @JsonIgnore
    public boolean isUntrustedNamePrimitive() {
        return untrustedName != null && untrustedName;
    }

    /**
     * Reads a null canBeCopiedToClass as false, in the same way as isUntrustedNamePrimitive().
     */
    @JsonIgnore
    public boolean canBeCopiedToClassPrimitive() {
        return canBeCopiedToClass != null && canBeCopiedToClass;
    }

    /**
     * A related user holding what the summary knows of the person (the id is 0 when the summary
     * has none).
     */
    @NonNull
    public static RelatedUser fromSummary(@NonNull RelatedUserSummary summary) {
        RelatedUser user = new RelatedUser();
        // A summary without an id gives 0, the same value a user read from JSON without "id" has.
        // For example, a summary with a null id and uuid "u1" yields a user with id 0 and uuid
        // "u1".
        user.setId(summary.getId() == null ? 0L : summary.getId());
        // Only the fields a summary carries are copied. First and last name, note, role, the flags
        // and the reach details stay null.
        user.setUuid(summary.getUuid());
        user.setName(summary.getName());
        user.setInitials(summary.getInitials());
        user.setColor(summary.getColor());
        user.setProfilePictureUrl(summary.getProfilePictureUrl());
        return user;
    }

    /**
     * Two related users are the same person when id and uuid match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using instanceof lets an instance of a subclass equal a RelatedUser when id and uuid
        // match.
        if (!(o instanceof RelatedUser)) {
            return false;
        }
        RelatedUser that = (RelatedUser) o;
        // The name and all other fields are ignored. For example, two objects with id 5 and a null
        // uuid are equal even if their names differ, which affects lists and sets that hold users.
        return id == that.id && Objects.equals(uuid, that.uuid);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal users get equal hashes. The id
        // is boxed to a Long for Objects.hash.
        return Objects.hash(id, uuid);
    }

    @Override
    public String toString() {
        // Prints only id, uuid and name; the remaining fields are left out.
        return "RelatedUser{id=" + id + ", uuid=" + uuid + ", name=" + name + "}";
    }

    /** When this person can be reached in chats; null when they set none. */
    @Nullable
    public OfficeHours getOfficeHours() {
        return officeHours;
    }

    /** The name this person signs messages with; null when unknown. */
    @Nullable
    public String getSignature() {
        return signature;
    }

    /** How well messages reach this person, with the server's explanation; null when unknown. */
    @Nullable
    public Reachability getReachability() {
        return reachability;
    }

    /** The server's reachability info: a status ("poor", "unreachable"...), why, and what to do. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Reachability implements Serializable {
        /**
         * These fields are public and read directly. Any of them may be null, action included.
         */
        @JsonProperty("status") @Nullable public String status;
        @JsonProperty("reason_long") @Nullable public String reasonLong;
        @JsonProperty("action") @Nullable public Action action;

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Action implements Serializable {
            @JsonProperty("type") @Nullable public String type;
            @JsonProperty("text") @Nullable public String text;
            @JsonProperty("link") @Nullable public String link;
        }
    }
}
