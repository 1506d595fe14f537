/*
 * Holds shared compile-time constants: time and size units built up from each other, request retry
 * settings, string keys for stored preferences and JSON fields, office-hour defaults and
 * onboarding mode codes. Every field is static final with a constant initializer, so its value is
 * inlined into the code that uses it, and changing one needs that code to be recompiled. Keys are
 * matched by exact text, so editing a key's string makes values stored under the old text
 * unreachable.
 */
package com.garvonix;

/**
 * Contains common constants used for Remind application, sharedpreferences keys, etc.
 */
public final class Constants {

    public static final String NULL_STRING = "";
    /**
     * The L suffix makes this long arithmetic, and each larger unit multiplies the one before it:
     * ONE_HOUR is 3,600,000 ms, ONE_DAY 86,400,000 ms and ONE_WEEK 604,800,000 ms.
     */
    public static final long ONE_MINUTE = 60 * 1000L;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    public static final long ONE_DAY = 24 * ONE_HOUR;
    public static final long ONE_WEEK = 7 * ONE_DAY;
    /**
     * Equals the 1000 ms base that ONE_MINUTE already uses through 60 * 1000L, though ONE_MINUTE
     * does not reference it.
     */
    public static final long ONE_SECOND = 1000L;
    public static final long KB = 1024L;
    /**
     * 1024 * 1024 = 1,048,576 bytes.
     */
    public static final long MB = 1024L * KB;
    /**
     * Being a float, dividing an int amount by it keeps the fraction: 250 / 100f is 2.5, while 250
     * / 100 in int arithmetic gives 2.
     */
    public static final float COINS_IN_BILL = 100.f;
    /**
     * 5 * 60,000 = 300,000 ms.
     */
    public static final long LAST_PCM_REFRESH_DELAY = 5 * ONE_MINUTE;

    // Default times for determining when to delay non-time-critical operations
    public static final long UI_DEBOUNCE_TIME = 500L;
    /**
     * 10,000 ms, the same as 10 * ONE_SECOND, written as a literal rather than derived from it.
     */
    public static final long REST_TIMESTAMP_DELAY = 10000L;

    /**
     * These codes are distinct ints: -1 lies outside the positive values used by the other two, so
     * it never collides with them.
     */
    public static final int NO_CHECK_NEEDED = -1;
    public static final int NEED_GROUPS = 1;
    public static final int NEED_SUBSCRIPTIONS = 2;

    /**
     * With REQUEST_RETRY_TIMEOUT and REQUEST_RETRY_TIMEOUT_MULTIPLIER, this sets one retry.
     */
    public static final int REQUEST_RETRIES = 1;
    /**
     * The cast is required because ONE_SECOND is long and int * long yields long, which cannot be
     * assigned to an int; 15 * 1000 = 15,000.
     */
    public static final int REQUEST_RETRY_TIMEOUT = 15 * (int) ONE_SECOND; // 15 seconds
    /**
     * Multiplying the 15,000 ms timeout by 1f leaves it unchanged.
     */
    public static final float REQUEST_RETRY_TIMEOUT_MULTIPLIER = 1f;

    /**
     * The keys, names, etc for the app rating pref values
     **/
    // The date of the first launch of the app (time in millis)
    public static final String APP_RATER_FIRST_LAUNCH = "date_firstlaunch";
    // When true, don't show the app rater messages
    public static final String APP_RATER_DONTSHOW = "dontshowagain";

    /**
     * SharedPreference keys - put any preference keys here.
     */
    public static final String  UPDATE_DIALOG_SUPPRESS_STARTED   = "update dialog not showing until";
    /**
     * This key and the ones around it contain spaces, and those spaces are part of the key text,
     * so readers must use the identical string.
     */
    public static final String INVITE_COLLEAGUES_SUPPRESS_STARTED = "time suppressing started";
    public static final String GREETING_HIDE                      = "hide greetings fragment";

    /**
     * Name of a stored flag, kept separate from the JSON field names that follow.
     */
    public static final String HAS_PARTIAL_AUTH_TOKEN     = "has_partial_auth_token";

    //JSON KEYS partial auth token json
    public static final String              IS_THIS_A_BATPHONE = "is_this_a_batphone";
    /**
     * These names are JSON field keys, so they must match the JSON text exactly, including case.
     */
    public static final String                        GROUP_ID = "group_id";
    public static final String                      CLASS_CODE = "class_code";
    /**
     * Unlike its neighbours, this key uses a space ("user id") instead of an underscore.
     */
    public static final String                         USER_ID = "user id";
    public static final String                       USER_UUID = "user_uuid";
    public static final String                      DISMISSED  = "dismissed";
    public static final String STORED_ASANA_USER_ID = "stored_asana_user_id";
    public static final String GPLUS_TOKEN = "gplus_token";

    // Reg id
    public static final String PUSH_DEVICE_ID = "push_device_id";

    // Sms reg token
    public static final String SMS_REG_TOKEN = "sms_verification_token";

    // The mailto
    public static final String MAIL_TO_SCHEME = "mailto:";

    /**
     * Holds the single word "attachment", with no prefix.
     */
    public static final String ATTACHMENT = "attachment";

    // User created at.
    public static final String USER_CREATED_AT      = "user_created_at";
    /**
     * The stored text, "device_generated_uuid", differs from the constant's name, so anything that
     * looks the key up by its string must use that text.
     */
    public static final String USER_INSTALLATION_UUID = "device_generated_uuid";

    //time when app can start auto-login after a restart
    public static final String AUTO_LOGIN = "auto_login";

    //First Last Name.
    public static final String USER_FIRST_NAME      = "first name";
    /**
     * Like USER_FIRST_NAME, this key contains a space.
     */
    public static final String USER_LAST_NAME       = "last name";

    // User's first created group id.
    public static final String USER_FIRST_CREATED_GROUP_ID      = "user_first_created_group_id";
    /**
     * Paired with USER_FIRST_CREATED_GROUP_ID, but stored under its own separate key.
     */
    public static final String USER_FIRST_JOINED_GROUP_ID       = "user_first_joined_group_id";

    // User's first admin organization id if applicable.
    public static final String USER_FIRST_ADMIN_ORG_ID          = "user_first_admin_org_id";

    // User uuid and pusher.
    public static final String USER_PUSHER_CHANNEL = "user_pusher_channel";

    // Messages Char Limit
    public static final String USER_MESSAGES_CHARACTERS_LIMIT = "messages_char_limit";

    // Messages Char Limit for file compose
    public static final String USER_MESSAGES_CHARACTERS_LIMIT_FILES = "messages_with_files_char_limit";

    // Last PCM refresh
    public static final String LAST_PCM_REFRESH = "last_pcm_refresh";

    // Any further keys, if we need them
    public static final String USER_EMAIL           = "email";

    /**
     * Short generic key names such as "number" and "email" could collide with other keys in the
     * same store, so new keys should not reuse them.
     */
    public static final String USER_NUMBER = "number";

    public static final String USER_DATE_OF_BIRTH         = "date_of_birth";
    /**
     * USER_DATE_OF_BIRTH and USER_DISPLAY_NAME use underscores, unlike the space-separated name
     * keys above.
     */
    public static final String USER_DISPLAY_NAME      = "display_name";

    // User signature
    public static final String USER_SIGNATURE   = "signature";

    /**
     * Country and city are stored under two separate keys.
     */
    public static final String USER_HOME_COUNTRY = "user_home_country";
    public static final String USER_HOME_CITY = "user_home_city";

    // unread message count for chats
    public static final String USER_UNREAD_COUNT_CHATS = "user_unread_count_chats";

    //auth token
    public static final String USER_ACCESS_TOKEN               = "auth token";
    /**
     * The USER_NEED_* keys share one naming pattern, and each names a separate stored flag.
     */
    public static final String USER_NEED               = "user_need_initial_check";
    public static final String USER_NEED_BD               = "user_need_bd";
    public static final String USER_NEED_VERIFY_PHONE = "user_need_verify_phone";
    public static final String USER_NEED_SIGNATURE    = "user_need_signature";
    public static final String USER_NEED_PARENT_EMAIL    = "user_need_parent_email";
    public static final String USER_NEED_FULL_NAME    = "user_need_full_name";
    public static final String USER_NEED_ROLE         = "user_need_role";
    public static final String USER_NEED_ORGANIZATION = "user_need_organization";

    /**
     * Prefix and initials are stored apart from the first- and last-name keys.
     */
    public static final String USER_PREFIX        = "prefix";
    public static final String USER_INITIALS      = "initials";
    /**
     * The value of this key contains spaces.
     */
    public static final String USER_CAMPAIGN_INFO = "campaign info for app install";
    public static final String USER_IS_CHILD = "user_is_child";
    public static final String USER_ROLE = "user_role";

    public static final String USER_ORGANIZATION_LEAD = "user_organization_lead";
    public static final String USER_ORGANIZATION_PICKER_ELIGIBLE = "organization_picker_eligible";
    public static final String USER_ORGANIZATION_ID = "user_organization_id";
    /**
     * The plural key is distinct from USER_ORGANIZATION_ID, so the two are stored and read
     * separately.
     */
    public static final String USER_ORGANIZATION_IDS = "user_organization_ids";

    /**
     * Each registration_ key is separate from the matching profile key; for example,
     * USER_REGISTRATION_BD and USER_DATE_OF_BIRTH are different entries.
     */
    public static final String USER_REGISTRATION_NUMBER = "registration_number";
    public static final String USER_REGISTRATION_FIRST_NAME = "registration_first_name";
    public static final String USER_REGISTRATION_LAST_NAME = "registration_last_name";
    public static final String USER_REGISTRATION_NAME = "registration_name";
    public static final String USER_REGISTRATION_EMAIL = "registration_email";
    public static final String USER_REGISTRATION_RECEIVE_TEXTS = "registration_receive_texts";
    public static final String USER_REGISTRATION_BD = "registration_bd";
    public static final String USER_REGISTRATION_PASSWORD = "registration_password";
    public static final String USER_REGISTRATION_LINK_PHONE = "registration_link_phone";
    public static final String USER_REGISTRATION_PENDING_ADMIN = "registration_pending_admin";
    public static final String USER_REGISTRATION_ROLE = "registration_role";
    public static final String USER_REGISTRATION_ADMIN_ROLE = "registration_admin_role";
    public static final String USER_REGISTRATION_ORGANIZATION_ID = "registration_organization_id";
    public static final String USER_REGISTRATION_SIGNATURE_LAST_NAME = "registration_signature_last_name";
    public static final String USER_REGISTRATION_SIGNATURE_PREFIX = "registration_signature_prefix";

    public static final String USER_SMS_SUPPORTED                = "is_sms_supported";
    /**
     * The stored text, "temp_login", does not match the constant's name.
     */
    public static final String USER_LAST_LOGIN    = "temp_login";

    public static final String USER_GRADE_NAME    = "user_grade_name";
    public static final String USER_GRADE_JSON = "user_grade_json";

    /**
     * A format template rather than a finished key, so it must go through String.format with a
     * group id; String.format(..., "42") gives "user_has_sent_manual_invite_for_group_42", one key
     * per group.
     */
    public static final String USER_HAS_SENT_MANUAL_INVITE_FOR_GROUP = "user_has_sent_manual_invite_for_group_%s";

    /**
     * Key under which a timestamp is stored, separate from REST_TIMESTAMP_DELAY, which is a
     * duration.
     */
    public static final String NEXT_REST_TIMESTAMP = "next_rest_timestamp";

    // Last selected class
    public static final String LAST_SELECTED_CLASS_ID = "last_selected_class_id";

    // Remind office hours
    public static final String OFFICE_HOURS_ENABLED = "office_hours_enabled";
    /**
     * OFFICE_HOURS_ENABLED and OFFICE_HOURS are two separate keys.
     */
    public static final String OFFICE_HOURS           = "office_hours";
    // default start and end of remind office hours in UTC Jan 1 1970 GMT
    public static final long   OFFICE_HOURS_DEFAULT_START_TIME_SECONDS = 25200;
    /**
     * The defaults are seconds: 25200 / 3600 = 7, so the day starts at 07:00, and 68400 / 3600 =
     * 19, so it ends at 19:00.
     */
    public static final long   OFFICE_HOURS_DEFAULT_END_TIME_SECONDS = 68400;
    /**
     * On a 0 to 23 clock, 24 lies one past the last hour.
     */
    public static final int    WEEKDAY_EARLY_START_HOUR                = 0;
    public static final int    WEEKDAY_LATE_START_HOUR                = 21;
    public static final int    WEEKDAY_EARLY_END_HOUR                  = 7;
    public static final int    WEEKDAY_LATE_END_HOUR                 = 24;
    /**
     * The weekend values match the weekday ones except for the early end hour, which is 9 rather
     * than 7.
     */
    public static final int    WEEKEND_EARLY_START_HOUR                = 0;
    public static final int    WEEKEND_LATE_START_HOUR                = 21;
    public static final int    WEEKEND_EARLY_END_HOUR                  = 9;
    public static final int    WEEKEND_LATE_END_HOUR                 = 24;

    // Whether or not the user has selected a type of school, and haven't added anyone yet
    public static final String WORKS_AT_A_SCHOOL = "works_at_a_school";

    // Admin resources page
    public static final String ADMIN_RESOURCES_URL = "https://www.schoolapp.example/resources/administrators";

    /**
     * Only the key name is held here.
     */
    public static final String TWO_WAY_MESSAGING = "two_way_messaging";

    // Onboarding class state
    public static final String ONBOARDING_CLASS_MODE           = "onboarding_class_mode";
    /**
     * Like the other onboarding keys, this one shares the onboarding_ prefix.
     */
    public static final String ONBOARDING_ADMIN_NEEDS_OFFICIAL_EMAIL           = "onboarding_admin_needs_official_email";
    public static final String ONBOARDING_CLASS_NAME           = "onboarding_class_name";
    public static final String ONBOARDING_CLASS_AVATAR_URL     = "onboarding_class_avatar_url";
    /**
     * Of the onboarding keys, only this one omits the extra spaces the others use for alignment.
     */
    public static final String ONBOARDING_CLASS_HAS_CHILDREN = "onboarding_class_has_children";

    // @formatter:off
    public @interface OnboardingMode {
        /**
         * Fields in an annotation type are implicitly public static final, so these are plain int
         * constants with the distinct values 0, 1 and 2.
         */
        int ONBOARDING_DEFAULT_MODE = 0;
        int ONBOARDING_CREATE_MODE  = 1;
        int ONBOARDING_JOIN_MODE    = 2;
    }
    // @formatter:on

    // Mime types
    public static final String EMAIL_MIME_TYPE = "message/rfc822";
}
