package com.garvonix.singletons;

import com.garvonix.sharedprefs.BasePrefs;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvonix.TeacherApp;

/**
 * PersistentPrefs Singleton
 * <p/>
 * Use this for persistent state that lifetime spans the App
 * <p/>
 * Use cases:
 * - FIRST_LAUNCH - reflects when a user has followed the first launch experience
 * - INSTALL_DATA_RECORDED - reflects whether the user's install tracking info has been recorded
 * <p/>
 * More on SharedPreferences here:
 * http://developer.android.com/training/basics/data-storage/shared-preferences.html
 */
public class PersistentPrefs extends BasePrefs {

    /**
     * Keys for values kept in the "persistent_prefs" file. Renaming a key makes the value already
     * stored under the old name unreachable.
     */
    public final static String INSTALL_DATA_RECORDED = "install_data_recorded";

    //first install flag
    public final static String FIRST_LAUNCH = "first_launch";

    //timestamp of the first launch
    public final static String FIRST_LAUNCH_TS = "first_launch_ts";

    public final static String GLOBAL_OVERRIDE_PROMPTS = "global_override_prompts";


    // Tooltips for creating groups.
    public final static String SHOW_ADD_GROUP_TOOLTIP = "show_add_group_tooltip";
    public final static String SHOW_SEND_INVITE_TOOLTIP = "show_send_invite_tooltip";

    //keys used to store push preferences chosen locally on the device.
    public final static String PUSH_LIGHT_ENABLED = "push_light_enabled";
    public final static String PUSH_VIBRATE_ENABLED = "push_vibrate_enabled";
    public final static String PUSH_SOUND_ENABLED = "push_sound_enabled";

    public final static String LAST_CRASH_TS = "last_crash_ts";

    /**
     * Changing this file name leaves every value stored so far unread.
     */
    private static final String PREF_NAME = "persistent_prefs";

    private static PersistentPrefs instance;
    private static SharedPreferences persistentPrefs;

    public synchronized static PersistentPrefs getInstance() {
        if (instance == null) {
            instance = new PersistentPrefs();
        }

        return instance;
    }

    /**
     * The file is opened lazily on first use; the static field makes all instances share one
     * SharedPreferences.
     */
    @Override
    public synchronized SharedPreferences getPrefs() {
        if (persistentPrefs == null) {
            persistentPrefs = TeacherApp.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }

        return persistentPrefs;
    }

}
