/*
 * Implements SharedPrefsModule over the SharedPreferences taken from SharedPrefsImpl. Reads pass
 * straight through with a default. Writes either go to a batch editor or are applied one at a
 * time. A batch is startEdit, then any number of put calls, then finishEdit, which applies them
 * together. The listener methods report an error through Crash.assertError and register nothing.
 */
package com.garvonix.core

import android.content.Context
import android.content.SharedPreferences

class UserSharedPrefsImpl(context: Context) : SharedPrefsModule {
    private val sharedPrefs: SharedPreferences
    /**
     * Assigned only by startEdit, so calling finishEdit before any startEdit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editor: SharedPreferences.Editor
    private var isInEditMode = false

    init {
        sharedPrefs = SharedPrefsImpl(context, null).sharedPrefs
    }

    override fun getString(key: String, value: String?): String? {
        return sharedPrefs.getString(key, value)
    }

    override fun getString(key: String): String? {
        // A missing key yields an empty string, not null.
        return getString(key, "")
    }

    override fun getBoolean(key: String, value: Boolean): Boolean {
        return sharedPrefs.getBoolean(key, value)
    }

    override fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    override fun getInt(key: String, value: Int): Int {
        return sharedPrefs.getInt(key, value)
    }

    override fun getInt(key: String): Int {
        // A missing key returns -1, so a stored -1 cannot be told apart from no value; use
        // contains for that.
        return getInt(key, -1)
    }

    override fun getLong(key: String, value: Long): Long {
        return sharedPrefs.getLong(key, value)
    }

    override fun getLong(key: String): Long {
        return getLong(key, -1.toLong())
    }

    override fun getKeys(): MutableSet<String> {
        return sharedPrefs.all.keys
    }

    override fun getAll(): Map<String, Any?> {
        return sharedPrefs.all.toMap()
    }

    override fun putString(key: String, value: String?) {
        // Inside a batch the value is only staged on editor and reaches storage when finishEdit
        // applies it.
        if (isInEditMode) {
            editor.putString(key, value)
        } else {
            sharedPrefs.edit().putString(key, value).apply()
        }
    }

    override fun putBoolean(key: String, value: Boolean) {
        if (isInEditMode) {
            editor.putBoolean(key, value)
        } else {
            sharedPrefs.edit().putBoolean(key, value).apply()
        }
    }

    override fun putInt(key: String, value: Int) {
        if (isInEditMode) {
            editor.putInt(key, value)
        } else {
            sharedPrefs.edit().putInt(key, value).apply()
        }
    }

    override fun putLong(key: String, value: Long) {
        if (isInEditMode) {
            editor.putLong(key, value)
        } else {
            sharedPrefs.edit().putLong(key, value).apply()
        }
    }

    override fun remove(key: String) {
        // Always applied at once, even between startEdit and finishEdit, so a removal can land
        // before the batch's staged puts.
        sharedPrefs.edit().remove(key).apply()
    }

    override fun putBooleanAndCommit(key: String, value: Boolean) {
        // commit writes synchronously and returns whether it succeeded, which is discarded here;
        // apply, used by the other writers, returns at once and writes in the background.
        sharedPrefs.edit().putBoolean(key, value).commit()
    }

    override fun clearAndCommit() {
        sharedPrefs.edit().clear().commit()
    }

    override operator fun contains(key: String): Boolean {
        return sharedPrefs.contains(key)
    }

    override fun clear() {
        sharedPrefs.edit().clear().apply()
    }

    override fun registerOnSharedPreferenceChangeListener(listener: com.garvonix.core.SharedPreferencesChangeListener) {
        Crash.assertError("UserSharedPrefsImpl.registerOnSharedPreferenceChangeListener should not be used")
    }

    override fun unregisterOnSharedPreferenceChangeListener() {
        Crash.assertError("UserSharedPrefsImpl.unregisterOnSharedPreferenceChangeListener should not be used")
    }

    override fun startEdit() {
        editor = sharedPrefs.edit()
        isInEditMode = true
    }

    override fun finishEdit() {
        editor.apply()
        isInEditMode = false
    }
}
