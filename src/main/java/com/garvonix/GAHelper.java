/*
 * Maps screens and UI controls to Google Analytics names and sends event hits for them.
 * GA_FRAGMENT_NAME_MAP gives each listed fragment class a screen name, and GA_EVENTS_MAP holds a
 * preset event builder per view id. sendEventTracking copies the preset for an id, applies any
 * value or label the caller gives, and hands the result to sendRawEvent, which forwards it to the
 * app's tracker.
 */
package com.garvonix;

import androidx.collection.SparseArrayCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.garvonix.ui.fragments.AccountFragment;
import com.garvonix.ui.fragments.AddGroupFragment;
import com.garvonix.ui.fragments.ForgotPasswordFragment;
import com.garvonix.ui.fragments.GroupMessagesListFragment;
import com.garvonix.ui.fragments.SendMessageFragment;
import com.garvonix.ui.fragments.SubscribersListFragment;
import com.garvonix.ui.fragments.TeacherSignUpFragment;

import java.util.HashMap;
import java.util.Map;

public class GAHelper {

    /**
     * Resource names used both as event categories and as prefixes of screen names; the action
     * constants below complete each event.
     */
    public static final String MESSAGES = "messages";
    public static final String GROUPS = "groups";
    public static final String MEMBERSHIPS = "memberships";
    public static final String REGISTRATIONS = "registrations";
    public static final String PASSWORDS = "passwords";
    public static final String SESSIONS = "sessions";

    public static final String CREATE = "create";
    public static final String UPDATE = "update";
    public static final String DESTROY = "destroy";

    /**
     * Keyed by fragment class name; each value joins a resource and a view word, e.g.
     * REGISTRATIONS + '_' + "new" gives "registrations_new".
     */
    public static final Map<String, String> GA_FRAGMENT_NAME_MAP = new HashMap<String, String>() {
        {
            put(TeacherSignUpFragment.class.getName(), REGISTRATIONS + '_' + "new");
            put(AccountFragment.class.getName(), REGISTRATIONS + '_' + "edit");
            put(AddGroupFragment.class.getName(), GROUPS + '_' + "new");
            put(ForgotPasswordFragment.class.getName(), PASSWORDS + '_' + "new");
            put(GroupMessagesListFragment.class.getName(), MESSAGES + '_' + "index");
            put(SubscribersListFragment.class.getName(), "contacts_index");
            // SendMessageFragment serves two screens, so its keys carry a "_new" or "_edit" suffix
            // after the class name, and a lookup must append the same suffix.
            put(SendMessageFragment.class.getName() + "_new", MESSAGES + '_' + "new");
            put(SendMessageFragment.class.getName() + "_edit", MESSAGES + '_' + "edit");
        }
    };

    /**
     * Keyed by view id; the builders are shared presets that sendEventTracking reads but never
     * changes, and an id without an entry sends nothing.
     */
    public static final SparseArrayCompat<HitBuilders.EventBuilder> GA_EVENTS_MAP = new SparseArrayCompat<HitBuilders.EventBuilder>() {
        {
            put(R.id.ai_sign_up, new HitBuilders.EventBuilder(REGISTRATIONS, CREATE));
            put(R.id.gplus_sign_in_button, new HitBuilders.EventBuilder(REGISTRATIONS, CREATE).setLabel("GPlus"));
            put(R.id.ai_settings_save, new HitBuilders.EventBuilder(REGISTRATIONS, UPDATE).setLabel("account"));
            put(R.id.btn_dob_set, new HitBuilders.EventBuilder(REGISTRATIONS, UPDATE).setLabel("dob"));
            put(R.id.btn_parent_email_set, new HitBuilders.EventBuilder(REGISTRATIONS, UPDATE).setLabel("parent_email"));
            put(R.id.btn_add_group, new HitBuilders.EventBuilder(GROUPS, CREATE));
            // A preset may carry a default value or label, which a non-null caller argument
            // replaces.
            put(R.id.ai_save_group, new HitBuilders.EventBuilder(GROUPS, UPDATE).setValue(1));
            put(R.id.update_group_over_13_done, new HitBuilders.EventBuilder(GROUPS, UPDATE));
            put(R.id.btn_delete_group, new HitBuilders.EventBuilder(GROUPS, DESTROY));
            put(R.id.ai_subscriber_details_delete, new HitBuilders.EventBuilder(MEMBERSHIPS, DESTROY).setValue(1));
            put(R.id.ai_subscribers_delete, new HitBuilders.EventBuilder(MEMBERSHIPS, DESTROY));
            put(R.id.btn_compose_submit, new HitBuilders.EventBuilder(MESSAGES, CREATE));
            put(R.id.ai_delete_scheduled_message, new HitBuilders.EventBuilder(MESSAGES, DESTROY));
            put(R.id.ai_reset_password, new HitBuilders.EventBuilder(PASSWORDS, CREATE));
            put(R.id.settings_sign_out, new HitBuilders.EventBuilder(SESSIONS, DESTROY));
        }
    };

    /**
     * The convenience overloads pass null for the missing value or label, which keeps the preset's
     * own.
     */
    public static void sendEventTracking(int UIElementId) {
        sendEventTracking(UIElementId, null, null);
    }

    public static void sendEventTracking(int UIElementId, Long value) {
        sendEventTracking(UIElementId, value, null);
    }

    public static void sendEventTracking(int UIElementId, String label) {
        sendEventTracking(UIElementId, null, label);
    }

    public static void sendEventTracking(int UIElementId, Long value, String label) {
        // The preset is built into a map and copied into a new builder so that setValue and
        // setLabel change only this hit; calling them on the preset would alter it for every later
        // event. For example, ai_save_group sent with value 5 carries value 5, while the preset
        // keeps 1.
        HitBuilders.EventBuilder presetBuilder = GA_EVENTS_MAP.get(UIElementId);
        if (presetBuilder != null) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setAll(presetBuilder.build());
            if (value != null) {
                eventBuilder.setValue(value);
            }
            if (label != null) {
                eventBuilder.setLabel(label);
            }
            sendRawEvent(eventBuilder.build());
        }
    }

    /**
     * Sends an already built hit map as it is, without the preset lookup.
     */
    public static void sendRawEvent(Map<String, String> event) {
        TeacherApp.getGaTracker().send(event);
    }
}
