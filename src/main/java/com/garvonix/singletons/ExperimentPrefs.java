/*
 * Lazily created singleton that gives BasePrefs access to the private rmd_experiments
 * shared-preferences file. The file is opened from the app instance on the first getPrefs call and
 * cached in a static field; both accessors are synchronized.
 */
package com.garvonix.singletons;

import com.garvonix.sharedprefs.BasePrefs;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvonix.TeacherApp;

public class ExperimentPrefs extends BasePrefs {
    private static ExperimentPrefs instance;
    private static SharedPreferences experimentPrefs;

    private final static String EXPERIMENT_FILENAME = "rmd_experiments";

    /**
     * Extra instances are possible, but they all share the static file handle.
     */
    public ExperimentPrefs() { }

    public synchronized static ExperimentPrefs getInstance() {
        if (instance == null) {
            instance = new ExperimentPrefs();
        }

        return instance;
    }

    @Override
    public synchronized SharedPreferences getPrefs() {
        if (experimentPrefs == null) {
            experimentPrefs = TeacherApp.getInstance().getSharedPreferences(EXPERIMENT_FILENAME, Context.MODE_PRIVATE);
        }

        return experimentPrefs;
    }
}
