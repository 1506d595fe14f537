package com.garvonix.utils;

import android.content.SharedPreferences;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.TeacherApp;
import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.events.UserPreferencesUpdatedEvent;
import com.garvonix.model.Feature;
import com.garvonix.model.Grade;
import com.garvonix.model.OfficeHours;
import com.garvonix.model.Permission;
import com.garvonix.model.Prompt;
import com.garvonix.model.QuickPromotion;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.model.Settings;
import com.garvonix.model.User;
import com.garvonix.model.UserRole;
import com.garvonix.receivers.ReceiverWrapper;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Years;

/**
 * This class simplifies working with some of the fields of  {@link User}
 */
final public class UserUtils
{

    /** ID Value of an unauthenticated user. */
    public static final long UNAUTHENTICATED_USER = -1;
    /**
     * Negative means the count has not been loaded yet. getChatsUnreadCount then reads it from
     * prefs once and serves later calls from memory.
     */
    private static int cachedUnreadCount = -1;

    /**
     * Coerce current user's parameters into {@link RelatedUserSummary}.
     *
     * @return current user's parameters coerced into {@link RelatedUserSummary}
     */
    public static RelatedUserSummary getCurrentUserSummary() {
	// The color is written as unprefixed lowercase hex of the ARGB int, e.g. 0xFF336699 becomes
	// "ff336699".
	return RelatedUserSummary.builder()
				 .setId(getUserId())
				 .setInitials(getUserInitials())
				 .setColor(Integer.toHexString(ResUtil.getColor(com.garvonix.R.color.thunder)))
				 .setName(getUserDisplayName())
				 .build();
    }

    public static UserRole getUserRole() {
	// The default is -1 when no role has been saved yet, and fromOrdinal decides what that maps
	// to.
	return UserRole.fromOrdinal(SharedPrefUtils.USER_PREFS.getInt("user_role", -1));
    }

    public static boolean isTeacher() {
	return getUserRole() == UserRole.TEACHER;
    }

    public static boolean isParent() {
	return getUserRole() == UserRole.PARENT;
    }

    /**
     * Returns user's Id. If the user hasn't finished registration, -1 is returned
     *
     * @return id of the current user
     */
    public static long getUserId() {
	// The default "-1" parses to UNAUTHENTICATED_USER. A stored value that is not numeric throws
	// NumberFormatException.
	return Long.parseLong(getUserIdAsString());
    }

    public static boolean isStudent() {
	return getUserRole() == UserRole.STUDENT;
    }

    public static boolean isStudentOrParent() {
	return isStudent() || isParent();
    }

    /**
     * Get the user ID, or "-1" if the user is not logged in.
     *
     * @return id of the current user
     */
    public static String getUserIdAsString() {
	return SharedPrefUtils.USER_PREFS.getString("user id", String.valueOf(UNAUTHENTICATED_USER));
    }

    /**
     * Gets user uuid.
     *
     * @return the user uuid
     */
    public static String getUserUUID() {
	return SharedPrefUtils.USER_PREFS.getString("user_uuid");
    }

    /**
     * Gets user email.
     *
     * @return the user email
     */
    public static String getUserEmail() {
	return SharedPrefUtils.USER_PREFS.getString("email");
    }

    /**
     * Get current user's phone number
     *
     * @return current user's phone number as a string
     */
    public static String getUserNumber() {
	return SharedPrefUtils.USER_PREFS.getString("number");
    }

    /**
     * Get current user's display name
     *
     * @return current user's display name
     */
    public static String getUserDisplayName() {
	return SharedPrefUtils.USER_PREFS.getString("display_name");
    }

	/**
	 * Gets user initials.
	 *
	 * @return the user initials
	 */
	public static String getUserInitials() {
		return SharedPrefUtils.USER_PREFS.getString("initials");
	}

	public static String getUserFirstName() {
		return SharedPrefUtils.USER_PREFS.getString("first name");
	}

	public static String getUserLastName() {
		return SharedPrefUtils.USER_PREFS.getString("last name");
	}

	public static String getUserPrefix() {
		return SharedPrefUtils.USER_PREFS.getString("prefix");
	}

    public static String getUserSignature() {
	return SharedPrefUtils.USER_PREFS.getString("signature");
    }
    public static String getUserCountryCode() {
	return SharedPrefUtils.USER_PREFS.getString("user_home_country");
    }

    /**
     * Determine whether the current user is eligible to choose their schools
     * from a list of schools.
     *
     * @return {@code true} if user can choose school from a list.
     */
    public static boolean isSchoolPickerSupported() {
	return SharedPrefUtils.USER_PREFS.getBoolean("organization_picker_eligible");
    }

    /**
     * Function used for saving the given user to SharedPreferences
     *
     * @param user the user to save
     */
    public static void saveToUserPrefs(final User user) {
	if (user != null) {
	    SharedPreferences.Editor editor = SharedPrefUtils.USER_PREFS.getPrefs().edit();
	    // When the user has no id, the id already stored is kept rather than overwritten.
	    if (user.getId() != null) {
		editor.putString("user id", String.valueOf(user.getId()));
	    }
	    editor.putString("user_uuid", user.getUUID());
	    editor.putString("signature", user.getSignature());
	    editor.putString("first name", user.getFirstName());
	    editor.putString("last name", user.getLastName());
	    editor.putString("user_home_city", user.getCity());
	    editor.putString("email", user.getEmail());
	    editor.putString("display_name", user.getDisplayName());
	    editor.putString("initials", user.getInitials());
	    editor.putString("prefix", user.getPrefix());
	    editor.putLong("user_created_at", DateUtils.getDateAsLong(user.getCreatedAt()));

	    Long organizationId = user.getPrimaryOrganizationId();
	    // -1 marks "no organization"; hasOrganizationInfo and getRegistrationOrganizationId test
	    // for it.
	    editor.putLong("user_organization_id", organizationId == null ? -1 : organizationId);

	    editor.putString("user_organization_ids", JsonUtils.stringFromObject(user.getOrganizationIds()));

	    if (user.getRole() != null) {
		// The role is stored by ordinal, so reordering UserRole changes how values already saved
		// are read back.
		editor.putInt("user_role", user.getRole().ordinal());
	    }

	    if (user.getSettings() != null) {
		if ((user.getSettings().getMessages() != null) && (user.getSettings().getMessages().getCharacters() != null)) {
		    Settings.Characters characters = user.getSettings().getMessages().getCharacters();
		    editor.putInt("messages_char_limit", characters.getLimit());
		    editor.putInt("messages_with_files_char_limit", characters.getLimitWithFiles());
		}
	    }

	    // -1 is stored when there is no birth date.
	    long dob = user.getDob() != null ? user.getDob().getTime() : -1;
	    editor.putLong("date_of_birth", dob);

            if(user.getFeatures() != null) {
		// Every Feature key is rewritten, not only those in the user's map, but only when a
		// feature map is present.
		for (Feature feature : Feature.values()) {
		    editor.putBoolean(feature.key, user.getFeature(feature));
		}
            }

	    if (user.getPermissions() != null) {
		for (Permission permission : Permission.values()) {
		    editor.putBoolean(permission.key, user.getPermission(permission));
		}
	    }

	    if (user.getQuickPromotionsInventory() != null) {
		// Listeners are told after the inventory is replaced, so a reload sees the new rows.
		DBProcessor.getInstance().replaceQuickPromotionInventory(user.getQuickPromotionsInventory());
		TeacherApp.postEvent(new ModelUpdate<>(QuickPromotion.class));
	    }

	    if (user.getPromptsInventory() != null) {
		// Clearing first drops prompts that are no longer in the inventory. This happens only when
		// an inventory was sent.
		SharedPrefUtils.PROMPT_PREFS.clear();
		for (Prompt prompt : user.getPromptsInventory()) {
		    // Only prompts without an id are stored
		    if (prompt.getId() == null) {
			SharedPrefUtils.PROMPT_PREFS.putString(prompt.getAction(), JsonUtils.stringFromObject(prompt));
		    }
		}
	    }

	    // The override runs after the clear, so these four prompts survive it. The single Prompt
	    // object can be reused because it is serialized before each change of action.
	    if (SharedPrefUtils.PERSISTENT_PREFS.getBoolean("global_override_prompts")) {
		Prompt prompt = new Prompt();

		prompt.setAction("rate_app");
		SharedPrefUtils.PROMPT_PREFS.putString("rate_app", JsonUtils.stringFromObject(prompt));

		prompt.setAction("2016_navigation_alert");
		SharedPrefUtils.PROMPT_PREFS.putString("2016_navigation_alert", JsonUtils.stringFromObject(prompt));

		prompt.setAction("snp_create_group");
		SharedPrefUtils.PROMPT_PREFS.putString("snp_create_group", JsonUtils.stringFromObject(prompt));

		prompt.setAction("org_classes_prompt");
		SharedPrefUtils.PROMPT_PREFS.putString("org_classes_prompt", JsonUtils.stringFromObject(prompt));
	    }

	    if (user.getPreferences() != null) {
		saveUserPreferences(user.getPreferences());
	    }

	    if (user.isOrganizationPickerEligible() != null) {
		editor.putBoolean("organization_picker_eligible", user.isOrganizationPickerEligible());
	    } else {
		// Removing the key lets isSchoolPickerSupported fall back to its default instead of a
		// stale value.
		editor.remove("organization_picker_eligible");
	    }

	    editor.putString("user_organization_lead", JsonUtils.stringFromObject(user.getOrganizationLead()));
	    editor.putBoolean("user_is_child", user.getIsChildPrimitive());
	    editor.putString("user_pusher_channel", user.getPusherChannel());

	    // apply() updates the in-memory preferences at once. The helpers below open their own
	    // editors or write directly, and this keeps their writes from being overwritten by this
	    // batch.
	    editor.apply();

	    saveUserOfficeHours(user.getOfficeHours());
	    saveCountryToUserPrefs(user);
	    saveUserNeeds(user);
	    saveGrade(user.getGradeLevel());
	    Experiment.saveExperiments(user.getExperiments(), user.getExperimentsTrackable());
	    TeacherApp.setFrameworksUser(user.getId(), user.getUUID());

	    ReceiverWrapper.getScheduledTaskModule().cancelRegistrationReminderNotification();

	    // This is posted last, so subscribers read preferences that are already updated.
	    TeacherApp.postEvent(new UserPreferencesUpdatedEvent(JsonUtils.objectFromString(JsonUtils.stringFromObject(user), com.garvonix.models.User.class)));
	}

	// This runs even when user is null, so any stored password is removed on every call.
	SharedPrefUtils.USER_PREFS.remove("password");
    }

    private static void saveGrade(Grade grade) {
	if (grade != null) {
	    SharedPrefUtils.USER_PREFS.putString("user_grade_name", grade.getName());
	    SharedPrefUtils.USER_PREFS.putString("user_grade_json", JsonUtils.stringFromObject(grade));
	} else {
	    // Removing both keys makes getUserGradeName and getUserGrade return null.
	    SharedPrefUtils.USER_PREFS.remove("user_grade_name");
	    SharedPrefUtils.USER_PREFS.remove("user_grade_json");
	}
    }

    /**
     * Saves user preferences
     *
     * @param preferences instance of {@link com.garvonix.model.User.UserPreferences}
     */
    public static void saveUserPreferences(final User.UserPreferences preferences) {
	SharedPrefUtils.USER_PREFS.putBoolean("two_way_messaging", preferences.getTwoWayMessagingPrimitive());
	SharedPrefUtils.USER_PREFS.putBoolean("works_at_a_school", preferences.getWorksAtASchoolPrimitive());
    }

    /**
     * Save users' country to user prefs.
     *
     * @param user the user
     */
    public static void saveCountryToUserPrefs(final User user) {
	SharedPrefUtils.USER_PREFS.putString("user_home_country", user.getCountryCode());
	// A null SMS flag is stored as false.
	SharedPrefUtils.USER_PREFS.putBoolean("is_sms_supported", user.isSmsSupported() != null ? user.isSmsSupported() : false);
    }

    /**
     * Gets primary organization id.
     *
     * @return the primary organization id
     */
    public static long getPrimaryOrganizationId() {
	return SharedPrefUtils.USER_PREFS.getLong("user_organization_id");
    }

    public static String getPusherChannel() {
	return SharedPrefUtils.USER_PREFS.getString("user_pusher_channel", "");
    }

	/**
     * Save user needs
     *
     * @param user the user whose needs are saved
     */
    public static void saveUserNeeds(final User user) {
	SharedPreferences.Editor editor = SharedPrefUtils.USER_PREFS.getPrefs().edit();

	// Both checks write the same key in one editor, and the groups check runs second. When both
	// needs are true, the stored value is 1. When neither is true, the key keeps whatever value it
	// already had.
	if (user.getNeeds().getSubscriptions()) {
	    editor.putInt("user_need_initial_check", 2);
	}

	if (user.getNeeds().getGroups()) {
	    editor.putInt("user_need_initial_check", 1);
	}

	editor.putBoolean("user_need_role", user.getNeeds().getRole());
	editor.putBoolean("user_need_full_name", user.getNeeds().getFullName());
	editor.putBoolean("user_need_signature", user.getNeeds().getSignature());
	editor.putBoolean("user_need_organization", user.getNeeds().getOrganization());
	editor.putBoolean("user_need_bd", user.getNeeds().getBirthdate());
	editor.putBoolean("user_need_parent_email", user.getNeeds().getParentEmail());
	editor.apply();
    }

    public static TruthyMap hasNeeds() {
	TruthyMap retval;

	// A pending role need short-circuits everything else, and the map then holds only "role".
	if (needRole()) {
	    retval = new TruthyMap("role", true);
	} else {
	    retval = new TruthyMap();

	    // -1 means no initial check was ever saved. Only 1 (groups) and 2 (subscriptions) count as
	    // needs.
	    int userCheckNeeded = SharedPrefUtils.USER_PREFS.getInt("user_need_initial_check", -1);

	    // Admin registration is checked before the plain teacher branch, because
	    // isRegisteringAsAdmin is also true only for teachers.
	    if (isRegisteringAsAdmin()) {
                retval.put("needGroups", (userCheckNeeded == 1));
                retval.put("needFullName", needFullName());
                retval.put("needSignature", needSignature());
                retval.put("needOrganization", needOrganization());
                retval.put("needAdminRole", !isAdminRoleSet());
                retval.put("needsOfficialEmail", needsOfficialEmail());
            } else if (getUserRole() == UserRole.TEACHER) {
		boolean isInOnboardingSimplificationExperiment = Experiment.ONBOARDING_SIMPLIFICATION.isActive(Experiment.OnboardingSimplificationVariant.ONBOARDING_SIMPLIFICATION);
                retval.put("needGroups", (userCheckNeeded == 1));
                retval.put("needFullName", needFullName());
                retval.put("needSignature", needSignature());
                // Teachers in the onboarding simplification variant are never asked for an
                // organization.
                retval.put("needOrganization", (needOrganization() && !isInOnboardingSimplificationExperiment));
            } else {
                retval.put("needSubscriptions", (userCheckNeeded == 2));
                retval.put("needBD", needBD());
                retval.put("needParentEmail", needParentEmail());
            }
	}

	return retval;
    }

    public static boolean needRole() {
	return SharedPrefUtils.USER_PREFS.getBoolean("user_need_role");
    }

    public static boolean needFullName() {
	return SharedPrefUtils.USER_PREFS.getBoolean("user_need_full_name");
    }

    public static boolean needSignature() {
	// This need comes from the stored signature itself: a missing or empty signature counts as
	// needed.
	return TextUtils.isEmpty(getUserSignature());
    }

    public static boolean needOrganization() {
	return SharedPrefUtils.USER_PREFS.getBoolean("user_need_organization");
    }

    public static boolean needBD() {
	return SharedPrefUtils.USER_PREFS.getBoolean("user_need_bd");
    }

    public static boolean needParentEmail() {
	return SharedPrefUtils.USER_PREFS.getBoolean("user_need_parent_email");
    }

	public static boolean isAdminRoleSet() {
	    return !TextUtils.isEmpty(SharedPrefUtils.USER_PREFS.getString("registration_admin_role"));
	}

	public static boolean hasOrganizationInfo() {
	return SharedPrefUtils.USER_PREFS.getLong("user_organization_id", -1) != -1;
    }

    public static void setOrganizationId(long organizationId) {
	SharedPrefUtils.USER_PREFS.putLong("user_organization_id", organizationId);
    }

    public static boolean userHasOfficeHours() {
	return SharedPrefUtils.USER_PREFS.getBoolean("office_hours_enabled");
    }

    /*
     * Returns user's office hours settings if stored in shared preferences
     */
    public static OfficeHours getUserOfficeHours() {
	OfficeHours hours = null;
	String officeHours = SharedPrefUtils.USER_PREFS.getString("office_hours");

	// A missing or empty string gives null rather than parsing an empty document.
	if (!TextUtils.isEmpty(officeHours)) {
	    hours = JsonUtils.objectFromString(officeHours, OfficeHours.class);
	}

	return hours;
    }

    /**
     * @return User's grade name (if any) or null
     */
    @Nullable
    public static String getUserGradeName() {
	return SharedPrefUtils.USER_PREFS.getString("user_grade_name", null);
    }

    /**
     * @return The user's grade (if any) or null
     */
    @Nullable
    public static Grade getUserGrade() {
	Grade grade = null;
	final String gradeJson = SharedPrefUtils.USER_PREFS.getString("user_grade_json", null);
	if (gradeJson != null) {
	    grade = JsonUtils.objectFromString(gradeJson, Grade.class);
	}
	return grade;
    }
    /**
     * Whether the current user is a child
     *
     * @return true if the user is a child; true when not stored
     */
    public static boolean isUserChild() {
	// The default is true when the flag was never saved.
	return SharedPrefUtils.USER_PREFS.getBoolean("user_is_child", true);
    }

    public static boolean isFeatureEnabled(Feature feature) {
        // Falls back to the feature's own default when the key is absent.
        return SharedPrefUtils.USER_PREFS.getBoolean(feature.key, feature.defaultValue);
    }


    public static boolean isUser13YearsOld() {
	Date birthdate = new Date(SharedPrefUtils.USER_PREFS.getLong("date_of_birth"));
	DateTime birthDateTime = new DateTime(birthdate);
	DateTime currentDate = new DateTime(DateUtils.getCurrentTimeCalendar());
	// yearsBetween counts whole years only. A day before the 13th birthday it gives 12, which
	// returns false. On the birthday it gives 13, which returns true. A stored -1 (no birth date)
	// is an instant just before the epoch, so it counts as many years and returns true.
	return Years.yearsBetween(birthDateTime, currentDate).isGreaterThan(Years.years(12));
    }

    public static boolean isUserInUS() {
	// The comparison is case-sensitive.
	return getUserCountryCode().equals("US");
    }

    public static void saveUserOfficeHours(OfficeHours officeHours) {
	SharedPrefUtils.USER_PREFS.putString("office_hours", JsonUtils.stringFromObject(officeHours));
	// Enabled only when hours exist and have at least one available entry.
	SharedPrefUtils.USER_PREFS.putBoolean("office_hours_enabled", (officeHours != null) && !officeHours.getAvailable().isEmpty());
    }

    /**
     * Method for saving unread chats count to shared prefs
     * @param chatsCount the chat count
     */
    public static void saveUnreads(final int chatsCount) {
		SharedPrefUtils.USER_PREFS.putInt("user_unread_count_chats", chatsCount);
		cachedUnreadCount = chatsCount;
	}

    /**
     * Gets unread chats count
     *
     * @return the unread chats count
     */
    public static int getChatsUnreadCount() {
		// A zero from prefs is cached. A negative value passed to saveUnreads keeps the cache
		// unset, so later calls read prefs again.
		if (cachedUnreadCount < 0) {
			cachedUnreadCount = SharedPrefUtils.USER_PREFS.getInt("user_unread_count_chats", 0);
		}

		return cachedUnreadCount;
	}

    public static Long getRegistrationOrganizationId() {
	Long organizationId = getPrimaryOrganizationId();
	// Before a primary organization is known, the one chosen during registration is used.
	if (organizationId == -1) {
	    organizationId = SharedPrefUtils.USER_PREFS.getLong("registration_organization_id");
	}

	return organizationId;
    }

    public static boolean needsOfficialEmail() {
	return (TextUtils.isEmpty(getUserEmail()) || SharedPrefUtils.USER_PREFS.getBoolean("onboarding_admin_needs_official_email"));
    }

	/**
     * Function for checking, if a teacher is registering as an administrator.
     *
     * @return the boolean
     */
	public static boolean isRegisteringAsAdmin() {
	    // Only teachers can be registering as admins, whatever the pending flag says.
	    return ((getUserRole() == UserRole.TEACHER) && SharedPrefUtils.USER_PREFS.getBoolean("registration_pending_admin"));
	}

    public static String userNeedsDebugString() {
	// This calls hasNeeds, so the output reflects the same preference reads as the onboarding
	// checks.
	return String.format("%n\tUser.getEmail() %s %n\tUser.hasNeeds() %s, %n\tUser.needRole() %s, %n\tUser.isRegisteringAsAdmin() %s, %n\tUser.getUserRole() %s, %n\tUser.needFillName() %s, %n\tUser.needSignature() %s, %n\tUser.needOrganization() %s, %n\tUser.isAdminRoleSet() %s, %n\tUserUtils.needsOfficialEmail() %s, %n\tCHECK_NEEDED %s, %n\tUser.needBD() %s, %n\tUser.needParentEmail() %s", UserUtils.getUserEmail(), UserUtils.hasNeeds(), UserUtils.needRole(), UserUtils.isRegisteringAsAdmin(), UserUtils.getUserRole(),
		UserUtils.needFullName(), UserUtils.needSignature(), UserUtils.needOrganization(), UserUtils.isAdminRoleSet(), UserUtils.needsOfficialEmail(), SharedPrefUtils.USER_PREFS.getInt("user_need_initial_check", -1), needBD(), needParentEmail());
    }
}
