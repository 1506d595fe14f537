/*
 * Stores and reads the signed-in user's profile, onboarding needs, feature and permission flags
 * and settings in a user-scoped key/value preference store. Nearly every method is a single get or
 * put of one key through getPrefs(), so the stored keys are the only state, apart from a static
 * unread-count cache. saveToUserPrefs is the main entry: it copies a User model into the store
 * inside one startEdit/finishEdit batch, then calls the office-hours, country, needs and grade
 * savers and notifies the database, experiments, event bus and scheduler. hasNeeds reads the
 * stored flags back and builds a map of outstanding onboarding steps that depends on the stored
 * role.
 */
package com.garvonix.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevik.experiments.Experiment;
import com.garvonix.TeacherApp;
import com.garvonix.core.AppPreferences;
import com.garvonix.core.SafeSharedPreferences;
import com.garvonix.eventbus.EventBusWrapper;
import com.garvonix.events.ModelUpdate;
import com.garvonix.events.UserPreferencesUpdatedEvent;
import com.garvonix.jackson.ChatJsonMapper;
import com.garvonix.models.Grade;
import com.garvonix.models.OfficeHours;
import com.garvonix.models.Organization;
import com.garvonix.models.Prompt;
import com.garvonix.models.QuickPromotion;
import com.garvonix.models.RelatedUserSummary;
import com.garvonix.models.Settings;
import com.garvonix.models.User;
import com.garvonix.models.UserAffiliationKt;
import com.garvonix.models.UserRole;
import com.garvonix.receivers.ReceiverWrapper;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.database.DBWrapper;
import com.garvonix.users.UserModule;
import com.garvonix.users.UserWrapper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.Years;

/**
 * Holds no instance fields, so separate instances read and write the same preference store.
 * Several methods spell a key as a string literal equal to one of the constants below (for example
 * "email", "user_uuid", "user_organization_id"), so renaming a key means changing both the
 * constant and every literal.
 */
public class UserModuleImpl implements UserModule {
    /**
     * These strings are the stored key names. Changing one makes values already saved under the
     * old name unreachable, and some contain spaces, which must be kept exactly.
     */
    private static final String CAN_EDIT_PHONE_CALL_PREFERENCES = "can_edit_phone_call_preferences";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String HAS_SEEN_VOICE_EDUCATION = "has_seen_voice_education";
    private static final String LAST_SELECTED_CLASS_ID = "last_selected_class_id";
    private static final String OFFICE_HOURS_ENABLED = "office_hours_enabled";
    private static final String ONBOARDING_ADMIN_NEEDS_OFFICIAL_EMAIL = "onboarding_admin_needs_official_email";
    private static final String ONBOARDING_ADMIN_VERIFIED_OFFICIAL_EMAIL = "onboarding_admin_verified_official_email";
    private static final String PREFERRED_LANGUAGE = "preferred_language";
    private static final String RECEIVE_PHONE_CALLS = "receive_phone_calls";
    private static final String SHOULD_RESET_NOTIFICATIONS = "should_reset_notifications";
    private static final String SMS_REG_TOKEN = "sms_verification_token";
    private static final String TWO_WAY_MESSAGING = "two_way_messaging";
    private static final String USER_CAMPAIGN_INFO = "campaign info for app install";
    private static final String USER_CREATED_AT = "user_created_at";
    private static final String USER_DATE_OF_BIRTH = "date_of_birth";
    private static final String USER_DISPLAY_NAME = "display_name";
    private static final String USER_EMAIL = "email";
    private static final String USER_FIRST_NAME = "first name";
    private static final String USER_GRADE_JSON = "user_grade_json";
    private static final String USER_GRADE_NAME = "user_grade_name";
    private static final String USER_HAS_PASSWORD = "user_has_password";
    private static final String USER_HOME_CITY = "user_home_city";
    private static final String USER_HOME_COUNTRY = "user_home_country";
    private static final String USER_ID = "user id";
    private static final String USER_INITIALS = "initials";
    private static final String USER_IS_CHILD = "user_is_child";
    private static final String USER_LAST_LOGIN = "temp_login";
    private static final String USER_LAST_NAME = "last name";
    private static final String USER_LOGIN_PHONE_NUMBER = "number";
    private static final String USER_MESSAGES_CHARACTERS_LIMIT = "messages_char_limit";
    private static final String USER_MESSAGES_CHARACTERS_LIMIT_FILES = "messages_with_files_char_limit";
    private static final String USER_NEED_BD = "user_need_bd";
    private static final String USER_NEED_FULL_NAME = "user_need_full_name";
    private static final String USER_NEED_ORGANIZATION = "user_need_organization";
    private static final String USER_NEED_PARENT_EMAIL = "user_need_parent_email";
    private static final String USER_NEED_PASSWORD = "user_need_password";
    private static final String USER_NEED_PII_CONSENT = "pii_agreement";
    private static final String USER_NEED_ROLE = "user_need_role";
    private static final String USER_NEED_ROSTER_CONFIRM = "user_need_roster_confirm";
    private static final String USER_NEED_SIGNATURE = "user_need_signature";
    private static final String USER_NEED = "user_need";
    private static final String USER_NEED_ROSTER_IMPORT_SELECT = "user_need_roster_import_select";
    private static final String USER_NEED_ROSTER_IMPORT_ALL = "user_need_roster_import_all";
    private static final String USER_ORGANIZATION_ID = "user_organization_id";
    private static final String USER_ORGANIZATION_IDS = "user_organization_ids";
    private static final String USER_ORGANIZATION_LEAD = "user_organization_lead";
    private static final String USER_ORGANIZATION_PICKER_ELIGIBLE = "organization_picker_eligible";
    private static final String USER_PREFIX = "prefix";
    private static final String USER_PROFILE_PICTURE_URL = "user_profile_picture_url";
    private static final String USER_PUSHER_CHANNEL = "user_pusher_channel";
    private static final String USER_REGISTRATION_ADMIN_ROLE = "registration_admin_role";
    private static final String USER_REGISTRATION_ORGANIZATION_ID = "registration_organization_id";
    private static final String USER_REGISTRATION_PENDING_ADMIN = "registration_pending_admin";
    private static final String USER_ROLE = "user_role";
    private static final String USER_SIGNATURE = "signature";
    private static final String USER_SMS_SUPPORTED = "is_sms_supported";
    private static final String USER_UNREAD_COUNT_CHATS = "user_unread_count_chats";
    private static final String USER_UUID = "user_uuid";
    private static final String WORKS_AT_A_SCHOOL = "works_at_a_school";
    /**
     * In-memory copy of the chat unread count, shared by every instance because it is static. The
     * value -1 means not loaded yet; any value of 0 or more is returned without reading the store.
     */
    private static int cachedUnreadCount = -1;

    @Override // com.garvonix.users.UserModule
    public String userNeedsDebugString() {
        // Each %n starts a new line and \t indents it, giving one labelled line per check.
        // hasNeeds() is formatted through its toString. Every value is read fresh from the store
        // when the string is built.
        return String.format("%n\tUser.getEmail() %s %n\tUser.hasNeeds() %s, %n\tUser.needRole() %s, %n\tUser.isRegisteringAsAdmin() %s, %n\tUser.getUserRole() %s, %n\tUser.needFillName() %s, %n\tUser.needSignature() %s, %n\tUser.needOrganization() %s, %n\tUser.isAdminRoleSet() %s, %n\tUserWrapper.needsOfficialEmail() %s, %n\tUser.needBD() %s, %n\tUser.needParentEmail() %s", getUserEmail(), hasNeeds(), Boolean.valueOf(needRole()), Boolean.valueOf(isRegisteringAsAdmin()), getUserRole(), Boolean.valueOf(needFullName()), Boolean.valueOf(needSignature()), Boolean.valueOf(needOrganization()), Boolean.valueOf(isAdminRoleSet()), Boolean.valueOf(needsOfficialEmail()), Boolean.valueOf(needBD()), Boolean.valueOf(needParentEmail()));
    }

    @Override // com.garvonix.users.UserModule
    public synchronized SafeSharedPreferences getPrefs() {
        // The lock is held only while the store is looked up, not while the caller reads or writes
        // through it. Every accessor in this class calls this method rather than caching the
        // store.
        return AppPreferences.PreferenceTypes.User.sharedPref();
    }

    @Override // com.garvonix.users.UserModule
    public long getUserId() {
        // Parses the stored string id. When no id was ever stored, the default "-1" parses to -1.
        // A stored value that is not a decimal long makes Long.parseLong throw
        // NumberFormatException.
        return Long.parseLong(getUserIdAsString());
    }

    @Override // com.garvonix.users.UserModule
    public long getPrimaryOrganizationId() {
        // Reads the same key that hasOrganizationInfo checks. saveToUserPrefs writes -1 here when
        // the user has no primary organization, so -1 means none.
        return getPrefs().getLong("user_organization_id");
    }

    @Override // com.garvonix.users.UserModule
    public boolean hasOrganizationInfo() {
        // Uses -1 both as the read default and as the value saveToUserPrefs stores for a missing
        // primary organization. As a result, "never saved" and "saved without an organization"
        // both give false.
        return getPrefs().getLong(USER_ORGANIZATION_ID, -1L) != -1L;
    }

    @Override // com.garvonix.users.UserModule
    public String getUserIdAsString() {
        // Returns the string "-1" when no id has been stored. This is the value that getUserId
        // turns into -1.
        return getPrefs().getString(USER_ID, String.valueOf(-1L));
    }

    @Override // com.garvonix.users.UserModule
    public String getUserUUID() {
        return getPrefs().getString("user_uuid");
    }

    @Override // com.garvonix.users.UserModule
    public String getUserEmail() {
        return getPrefs().getString("email");
    }

    @Override // com.garvonix.users.UserModule
    public void setUserEmail(String email) {
        getPrefs().putString("email", email);
    }

    @Override
    public String getUserDisplayName() {
        return getPrefs().getString("display_name");
    }

    @Override
    public RelatedUserSummary getCurrentUserSummary() {
        // Builds a summary of the current user from stored id, initials and display name. The
        // colour is a fixed colour resource turned into lowercase hex without a '#' prefix. For
        // example, an opaque ARGB value 0xFF336699 becomes "ff336699".
        return RelatedUserSummary.builder().setId(getUserId()).setInitials(getUserInitials()).setColor(Integer.toHexString(ResourcesWrapper.get().getColor(com.garvonix.R.color.thunder))).setName(getUserDisplayName()).build();
    }

    @Override // com.garvonix.users.UserModule
    public void setUserDisplayName(String displayName) {
        getPrefs().putString("display_name", displayName);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserInitials(String initials) {
        getPrefs().putString(USER_INITIALS, initials);
    }

    @Override // com.garvonix.users.UserModule
    public String getUserInitials() {
        return getPrefs().getString(USER_INITIALS);
    }

    @Override // com.garvonix.users.UserModule
    public String getUserFirstName() {
        return getPrefs().getString("first name");
    }

    @Override // com.garvonix.users.UserModule
    public void setUserFirstName(String firstName) {
        getPrefs().putString("first name", firstName);
    }

    @Override // com.garvonix.users.UserModule
    public String getUserLastName() {
        return getPrefs().getString(USER_LAST_NAME);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserLastName(String lastName) {
        getPrefs().putString(USER_LAST_NAME, lastName);
    }

    @Override // com.garvonix.users.UserModule
    public String getUserLastLogin() {
        // Empty string rather than null when no login has been recorded.
        return getPrefs().getString(USER_LAST_LOGIN, "");
    }

    @Override // com.garvonix.users.UserModule
    public void setUserLastLogin(String lastLogin) {
        getPrefs().putString(USER_LAST_LOGIN, lastLogin);
    }

    @Override // com.garvonix.users.UserModule
    public boolean userHasPassword() {
        return getPrefs().getBoolean(USER_HAS_PASSWORD);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserHasPassword(boolean hasPassword) {
        getPrefs().putBoolean(USER_HAS_PASSWORD, hasPassword);
    }

    @Override // com.garvonix.users.UserModule
    public String getUserSignature() {
        return getPrefs().getString(USER_SIGNATURE);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserSignature(String signature) {
        getPrefs().putString(USER_SIGNATURE, signature);
    }

    @Override // com.garvonix.users.UserModule
    public Long getRegistrationOrganizationId() {
        // Goes through the UserWrapper singleton rather than this instance to get the primary
        // organization id.
        Long orgId = UserWrapper.getInstance().getPrimaryOrganizationId();
        // Falls back to the separately stored registration organization id only when the primary
        // id is the -1 "none" sentinel. Any other primary id, including 0, is returned as is.
        return orgId.longValue() == -1L ? Long.valueOf(getPrefs().getLong(USER_REGISTRATION_ORGANIZATION_ID)) : orgId;
    }

    @Override // com.garvonix.users.UserModule
    public void setRegistrationOrganizationId(long id) {
        getPrefs().putLong(USER_REGISTRATION_ORGANIZATION_ID, id);
    }

    @Override // com.garvonix.users.UserModule
    public void removeRegistrationOrganizationId() {
        getPrefs().remove(USER_REGISTRATION_ORGANIZATION_ID);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserPrefix(String prefix) {
        getPrefs().putString(USER_PREFIX, prefix);
    }

    @Override // com.garvonix.users.UserModule
    public String getUserPrefix() {
        return getPrefs().getString(USER_PREFIX);
    }

    @Override // com.garvonix.users.UserModule
    public String getPusherChannel() {
        // Defaults to an empty string when no channel is stored.
        return getPrefs().getString(USER_PUSHER_CHANNEL, "");
    }

    @Override // com.garvonix.users.UserModule
    public void setUserPusherChannel(String channel) {
        getPrefs().putString(USER_PUSHER_CHANNEL, channel);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserRole(int role) {
        // Stores the enum ordinal, not the name. saveToUserPrefs writes user.getRole().ordinal()
        // here and getUserRole maps it back with fromOrdinal, so reordering UserRole constants
        // changes the meaning of values already stored.
        getPrefs().putInt(USER_ROLE, role);
    }

    @Override // com.garvonix.users.UserModule
    public UserRole getUserRole() {
        // Passes -1 to fromOrdinal when no role has been stored.
        return UserRole.fromOrdinal(getPrefs().getInt(USER_ROLE, -1));
    }

    @Override // com.garvonix.users.UserModule
    public boolean isParent() {
        return getUserRole() == UserRole.PARENT;
    }

    @Override // com.garvonix.users.UserModule
    public boolean isStudent() {
        return getUserRole() == UserRole.STUDENT;
    }

    @Override // com.garvonix.users.UserModule
    public boolean isStudentOrParent() {
        return isStudent() || isParent();
    }

    @Override // com.garvonix.users.UserModule
    public void setUserCreatedAt(long createdAt) {
        getPrefs().putLong(USER_CREATED_AT, createdAt);
    }

    @Override // com.garvonix.users.UserModule
    public int getUserRoleOrdinal() {
        return getUserRole().ordinal();
    }

    @Override // com.garvonix.users.UserModule
    public boolean isTeacher() {
        return getUserRole() == UserRole.TEACHER;
    }

    @Override // com.garvonix.users.UserModule
    public boolean isRegisteringAsAdmin() {
        // Both conditions are needed: the pending-admin flag counts only for a stored TEACHER
        // role. A student or parent with the flag set gets false.
        return getUserRole() == UserRole.TEACHER && getPrefs().getBoolean(USER_REGISTRATION_PENDING_ADMIN);
    }

    @Override // com.garvonix.users.UserModule
    public String getUserHomeCountry() {
        return getPrefs().getString(USER_HOME_COUNTRY);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserHomeCountry(@NonNull String homeCountry) {
        getPrefs().putString(USER_HOME_COUNTRY, homeCountry);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserHomeCity(String homeCity) {
        getPrefs().putString(USER_HOME_CITY, homeCity);
    }

    @Override // com.garvonix.users.UserModule
    public boolean isUserInUS() {
        // Exact, case-sensitive comparison with the stored country code, so "us" does not match.
        return getUserHomeCountry().equals("US");
    }

    @Override // com.garvonix.users.UserModule
    public boolean isUserInUsOrCa() {
        // True for a stored code of exactly "US" or "CA".
        return isUserInUS() || getUserHomeCountry().equals("CA");
    }

    @Override // com.garvonix.users.UserModule
    public String getUserOrgIds() {
        return getPrefs().getString(USER_ORGANIZATION_IDS);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserOrgIds(List<Long> orgIds) {
        // The list is serialized to a JSON string before storing. getUserOrgIds returns that JSON
        // text unparsed, so callers must decode it themselves.
        getPrefs().putString(USER_ORGANIZATION_IDS, ChatJsonMapper.stringFromObject(orgIds));
    }

    @Override // com.garvonix.users.UserModule
    public String getProfilePictureUrl() {
        return getPrefs().getString("user_profile_picture_url");
    }

    @Override // com.garvonix.users.UserModule
    public String getProfilePictureUrlKey() {
        // Returns the key itself, not the URL. It is the same key that getProfilePictureUrl and
        // setProfilePictureUrl use.
        return "user_profile_picture_url";
    }

    @Override // com.garvonix.users.UserModule
    public void setProfilePictureUrl(@NotNull String profilePictureUrl) {
        getPrefs().putString("user_profile_picture_url", profilePictureUrl);
    }

    @Override // com.garvonix.users.UserModule
    public int getMessagesCharacterLimit() {
        // Falls back to RemindTextUtils.DEFAULT_CHAR_LIMIT until a limit is stored.
        // saveToUserPrefs writes a limit only when the user's settings carry message character
        // limits.
        return getPrefs().getInt(USER_MESSAGES_CHARACTERS_LIMIT, RemindTextUtils.DEFAULT_CHAR_LIMIT);
    }

    @Override // com.garvonix.users.UserModule
    public int getMessagesCharacterLimitFiles() {
        // Falls back to 117 until a limit for messages with files is stored.
        return getPrefs().getInt(USER_MESSAGES_CHARACTERS_LIMIT_FILES, 117);
    }

    @Override // com.garvonix.users.UserModule
    public void setMessagesCharacterLimit(int limit) {
        getPrefs().putInt(USER_MESSAGES_CHARACTERS_LIMIT, limit);
    }

    @Override // com.garvonix.users.UserModule
    public void setMessagesCharacterLimitFiles(int limit) {
        getPrefs().putInt(USER_MESSAGES_CHARACTERS_LIMIT_FILES, limit);
    }

    /**
     * When the role itself is still needed, the method returns a map holding only "role" = true,
     * and no other need is reported. Otherwise the keys depend on the stored role: admin
     * registration adds five keys, a plain teacher adds three, and any other role, including an
     * unset one, adds birthdate and parent email. Every map past the first check also gets roster
     * confirmation and password. For example, a teacher with an empty signature and no other flags
     * gets needSignature = true and every other key false.
     */
    @Override // com.garvonix.users.UserModule
    public TruthyMap hasNeeds() {
        if (needRole()) {
            return new TruthyMap("role", true);
        }
        TruthyMap map = new TruthyMap();
        // Checked before the plain teacher branch because an admin registrant also has the TEACHER
        // role, and that branch would otherwise hide the admin-specific needs.
        if (isRegisteringAsAdmin()) {
            map.put("needFullName", Boolean.valueOf(needFullName()));
            map.put("needSignature", Boolean.valueOf(needSignature()));
            map.put("needOrganization", Boolean.valueOf(needOrganization()));
            // Inverted: a stored non-empty admin role means the admin role is not needed.
            map.put("needAdminRole", Boolean.valueOf(!isAdminRoleSet()));
            // needsOfficialEmail is true when either no email is stored or the official-email flag
            // is set.
            map.put("needsOfficialEmail", Boolean.valueOf(needsOfficialEmail()));
        } else if (getUserRole() == UserRole.TEACHER) {
            map.put("needFullName", Boolean.valueOf(needFullName()));
            map.put("needSignature", Boolean.valueOf(needSignature()));
            // For a plain teacher, organization is always reported as not needed, whatever the
            // stored needOrganization flag says.
            map.put("needOrganization", false);
        } else {
            map.put("needBD", Boolean.valueOf(needBD()));
            map.put("needParentEmail", Boolean.valueOf(needParentEmail()));
        }
        // Added for every role except the need-role case, which returned earlier.
        map.put("needRosterConfirm", Boolean.valueOf(needRosterImportConfirmation()));
        map.put("needPassword", Boolean.valueOf(needPassword()));
        return map;
    }

    @Override // com.garvonix.users.UserModule
    public void saveCountryToUserPrefs(User user) {
        setUserHomeCountry(user.getCountryCode());
        // A null SMS-support value from the model is stored as false.
        getPrefs().putBoolean(USER_SMS_SUPPORTED, user.isSmsSupported() != null ? user.isSmsSupported().booleanValue() : false);
    }

    @Override
    public void setUserSmsSupported(boolean isSmsSupported) {
        getPrefs().putBoolean(USER_SMS_SUPPORTED, isSmsSupported);
    }

    @Override
    public boolean isUserSmsSupported() {
        return getPrefs().getBoolean(USER_SMS_SUPPORTED);
    }

    /**
     * Both a null map and a feature missing from the map give false. Keys are looked up by
     * feature.key.
     */
    @Override // com.garvonix.users.UserModule
    public boolean getFeature(Map<String, Boolean> features, Feature feature) {
        if (features == null) {
            return false;
        }
        Boolean enabled = features.get(feature.key);
        return enabled == null ? Boolean.FALSE.booleanValue() : enabled.booleanValue();
    }

    /**
     * Unlike getFeature, a null map or a missing key falls back to the permission's own
     * defaultValue, which may be true.
     */
    @Override // com.garvonix.users.UserModule
    public boolean getPermissionForUser(Map<String, Boolean> permissions, Permission permission) {
        if (permissions == null) {
            return permission.defaultValue;
        }
        Boolean enabled = permissions.get(permission.key);
        return enabled == null ? permission.defaultValue : enabled.booleanValue();
    }

    @Override
    public boolean isSchoolPickerSupported() {
        return getPrefs().getBoolean(USER_ORGANIZATION_PICKER_ELIGIBLE);
    }

    @Override // com.garvonix.users.UserModule
    public String getUserOrganizationLead() {
        return getPrefs().getString(USER_ORGANIZATION_LEAD);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserOrganizationLead(String json) {
        getPrefs().putString(USER_ORGANIZATION_LEAD, json);
    }

    @Override // com.garvonix.users.UserModule
    public boolean hasSeenVoiceEducation() {
        // Explicit false default when the user has never seen the voice education.
        return getPrefs().getBoolean("has_seen_voice_education", false);
    }

    @Override // com.garvonix.users.UserModule
    public void setHasSeenVoiceEducation(boolean hasSeenVoiceEducation) {
        getPrefs().putBoolean("has_seen_voice_education", hasSeenVoiceEducation);
    }

    @Override // com.garvonix.users.UserModule
    public boolean canEditPhoneCallPreferences() {
        // Returns false both when the flag is stored as false and when it was never stored. Use
        // hasCanEditPhoneCallPreference to tell these two cases apart.
        return getPrefs().getBoolean("can_edit_phone_call_preferences", false);
    }

    @Override // com.garvonix.users.UserModule
    public boolean hasCanEditPhoneCallPreference() {
        // Tests only whether the key exists, regardless of its value.
        return getPrefs().contains("can_edit_phone_call_preferences");
    }

    @Override // com.garvonix.users.UserModule
    public void setCanEditPhoneCallPreferences(boolean canEditPhoneCallPreferences) {
        getPrefs().putBoolean("can_edit_phone_call_preferences", canEditPhoneCallPreferences);
    }

    @Override // com.garvonix.users.UserModule
    public void setNeedRole(boolean needRole) {
        getPrefs().putBoolean(USER_NEED_ROLE, needRole);
    }

    @Override // com.garvonix.users.UserModule
    public boolean needRole() {
        return getPrefs().getBoolean(USER_NEED_ROLE);
    }

    @Override // com.garvonix.users.UserModule
    public void setNeedFullName(boolean needFullName) {
        getPrefs().putBoolean(USER_NEED_FULL_NAME, needFullName);
    }

    @Override // com.garvonix.users.UserModule
    public boolean needFullName() {
        return getPrefs().getBoolean(USER_NEED_FULL_NAME);
    }

    @Override // com.garvonix.users.UserModule
    public void setNeedPassword(boolean needPassword) {
        getPrefs().putBoolean(USER_NEED_PASSWORD, needPassword);
    }

    @Override // com.garvonix.users.UserModule
    public boolean needPassword() {
        return getPrefs().getBoolean(USER_NEED_PASSWORD);
    }

    @Override // com.garvonix.users.UserModule
    public void setNeedSignature(boolean needSignature) {
        getPrefs().putBoolean(USER_NEED_SIGNATURE, needSignature);
    }

    @Override // com.garvonix.users.UserModule
    public boolean needSignature() {
        // Derived from the stored signature text rather than from a stored flag. A null or empty
        // signature counts as needed.
        return TextUtils.isEmpty(getUserSignature());
    }

    @Override
    public void setNeedOrganization(boolean needOrganization) {
        getPrefs().putBoolean(USER_NEED_ORGANIZATION, needOrganization);
    }

    @Override
    public boolean needOrganization() {
        return getPrefs().getBoolean(USER_NEED_ORGANIZATION);
    }

    @Override
    public void setNeedBD(boolean needBD) {
        getPrefs().putBoolean(USER_NEED_BD, needBD);
    }

    @Override
    public boolean needBD() {
        return getPrefs().getBoolean(USER_NEED_BD);
    }

    @Override
    public void setNeedParentEmail(boolean needParentEmail) {
        getPrefs().putBoolean(USER_NEED_PARENT_EMAIL, needParentEmail);
    }

    @Override
    public boolean needParentEmail() {
        return getPrefs().getBoolean(USER_NEED_PARENT_EMAIL);
    }

    @Override
    public void setNeedRosterImportConfirmation(boolean needRosterImportConfirmation) {
        getPrefs().putBoolean(USER_NEED_ROSTER_CONFIRM, needRosterImportConfirmation);
    }

    @Override
    public int getUserNeed(int defaultValue) {
        // Returns the caller's default when no need value is stored under this key.
        return getPrefs().getInt(USER_NEED, defaultValue);
    }

    @Override // com.garvonix.users.UserModule
    public boolean needRosterImportSelect() {
        return getPrefs().getBoolean(USER_NEED_ROSTER_IMPORT_SELECT);
    }

    @Override // com.garvonix.users.UserModule
    public boolean needRosterImportAll() {
        return getPrefs().getBoolean(USER_NEED_ROSTER_IMPORT_ALL);
    }

    @Override // com.garvonix.users.UserModule
    public boolean needRosterImportConfirmation() {
        return getPrefs().getBoolean(USER_NEED_ROSTER_CONFIRM);
    }

    @Override
    public void setNeedPiiConsent(boolean needPIIConsent) {
        getPrefs().putBoolean(USER_NEED_PII_CONSENT, needPIIConsent);
    }

    @Override
    public boolean needPiiConsent() {
        // Explicit false default when no PII-consent need has been recorded.
        return getPrefs().getBoolean(USER_NEED_PII_CONSENT, false);
    }

    @Override
    public String getUserRegistrationAdminRole() {
        return getPrefs().getString(USER_REGISTRATION_ADMIN_ROLE);
    }

    @Override
    public void setUserRegistrationAdminRole(String role) {
        getPrefs().putString(USER_REGISTRATION_ADMIN_ROLE, role);
    }

    @Override
    public void removeUserRegistrationAdminRole() {
        getPrefs().remove(USER_REGISTRATION_ADMIN_ROLE);
    }

    @Override
    public boolean getIsUserRegistrationPendingAdmin() {
        return getPrefs().getBoolean(USER_REGISTRATION_PENDING_ADMIN);
    }

    @Override
    public void setIsUserRegistrationPendingAdmin(boolean isPendingAdmin) {
        getPrefs().putBoolean(USER_REGISTRATION_PENDING_ADMIN, isPendingAdmin);
    }

    @Override
    public void removeUserRegistrationPendingAdmin() {
        getPrefs().remove(USER_REGISTRATION_PENDING_ADMIN);
    }

    @Override
    public String getUserCampaignInfo() {
        return getPrefs().getString("campaign info for app install");
    }

    @Override
    public void setUserCampaignInfo(String campaignJson) {
        getPrefs().putString("campaign info for app install", campaignJson);
    }

    @Override
    public boolean isUser13YearsOld() {
        // Counts whole years from the stored birth time to the current time given by DateWrapper.
        // The check is "more than 12", so 12 years and 364 days gives false, and exactly 13 years
        // gives true. saveToUserPrefs stores -1 for a missing birth date. That is one millisecond
        // before the Unix epoch, so decades have passed and this returns true.
        return Years.yearsBetween(new DateTime(new Date(getPrefs().getLong(USER_DATE_OF_BIRTH))), new DateTime(DateWrapper.get().getCurrentTimeCalendar())).isGreaterThan(Years.years(12));
    }

    @Override
    public void setUserDateOfBirth(long birthDate) {
        getPrefs().putLong(USER_DATE_OF_BIRTH, birthDate);
    }

    @Override
    public void setTwoWayMessagingEnabled(boolean twoWayMessaging) {
        getPrefs().putBoolean("two_way_messaging", twoWayMessaging);
    }

    @Override
    public boolean isTwoWayMessagingEnabled() {
        return getPrefs().getBoolean("two_way_messaging");
    }

    @Override
    public boolean isWorksAtASchool() {
        return getPrefs().getBoolean("works_at_a_school");
    }

    @Override
    public void setCanReceivePhoneCalls(boolean canReceivePhoneCalls) {
        getPrefs().putBoolean("receive_phone_calls", canReceivePhoneCalls);
    }

    @Override
    public boolean canReceivePhoneCalls() {
        return getPrefs().getBoolean("receive_phone_calls");
    }

    @Override
    public void setResetNotifications(boolean shouldReset) {
        getPrefs().putBoolean(SHOULD_RESET_NOTIFICATIONS, shouldReset);
    }

    @Override
    public boolean shouldResetNotifications() {
        // Defaults to true, so notifications are treated as needing a reset until false is stored
        // explicitly.
        return getPrefs().getBoolean(SHOULD_RESET_NOTIFICATIONS, true);
    }

    @Override // com.garvonix.users.UserModule
    public void saveUserPreferences(User.UserPreferences preferences) {
        // Writes the four preference values without starting its own batch. When called from
        // saveToUserPrefs, these writes join that method's open batch.
        getPrefs().putBoolean("two_way_messaging", preferences.getTwoWayMessagingPrimitive());
        getPrefs().putBoolean("works_at_a_school", preferences.getWorksAtASchoolPrimitive());
        getPrefs().putBoolean(RECEIVE_PHONE_CALLS, preferences.getReceivePhoneCallsPrimitive());
        getPrefs().putString("preferred_language", preferences.getPreferredLanguage());
    }

    @Override
    @Nullable
    public User.UserPreferences getPreferences() {
        // The builder takes phone-call preference as a string, so the stored boolean is mapped to
        // "enabled" when true and to an empty string when false.
        String receivePhoneCalls = "";
        if (getPrefs().getBoolean(RECEIVE_PHONE_CALLS)) {
            receivePhoneCalls = "enabled";
        }
        return User.UserPreferences.builder().setPreferredLanguage(getPrefs().getString("preferred_language")).setReceivePhoneCalls(receivePhoneCalls).setWorksAtASchool(getPrefs().getBoolean("works_at_a_school")).setTwoWayMessaging(getPrefs().getBoolean("two_way_messaging")).build();
    }

    @Override
    public int getChatsUnreadCount() {
        // Loads from the store only on the first call (or while the cache is still negative).
        // After that, values written to this key without going through saveUnreadCount are not
        // seen.
        if (cachedUnreadCount < 0) {
            cachedUnreadCount = getPrefs().getInt("user_unread_count_chats", 0);
        }
        return cachedUnreadCount;
    }

    @Override
    public void saveUnreadCount(int unreadCount) {
        // The write goes to the store first and then to the static cache, so later reads from
        // either source agree.
        getPrefs().putInt("user_unread_count_chats", unreadCount);
        cachedUnreadCount = unreadCount;
    }

    @Override
    public String getUserLoginPhoneNumber() {
        return getPrefs().getString("number");
    }

    @Override
    public void setUserLoginPhoneNumber(String phoneNumber) {
        getPrefs().putString("number", phoneNumber);
    }

    @Override
    public String getSmsRegistrationToken() {
        return getPrefs().getString("sms_verification_token");
    }

    @Override // com.garvonix.users.UserModule
    public long getLastSelectedClassId() {
        return getPrefs().getLong(LAST_SELECTED_CLASS_ID);
    }

    @Override // com.garvonix.users.UserModule
    public void setLastSelectedClassId(long classId) {
        getPrefs().putLong(LAST_SELECTED_CLASS_ID, classId);
    }

    @Override // com.garvonix.users.UserModule
    public void removeLastSelectedClassId() {
        getPrefs().remove(LAST_SELECTED_CLASS_ID);
    }

    @Override
    public boolean userHasOfficeHours() {
        return getPrefs().getBoolean(OFFICE_HOURS_ENABLED);
    }

    @Override
    public OfficeHours getUserOfficeHours() {
        // Office hours are stored as JSON under a key that has no constant here. A null or empty
        // string means no office hours and returns null.
        String officeHours = getPrefs().getString("office_hours");
        if (TextUtils.isEmpty(officeHours)) {
            return null;
        }
        return ChatJsonMapper.objectFromString(officeHours, OfficeHours.class);
    }

    @Override
    public void setOfficeHoursEnabled(boolean isEnabled) {
        getPrefs().putBoolean(OFFICE_HOURS_ENABLED, isEnabled);
    }

    @Override
    public void setOfficeHours(OfficeHours officeHours) {
        getPrefs().putString("office_hours", ChatJsonMapper.stringFromObject(officeHours));
    }

    @Override
    public void saveUserOfficeHours(OfficeHours officeHours) {
        setOfficeHours(officeHours);
        // Office hours count as enabled only when the object is non-null and its available list is
        // not empty. An object with an empty available list is still stored, but the enabled flag
        // becomes false.
        setOfficeHoursEnabled(officeHours != null && !officeHours.getAvailable().isEmpty());
    }

    @Override
    public void saveUserNeeds(User user) {
        // Groups the nine need flags into one edit batch. It expects user.getNeeds() to be
        // non-null. saveToUserPrefs calls this only after closing its own batch, so the two
        // batches never overlap.
        getPrefs().startEdit();
        setNeedRole(user.getNeeds().getRole());
        setNeedFullName(user.getNeeds().getFullName());
        setNeedPassword(user.getNeeds().getPassword());
        setNeedSignature(user.getNeeds().getSignature());
        setNeedOrganization(user.getNeeds().getOrganization());
        setNeedBD(user.getNeeds().getBirthdate());
        setNeedParentEmail(user.getNeeds().getParentEmail());
        setNeedRosterImportConfirmation(user.getNeeds().getRosterImportConfirm());
        setNeedPiiConsent(user.getNeeds().getPiiConsent());
        getPrefs().finishEdit();
    }

    @Override
    public void setFCMToken(String token) {
        getPrefs().putString("fcm_token", token);
    }

    @Override
    public String getFCMToken() {
        return getPrefs().getString("fcm_token");
    }

    @Override // com.garvonix.users.UserModule
    public boolean userIsAdminOrTeacherOfOrg(Organization org) {
        // Gives false for a null organization or a null affiliation, and otherwise defers to the
        // affiliation's own admin-or-teacher check.
        return (org == null || org.getUserAffiliation() == null || !org.getUserAffiliation().isAdminOrTeacher()) ? false : true;
    }

    @Override
    public boolean userIsAdminOfOrg(Organization org) {
        // Same null handling as the previous method, but counts both pending and verified admins
        // through UserAffiliationKt.
        return (org == null || org.getUserAffiliation() == null || !UserAffiliationKt.isPendingOrVerifiedAdmin(org.getUserAffiliation())) ? false : true;
    }

    @Override // com.garvonix.users.UserModule
    public boolean isAdminRoleSet() {
        // XOR with true negates the result, so this is true when a non-empty registration admin
        // role is stored.
        return (TextUtils.isEmpty(getPrefs().getString(USER_REGISTRATION_ADMIN_ROLE)) ^ true);
    }

    @Override // com.garvonix.users.UserModule
    public boolean isFeatureEnabled(Feature feature) {
        // Reads the per-feature key that saveToUserPrefs writes for each Feature. It is false when
        // that key was never written.
        return getPrefs().getBoolean(feature.key, false);
    }

    @Override // com.garvonix.users.UserModule
    public void setFlag(String key, boolean value) {
        // Writes any key into the same store as every key above, so a key equal to one of the
        // constants overwrites that stored value.
        getPrefs().putBoolean(key, value);
    }

    @Override // com.garvonix.users.UserModule
    public boolean getFlag(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    @Override // com.garvonix.users.UserModule
    public void setIsAdminNeedsOfficialEmail(boolean isAdminNeedsOfficialEmail) {
        // Writes the same key as setOnboardingAdminNeedsOfficialEmail, so the two setters are
        // interchangeable.
        getPrefs().putBoolean(ONBOARDING_ADMIN_NEEDS_OFFICIAL_EMAIL, isAdminNeedsOfficialEmail);
    }

    @Override // com.garvonix.users.UserModule
    public boolean needsOfficialEmail() {
        // True when no email is stored, even if the official-email flag is false.
        return TextUtils.isEmpty(getUserEmail()) || getPrefs().getBoolean(ONBOARDING_ADMIN_NEEDS_OFFICIAL_EMAIL);
    }

    @Override // com.garvonix.users.UserModule
    public void setOnboardingAdminNeedsOfficialEmail(boolean isAdminNeedsOfficialEmail) {
        getPrefs().putBoolean(ONBOARDING_ADMIN_NEEDS_OFFICIAL_EMAIL, isAdminNeedsOfficialEmail);
    }

    @Override // com.garvonix.users.UserModule
    public void removeOnboardingAdminNeedsOfficialEmail() {
        getPrefs().remove(ONBOARDING_ADMIN_NEEDS_OFFICIAL_EMAIL);
    }

    @Override // com.garvonix.users.UserModule
    public boolean hasVerifiedOfficialEmail() {
        return getPrefs().getBoolean(ONBOARDING_ADMIN_VERIFIED_OFFICIAL_EMAIL, false);
    }

    @Override // com.garvonix.users.UserModule
    public void setHasVerifiedOfficialEmail(boolean hasVerifiedOfficialEmail) {
        // The only setter in this class that uses putBooleanAndCommit instead of putBoolean.
        getPrefs().putBooleanAndCommit(ONBOARDING_ADMIN_VERIFIED_OFFICIAL_EMAIL, hasVerifiedOfficialEmail);
    }

    @Override
    @Nullable
    public Grade getUserGrade() {
        // An absent grade is read as null, and in that case nothing is parsed.
        String userGradeString = getPrefs().getString(USER_GRADE_JSON, null);
        if (userGradeString != null) {
            return ChatJsonMapper.objectFromString(userGradeString, Grade.class);
        }
        return null;
    }

    @Override // com.garvonix.users.UserModule
    public void setUserGradeJson(String gradeJson) {
        getPrefs().putString(USER_GRADE_JSON, gradeJson);
    }

    @Override // com.garvonix.users.UserModule
    public void removeUserGradeJson() {
        getPrefs().remove(USER_GRADE_JSON);
    }

    @Override // com.garvonix.users.UserModule
    @Nullable
    public String getUserGradeName() {
        return getPrefs().getString(USER_GRADE_NAME, null);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserGradeName(String name) {
        getPrefs().putString(USER_GRADE_NAME, name);
    }

    @Override // com.garvonix.users.UserModule
    public void removeUserGradeName() {
        getPrefs().remove(USER_GRADE_NAME);
    }

    @Override
    public void saveGrade(Grade grade) {
        // A non-null grade stores both its name and its JSON. A null grade removes both keys, so
        // getUserGrade and getUserGradeName then return null.
        if (grade != null) {
            setUserGradeName(grade.getName());
            setUserGradeJson(ChatJsonMapper.stringFromObject(grade));
            return;
        }
        removeUserGradeName();
        removeUserGradeJson();
    }

    @Override // com.garvonix.users.UserModule
    public void setIsUserOrgPickerEligible(boolean orgPickerEligible) {
        getPrefs().putBoolean(USER_ORGANIZATION_PICKER_ELIGIBLE, orgPickerEligible);
    }

    @Override // com.garvonix.users.UserModule
    public void removeIsUserOrgPickerEligible() {
        getPrefs().remove(USER_ORGANIZATION_PICKER_ELIGIBLE);
    }

    @Override // com.garvonix.users.UserModule
    public boolean isUserChild() {
        // Defaults to true, so a user counts as a child until false is stored.
        return getPrefs().getBoolean(USER_IS_CHILD, true);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserChild(boolean isChild) {
        getPrefs().putBoolean(USER_IS_CHILD, isChild);
    }

    @Override // com.garvonix.users.UserModule
    public void saveToUserPrefs(User user) {
        // When the user is null, everything in this block is skipped, but the stored "password"
        // key below is still removed.
        if (user != null) {
            // Opens the batch that covers every write up to the finishEdit call that follows the
            // pusher channel.
            getPrefs().startEdit();
            // The id is the only field guarded against null here. Most other fields below are
            // written even when the model value is null.
            if (user.getId() != null) {
                setUserId(String.valueOf(user.getId()));
            }
            setUserUUID(user.getUUID());
            setUserSignature(user.getSignature());
            setUserFirstName(user.getFirstName());
            setUserLastName(user.getLastName());
            setUserHomeCity(user.getCity());
            setUserEmail(user.getEmail());
            setUserDisplayName(user.getDisplayName());
            setUserInitials(user.getInitials());
            setUserPrefix(user.getPrefix());
            // Expects a non-null creation date. Unlike the birth date, there is no fallback value.
            setUserCreatedAt(user.getCreatedAt().getTime());
            setUserHasPassword(user.isHasPassword());
            // Stores the CDN URL, or an empty string when the picture or its URLs are missing.
            setProfilePictureUrl(user.getProfilePicture() != null && user.getProfilePicture().getUrls() != null ? user.getProfilePicture().getUrls().getCdn() : "");
            // Stores the raw default phone number, or null when the user has none.
            setUserLoginPhoneNumber(user.getDefaultPhoneNumber() != null ? user.getDefaultPhoneNumber().getRaw() : null);
            Long orgId = user.getPrimaryOrganizationId();
            // Stores -1 when there is no primary organization. This is the sentinel that
            // hasOrganizationInfo and getRegistrationOrganizationId test for.
            setUserOrganizationId(orgId == null ? -1 : orgId.longValue());
            setUserOrgIds(user.getOrganizationIds());
            // With no role in the model, the previously stored role is kept.
            if (user.getRole() != null) {
                setUserRole(user.getRole().ordinal());
            }
            // Both character limits are overwritten only when settings, messages and characters
            // are all present. Otherwise earlier values or the getter defaults remain.
            if (!(user.getSettings() == null || user.getSettings().getMessages() == null || user.getSettings().getMessages().getCharacters() == null)) {
                Settings.Characters characters = user.getSettings().getMessages().getCharacters();
                setMessagesCharacterLimit(characters.getLimit());
                setMessagesCharacterLimitFiles(characters.getLimitWithFiles());
            }
            // A missing birth date is stored as -1, which makes isUser13YearsOld return true.
            setUserDateOfBirth(user.getDob() != null ? user.getDob().getTime() : -1);
            // Every Feature key is rewritten, so a feature missing from the map is stored as
            // false. When the map itself is null, no feature key is touched and old values stay.
            if (user.getFeatures() != null) {
                for (Feature feature : Feature.all()) {
                    getPrefs().putBoolean(feature.key, getFeature(user.getFeatures(), feature));
                }
            }
            // Each Permission key gets the map value or the permission's default. When the whole
            // map is null, the stored permissions are left as they were.
            if (user.getPermissions() != null) {
                for (Permission permission : Permission.values()) {
                    getPrefs().putBoolean(permission.key, getPermissionForUser(user.getPermissions(), permission));
                }
            }
            if (user.getQuickPromotionsInventory() != null) {
                // Replaces the stored promotion inventory in the database first. The ModelUpdate
                // event is posted afterwards, so listeners reload the new inventory.
                DBWrapper.getInstance().replaceQuickPromotionInventory(user.getQuickPromotionsInventory());
                EventBusWrapper.get().postOnMainThread(new ModelUpdate(QuickPromotion.class));
            }
            if (user.getPromptsInventory() != null) {
                // Clears the whole prompts store before refilling it, so prompts dropped by the
                // server disappear. Only prompts with a null id are kept, each keyed by its
                // action. When two prompts share an action, the later one wins.
                AppPreferences.PreferenceTypes.Prompts.sharedPref().clear();
                for (Prompt prompt : user.getPromptsInventory()) {
                    if (prompt.getId() == null) {
                        AppPreferences.PreferenceTypes.Prompts.sharedPref().putString(prompt.getAction(), ChatJsonMapper.stringFromObject(prompt));
                    }
                }
            }
            // Reads a persistent override flag and then writes four fixed prompts after the
            // inventory step, so they survive the clear above. This happens even when the user
            // carries no prompt inventory.
            if (AppPreferences.PreferenceTypes.Persistent.sharedPref().getBoolean("global_override_prompts")) {
                // One Prompt object is reused for all four entries. Each setAction is followed by
                // serialization before the next change, so each stored JSON carries its own
                // action.
                Prompt rateAppThresholdPrompt = new Prompt();
                rateAppThresholdPrompt.setAction("rate_app");
                AppPreferences.PreferenceTypes.Prompts.sharedPref().putString("rate_app", ChatJsonMapper.stringFromObject(rateAppThresholdPrompt));
                rateAppThresholdPrompt.setAction("2016_navigation_alert");
                AppPreferences.PreferenceTypes.Prompts.sharedPref().putString("2016_navigation_alert", ChatJsonMapper.stringFromObject(rateAppThresholdPrompt));
                rateAppThresholdPrompt.setAction("snp_create_group");
                AppPreferences.PreferenceTypes.Prompts.sharedPref().putString("snp_create_group", ChatJsonMapper.stringFromObject(rateAppThresholdPrompt));
                rateAppThresholdPrompt.setAction("org_classes_prompt");
                AppPreferences.PreferenceTypes.Prompts.sharedPref().putString("org_classes_prompt", ChatJsonMapper.stringFromObject(rateAppThresholdPrompt));
            }
            if (user.getPreferences() != null) {
                saveUserPreferences(user.getPreferences());
            }
            // A null eligibility removes the key instead of storing false, so
            // isSchoolPickerSupported then falls back to the store's default.
            if (user.isOrganizationPickerEligible() != null) {
                setIsUserOrgPickerEligible(user.isOrganizationPickerEligible().booleanValue());
            } else {
                removeIsUserOrgPickerEligible();
            }
            // The organization lead is stored as JSON text and read back unparsed by
            // getUserOrganizationLead.
            setUserOrganizationLead(ChatJsonMapper.stringFromObject(user.getOrganizationLead()));
            setUserChild(user.getIsChildPrimitive());
            setUserPusherChannel(user.getPusherChannel());
            // Closes the batch before the helper savers run. saveUserNeeds opens its own batch and
            // would otherwise be nested inside this one.
            getPrefs().finishEdit();
            // Office hours, country, needs and grade are saved after the batch, each through its
            // own setters.
            saveUserOfficeHours(user.getOfficeHours());
            saveCountryToUserPrefs(user);
            saveUserNeeds(user);
            saveGrade(user.getGradeLevel());
            // Passes both the experiments and their trackable set to the experiment store.
            Experiment.getInstance().saveExperiments(user.getExperiments(), user.getExperimentsTrackable());
            // Registers the user's id and UUID with the application-wide frameworks user.
            TeacherApp.Companion.setFrameworksUser(user.getId(), user.getUUID());
            // Cancels the registration reminder notification once a user has been saved.
            ReceiverWrapper.getScheduledTaskModule().cancelRegistrationReminderNotification();
            // Posted last, after every store write, so subscribers that read this store on the
            // main thread see the new values.
            EventBusWrapper.get().postOnMainThread(new UserPreferencesUpdatedEvent(user));
        }
        // Removes any stored "password" entry on every call, whether or not a user was given.
        getPrefs().remove("password");
    }

    @Override // com.garvonix.users.UserModule
    public void setUserId(String userId) {
        // Stored as a string; getUserId parses it back into a long.
        getPrefs().putString(USER_ID, userId);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserOrganizationId(long userOrganizationId) {
        // The literal is the same key as USER_ORGANIZATION_ID, which is the key read by
        // hasOrganizationInfo and getPrimaryOrganizationId.
        getPrefs().putLong("user_organization_id", userOrganizationId);
    }

    @Override // com.garvonix.users.UserModule
    public void setUserUUID(String uuid) {
        // Written as given. saveToUserPrefs passes the model's UUID even when it is null.
        getPrefs().putString("user_uuid", uuid);
    }
}
