/*
 * Singleton BasePrefs wrapper over the private preferences_prefs file, defining no keys of its
 * own. getPrefs opens the file from the app instance on first use and caches it in a static field.
 * Instances made through the public constructor share that same handle.
 */
package com.garvonix.singletons;

import com.garvonix.sharedprefs.BasePrefs;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvonix.TeacherApp;

public class PreferencesPrefs extends BasePrefs {

    private static final String PREFS_NAME = "preferences_prefs";

    private static PreferencesPrefs instance;
    private static SharedPreferences preferencesPrefs;

    public PreferencesPrefs() {

    }

    public static synchronized PreferencesPrefs getInstance() {
        if (instance == null) {
            instance = new PreferencesPrefs();
        }

        return instance;
    }

    @Override
    public synchronized SharedPreferences getPrefs() {
        if (preferencesPrefs == null) {
            preferencesPrefs = TeacherApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        return preferencesPrefs;
    }

}
