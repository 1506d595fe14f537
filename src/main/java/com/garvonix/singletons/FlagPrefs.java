/*
 * Singleton BasePrefs wrapper over the private flag_file_name shared-preferences file. It holds
 * the keys that record whether the announcement disclaimer, the announcement preview and the
 * direct-add legal disclaimer have been seen. The file is opened from the app instance on the
 * first getPrefs call and cached in a static field.
 */
package com.garvonix.singletons;

import com.garvonix.sharedprefs.BasePrefs;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvonix.TeacherApp;

public class FlagPrefs extends BasePrefs {

    private final static String FLAG_FILENAME = "flag_file_name";

    public final static String SEEN_ANNOUNCEMENT_DISCLAIMER = "seen_announcement_disclaimer";

    public final static String SEEN_ANNOUNCEMENT_PREVIEW = "seen_announcement_preview";

    public final static String SEEN_DIRECT_ADD_LEGAL_DISCLAIMER = "seen_direct_add_legal_disclaimer";

    private static FlagPrefs instance;
    private static SharedPreferences flagsPrefs;

    public FlagPrefs() {

    }

    public synchronized static  FlagPrefs getInstance() {
        if (instance == null) {
            instance = new FlagPrefs();
        }

        return instance;
    }

    @Override
    public synchronized SharedPreferences getPrefs() {
        if (flagsPrefs == null) {
            flagsPrefs = TeacherApp.getInstance().getSharedPreferences(FLAG_FILENAME, Context.MODE_PRIVATE);
        }

        return flagsPrefs;
    }

}
