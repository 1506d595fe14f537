/*
 * Process-wide facade over the app's default SharedPreferences. One lazily created instance offers
 * typed getters with fixed defaults, and single-key setters that each open an editor and apply it.
 * Both the instance and the preferences handle are created on first use under synchronization.
 */
package com.garvonix.sharedprefs;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garvonix.TeacherApp;

public class BasePrefs {

    private static BasePrefs instance = null;
    private static SharedPreferences userPrefs;

    public static synchronized BasePrefs getInstance() {
        if (instance == null) {
            instance = new BasePrefs();
        }
        return instance;
    }

    public synchronized SharedPreferences getPrefs() {
        if (userPrefs == null) {
            // Needs the application instance to exist already; the handle is then cached in the
            // static field for all later calls.
            userPrefs = PreferenceManager.getDefaultSharedPreferences(TeacherApp.Companion.getInstance());
        }
        return userPrefs;
    }

    // Retrieving

    public String getString(String key) {
        // Missing keys read as the empty string here. The one-argument numeric getters below
        // return -1 and getBoolean returns false, so a stored -1 can't be told from an absent key
        // without contains().
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return getPrefs().contains(key);
    }

    // Setting

    @SuppressLint("CommitPrefEdits")
    public void clear() {
        // apply() changes the in-memory values at once and writes to disk asynchronously, so the
        // caller learns of no disk failure.
        getPrefs().edit().clear().apply();
    }

    @SuppressLint("CommitPrefEdits")
    public void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }

    @SuppressLint("CommitPrefEdits")
    public void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    @SuppressLint("CommitPrefEdits")
    public void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    @SuppressLint("CommitPrefEdits")
    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    @SuppressLint("CommitPrefEdits")
    public void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }
}
