/*
 * Feature flags, each with a remote key and a default state. isEnabled hands the constant to
 * UserUtils to decide whether the feature is on.
 */
package com.garvonix.model;

import com.garvonix.utils.UserUtils;

public enum Feature {
    ORG_CLASSES("android_org_classes", new DisabledBecause("We didn't like this feature")),
    HIDE_ADD_FOR_STAFF_CLASSES("2016.july.hide_add_people_sc", new DisabledBecause("don't want to do it - will be resolved by backend")),
    ANDROID_COMPOSER_REGEX_TOOLTIP("android.composer_regex_tooltip", new DisabledBecause("feature was removed from product")),
    INFINITE_MESSAGES("android.infinite_messages", new DisabledBecause("Teacher's didn't like this feature")),
    REACT_NATIVE_PRELAUNCH("android.react_native_prelaunch", new DisabledBecause("Check runs before /v2/user")),
    REACT_NATIVE("android.react_native", new DisabledBecause("Check runs before /v2/user")),
    ANDROID_NEW_PROFILE("6.17.android.new_account"),
    OFFICE_HOURS("6.17.android.office_hours"),
    ANDROID_NATIVE_PAID_RSVP("6.16.android.paid_rsvp"),
    USER_GRADES("6.17.android.user_grades"),
    DEPRECATE_PUSHER_V2("6.17.android.deprecate_pusher_v2"),
    SELF_ROLE_CHANGE("6.16.android.self_role_change"),
    REACTIONS("android.reactions"),
    SHOW_SELF_FAMILY("7.1.android.family"),
    RESET_PUSH_NOTIFICATIONS("android.reset_push_notifications", new DisabledBecause("Used for debugging GCM issues. Will be turned on per user")),
    ANDROID_CAN_PHONE("7.3.android.can_phone", new DisabledBecause("This feature is not ready to be released for public"));

    public final String key;
    public final boolean defaultValue;

    Feature(String key) {
        this(key, null);
    }

    /**
     * defaultValue is true only when no DisabledBecause is passed; the one-argument constructor
     * passes null, so REACTIONS defaults to on and ORG_CLASSES defaults to off.
     */
    Feature(String key, DisabledBecause isDisabled) {
        this.key = key;
        this.defaultValue = isDisabled == null;
    }

    /**
     * Does not read defaultValue itself; the answer comes wholly from UserUtils.isFeatureEnabled.
     */
    public boolean isEnabled() {
        return UserUtils.isFeatureEnabled(this);
    }

    /**
     * Only whether an instance is passed affects defaultValue.
     */
    private static class DisabledBecause {
        public final String reason;

        public DisabledBecause(String reason) {
            this.reason = reason;
        }

    }
}
