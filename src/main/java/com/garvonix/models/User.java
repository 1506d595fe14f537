/*
 * Holds the signed-in user's profile, flags and server-side configuration as a mutable bean that
 * Jackson fills through its annotated private fields. Only some fields have setters, so the rest
 * change only when a new user is deserialized. The nested UserNeeds and UserPreferences are
 * immutable values made through builders, and PartialSettings has only getters. Helpers such as
 * getIsChildPrimitive turn nullable Booleans into plain flags, with null read as false.
 */
package com.garvonix.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user as the server sends it (snake_case keys). Fields the server leaves out stay
 * null; the app also builds partial users (only the fields it has) for its screens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {

    /**
     * Boxed, so a user read without an id, or built partially, holds null rather than 0.
     */
    @JsonProperty("id")
    private Long id;
    @JsonProperty("uuid")
    @Nullable
    private String uuid;
    /**
     * Read through UserRole.fromString, which trims and ignores case: " Teacher " gives TEACHER,
     * and a name it does not know, such as "superuser", gives UNKNOWN instead of failing the whole
     * user.
     */
    @JsonProperty("role")
    @Nullable
    private UserRole role;
    @JsonProperty("prefix")
    @Nullable
    private String prefix;
    @JsonProperty("first_name")
    @Nullable
    private String firstName;
    @JsonProperty("last_name")
    @Nullable
    private String lastName;
    @JsonProperty("display_name")
    @Nullable
    private String displayName;
    @JsonProperty("initials")
    @Nullable
    private String initials;
    @JsonProperty("signature")
    @Nullable
    private String signature;
    @JsonProperty("email")
    @Nullable
    private String email;
    @JsonProperty("country_code")
    @Nullable
    private String countryCode;
    @JsonProperty("city")
    @Nullable
    private String city;
    /**
     * Nullable Boolean: an absent key leaves null, which stays distinct from an explicit false
     * until getIsChildPrimitive collapses both to false.
     */
    @JsonProperty("is_child")
    @Nullable
    private Boolean isChild;
    /**
     * Primitive, so an absent key leaves it false; unlike the Boolean fields, nothing here tells
     * an unknown value apart from a plain false.
     */
    @JsonProperty("has_password")
    private boolean hasPassword;
    /**
     * Nothing in this class writes smsSupported or the later fields that lack a setter; Jackson
     * fills them directly through the annotated private fields.
     */
    @JsonProperty("sms_supported")
    @Nullable
    private Boolean smsSupported;
    @JsonProperty("organization_picker_eligible")
    @Nullable
    private Boolean organizationPickerEligible;
    /**
     * Date-only, read and written as yyyy-MM-dd at midnight UTC, with the English locale fixed so
     * the device language does not affect parsing; formatting this Date in a zone west of UTC
     * shows the previous calendar day.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd", timezone = "UTC", locale = "en")
    @JsonProperty("dob")
    @Nullable
    private Date dob;
    /**
     * Expects whole seconds followed by a literal Z and reads the time as UTC; a timestamp with
     * fractional seconds or a numeric offset does not match this pattern.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", timezone = "UTC", locale = "en")
    @JsonProperty("created_at")
    @Nullable
    private Date createdAt;
    @JsonProperty("primary_organization_id")
    @Nullable
    private Long primaryOrganizationId;
    /**
     * Null when the key is absent, which differs from an empty list; the getter hands out this
     * list itself, so changes made through it alter the user.
     */
    @JsonProperty("organization_ids")
    @Nullable
    private List<Long> organizationIds;
    @JsonProperty("organization_lead")
    @Nullable
    private Organization organizationLead;
    @JsonProperty("pusher_channel")
    @Nullable
    private String pusherChannel;
    @JsonProperty("office_hours")
    @Nullable
    private OfficeHours officeHours;
    @JsonProperty("grade_level")
    @Nullable
    private Grade gradeLevel;
    @JsonProperty("profile_picture")
    @Nullable
    private ProfilePicture profilePicture;
    @JsonProperty("default_phone_number")
    @Nullable
    private ContactInfo defaultPhoneNumber;
    /**
     * Name-to-flag maps: the map is null when the server left the key out, and get() on a present
     * map returns null for an unlisted name, so both cases need a null check before unboxing.
     */
    @JsonProperty("features")
    @Nullable
    private Map<String, Boolean> features;
    @JsonProperty("permissions")
    @Nullable
    private Map<String, Boolean> permissions;
    /**
     * Experiment names mapped to string values; experimentsTrackable below is a separate list and
     * is not derived from this map.
     */
    @JsonProperty("experiments")
    @Nullable
    private Map<String, String> experiments;
    @JsonProperty("experiments_trackable")
    @Nullable
    private List<String> experimentsTrackable;
    @JsonProperty("quick_promotions_inventory")
    @Nullable
    private List<QuickPromotion> quickPromotionsInventory;
    @JsonProperty("prompts_inventory")
    @Nullable
    private List<Prompt> promptsInventory;
    /**
     * An immutable value that Jackson builds through its AutoValue builder rather than field by
     * field.
     */
    @JsonProperty("needs")
    @Nullable
    private UserNeeds needs;
    @JsonProperty("settings")
    @Nullable
    private PartialSettings settings;
    @JsonProperty("preferences")
    @Nullable
    private UserPreferences preferences;

    /**
     * Returns the boxed field as is, so the result may be null; unboxing it into a long throws
     * NullPointerException in that case.
     */
    public Long getId() {
        return id;
    }

    /**
     * Takes a primitive, so this setter can never clear an id back to null.
     */
    public void setId(long id) {
        this.id = id;
    }

    @Nullable
    public String getUUID() {
        return uuid;
    }

    public void setUUID(@Nullable String uuid) {
        this.uuid = uuid;
    }

    @Nullable
    public UserRole getRole() {
        return role;
    }

    public void setRole(@Nullable UserRole role) {
        this.role = role;
    }

    @Nullable
    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(@Nullable String prefix) {
        this.prefix = prefix;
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
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }

    @Nullable
    public String getInitials() {
        return initials;
    }

    public void setInitials(@Nullable String initials) {
        this.initials = initials;
    }

    @Nullable
    public String getSignature() {
        return signature;
    }

    public void setSignature(@Nullable String signature) {
        this.signature = signature;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public void setEmail(@Nullable String email) {
        this.email = email;
    }

    @Nullable
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(@Nullable String countryCode) {
        this.countryCode = countryCode;
    }

    @Nullable
    public String getCity() {
        return city;
    }

    public void setCity(@Nullable String city) {
        this.city = city;
    }

    @Nullable
    public Boolean getIsChild() {
        return isChild;
    }

    /**
     * A user the server did not mark as a child is not one.
     */
    @JsonIgnore
    public boolean getIsChildPrimitive() {
        // Checks for null first because unboxing a null Boolean throws NullPointerException.
        return isChild != null && isChild;
    }

    public void setIsChild(@Nullable Boolean isChild) {
        this.isChild = isChild;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    @Nullable
    public Boolean isSmsSupported() {
        return smsSupported;
    }

    @Nullable
    public Boolean isOrganizationPickerEligible() {
        return organizationPickerEligible;
    }

    @Nullable
    public Date getDob() {
        return dob;
    }

    /**
     * Stores the Date reference itself, so later changes to that Date object also change this
     * user's birthdate.
     */
    public void setDOB(@Nullable Date dob) {
        this.dob = dob;
    }

    @Nullable
    public Date getCreatedAt() {
        return createdAt;
    }

    @Nullable
    public Long getPrimaryOrganizationId() {
        return primaryOrganizationId;
    }

    @Nullable
    public List<Long> getOrganizationIds() {
        return organizationIds;
    }

    @Nullable
    public Organization getOrganizationLead() {
        return organizationLead;
    }

    @Nullable
    public String getPusherChannel() {
        return pusherChannel;
    }

    @Nullable
    public OfficeHours getOfficeHours() {
        return officeHours;
    }

    @Nullable
    public Grade getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(@Nullable Grade gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    @Nullable
    public ProfilePicture getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(@Nullable ProfilePicture profilePicture) {
        this.profilePicture = profilePicture;
    }

    @Nullable
    public ContactInfo getDefaultPhoneNumber() {
        return defaultPhoneNumber;
    }

    @Nullable
    public Map<String, Boolean> getFeatures() {
        return features;
    }

    @Nullable
    public Map<String, Boolean> getPermissions() {
        return permissions;
    }

    @Nullable
    public Map<String, String> getExperiments() {
        return experiments;
    }

    @Nullable
    public List<String> getExperimentsTrackable() {
        return experimentsTrackable;
    }

    @Nullable
    public List<QuickPromotion> getQuickPromotionsInventory() {
        return quickPromotionsInventory;
    }

    @Nullable
    public List<Prompt> getPromptsInventory() {
        return promptsInventory;
    }

    @Nullable
    public UserNeeds getNeeds() {
        return needs;
    }

    @Nullable
    public PartialSettings getSettings() {
        return settings;
    }

    @Nullable
    public UserPreferences getPreferences() {
        return preferences;
    }

    public void setPreferences(@Nullable UserPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * What the user still has to provide before the app is fully set up.
     */
    @JsonDeserialize(builder = AutoValue_User_UserNeeds.Builder.class)
    public abstract static class UserNeeds implements Serializable {

        public static Builder builder() {
            return new AutoValue_User_UserNeeds.Builder();
        }

        /**
         * All eleven flags are primitive booleans with no defaults, so the AutoValue builder needs
         * each one set; a needs object missing any key fails at build() instead of reading as
         * false.
         */
        public abstract boolean getRole();

        public abstract boolean getFullName();

        public abstract boolean getSignature();

        public abstract boolean getOrganization();

        public abstract boolean getPassword();

        public abstract boolean getBirthdate();

        public abstract boolean getParentEmail();

        public abstract boolean getRosterImportConfirm();

        public abstract boolean getGroups();

        public abstract boolean getSubscriptions();

        public abstract boolean getPiiConsent();

        public abstract static class Builder implements ModelBuilder<UserNeeds> {
            @JsonProperty("role")
            public abstract Builder setRole(boolean role);

            @JsonProperty("full_name")
            public abstract Builder setFullName(boolean fullName);

            @JsonProperty("signature")
            public abstract Builder setSignature(boolean signature);

            @JsonProperty("organization")
            public abstract Builder setOrganization(boolean organization);

            @JsonProperty("password")
            public abstract Builder setPassword(boolean password);

            @JsonProperty("birthdate")
            public abstract Builder setBirthdate(boolean birthdate);

            @JsonProperty("parent_email")
            public abstract Builder setParentEmail(boolean parentEmail);

            /**
             * The JSON key roster_confirm does not follow the property name rosterImportConfirm,
             * so a rename on either side has to keep this annotation in step.
             */
            @JsonProperty("roster_confirm")
            public abstract Builder setRosterImportConfirm(boolean rosterImportConfirm);

            @JsonProperty("groups")
            public abstract Builder setGroups(boolean groups);

            @JsonProperty("subscriptions")
            public abstract Builder setSubscriptions(boolean subscriptions);

            @JsonProperty("pii_consent")
            public abstract Builder setPiiConsent(boolean piiConsent);

            @Override
            public abstract UserNeeds build();
        }
    }

    /**
     * The user's own choices; any of them may be unset.
     */
    @JsonDeserialize(builder = AutoValue_User_UserPreferences.Builder.class)
    public abstract static class UserPreferences implements Serializable {

        public static Builder builder() {
            return new AutoValue_User_UserPreferences.Builder();
        }

        @Nullable
        public abstract Boolean getTwoWayMessaging();

        @Nullable
        public abstract Boolean getWorksAtASchool();

        /**
         * Kept as the server's string rather than a Boolean; getReceivePhoneCallsPrimitive
         * interprets it.
         */
        @Nullable
        public abstract String getReceivePhoneCalls();

        @Nullable
        public abstract String getPreferredLanguage();

        /**
         * Two-way messaging as a plain flag; unset reads as false.
         */
        @JsonIgnore
        public boolean getTwoWayMessagingPrimitive() {
            // Boolean.TRUE.equals compares without unboxing, so a null gives false instead of
            // throwing.
            return Boolean.TRUE.equals(getTwoWayMessaging());
        }

        /**
         * Works-at-a-school as a plain flag; unset reads as false.
         */
        @JsonIgnore
        public boolean getWorksAtASchoolPrimitive() {
            return Boolean.TRUE.equals(getWorksAtASchool());
        }

        /**
         * Whether phone calls are received: the server's value read as a boolean ("true"); unset
         * reads as false.
         */
        @JsonIgnore
        public boolean getReceivePhoneCallsPrimitive() {
            // Boolean.parseBoolean ignores case and accepts only "true": "TRUE" gives true, while
            // "yes", "1" and null all give false.
            return Boolean.parseBoolean(getReceivePhoneCalls());
        }

        public abstract static class Builder implements ModelBuilder<UserPreferences> {
            @JsonProperty("two_way_messaging")
            public abstract Builder setTwoWayMessaging(@Nullable Boolean twoWayMessaging);

            @JsonProperty("works_at_a_school")
            public abstract Builder setWorksAtASchool(@Nullable Boolean worksAtASchool);

            @JsonProperty("receive_phone_calls")
            public abstract Builder setReceivePhoneCalls(@Nullable String receivePhoneCalls);

            @JsonProperty("preferred_language")
            public abstract Builder setPreferredLanguage(@Nullable String preferredLanguage);

            @Override
            public abstract UserPreferences build();
        }
    }

    /**
     * The part of the server settings that is given per user.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class PartialSettings implements Serializable {
        /**
         * There are no setters, so Jackson writes both fields directly; ignoreUnknown skips any
         * other settings keys that come with them.
         */
        @JsonProperty("chats")
        @Nullable
        private Chats chats;
        @JsonProperty("messages")
        @Nullable
        private Messages messages;

        @Nullable
        public Chats getChats() {
            return chats;
        }

        @Nullable
        public Messages getMessages() {
            return messages;
        }
    }
}
