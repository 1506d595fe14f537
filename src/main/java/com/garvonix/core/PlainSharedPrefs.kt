/*
 * Implements SharedPrefsModule directly over Android SharedPreferences, with no encryption. A put
 * writes through its own editor and applies asynchronously. Once startEdit has opened a batch
 * editor, puts collect there until finishEdit applies them together. Edits synchronize on the
 * instance so that the batch editor is not swapped during a write. Reads and the commit variants
 * go straight to SharedPreferences.
 */
package com.garvonix.core

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * A preferences store kept in a plain (unencrypted) preferences file, for when the encrypted store
 * of [SharedPrefsImpl] cannot be opened because the device has no usable key store. A null name
 * is the app's default preferences file.
 */
class PlainSharedPrefs(context: Context, fileName: String?) : SharedPrefsModule {

    /**
     * An empty name also selects the default preferences file.
     */
    private val sharedPrefs: SharedPreferences = if (fileName.isNullOrEmpty()) {
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(context)
    } else {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }
    private var editor: SharedPreferences.Editor? = null
    /**
     * Only the most recently registered wrapper is kept, so unregistering detaches that one alone.
     */
    private var changeListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    // Between startEdit and finishEdit, puts go to one editor and are written together.
    private fun edit(block: SharedPreferences.Editor.() -> Unit) = synchronized(this) {
        // With a batch open, block runs on it and yields Unit, so the elvis branch is skipped.
        // With no batch, editor is null and a fresh editor is applied at once.
        editor?.block() ?: sharedPrefs.edit().apply(block).apply()
    }

    override fun clear() = synchronized(this) { sharedPrefs.edit().clear().apply() }

    override fun clearAndCommit() {
        // commit writes synchronously, unlike clear. Neither touches an open batch, so finishEdit
        // still applies the puts pending there afterwards.
        synchronized(this) { sharedPrefs.edit().clear().commit() }
    }

    override fun contains(key: String): Boolean = sharedPrefs.contains(key)

    override fun finishEdit() = synchronized(this) {
        // Without a prior startEdit, editor is null and this does nothing.
        editor?.apply()
        editor = null
    }

    /**
     * Copied, so later writes do not change the returned map.
     */
    override fun getAll(): Map<String, Any?> = sharedPrefs.all.toMap()

    override fun getBoolean(key: String, value: Boolean): Boolean = sharedPrefs.getBoolean(key, value)

    override fun getBoolean(key: String): Boolean = getBoolean(key, false)

    override fun getKeys(): MutableSet<String> = sharedPrefs.all.keys

    /**
     * A missing key gives -1. For example, getInt("x") with no entry returns -1, not 0.
     */
    override fun getInt(key: String): Int = getInt(key, -1)

    override fun getInt(key: String, value: Int): Int = sharedPrefs.getInt(key, value)

    override fun getLong(key: String): Long = getLong(key, -1L)

    override fun getLong(key: String, value: Long): Long = sharedPrefs.getLong(key, value)

    /**
     * A missing key gives an empty string rather than null. A stored null still comes back as
     * null.
     */
    override fun getString(key: String): String? = getString(key, "")

    override fun getString(key: String, value: String?): String? = sharedPrefs.getString(key, value)

    override fun putBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }

    /**
     * Writes synchronously and bypasses any open batch editor.
     */
    override fun putBooleanAndCommit(key: String, value: Boolean) {
        sharedPrefs.edit().putBoolean(key, value).commit()
    }

    override fun putInt(key: String, value: Int) = edit { putInt(key, value) }

    override fun putLong(key: String, value: Long) = edit { putLong(key, value) }

    override fun putString(key: String, value: String?) = edit { putString(key, value) }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferencesChangeListener) {
        // Android can report a null key. Those calls are dropped because the listener takes only
        // non-null keys.
        val wrapper = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key != null) listener.onSharedPreferenceChanged(this, key)
        }
        changeListener = wrapper
        sharedPrefs.registerOnSharedPreferenceChangeListener(wrapper)
    }

    override fun remove(key: String) = synchronized(this) { sharedPrefs.edit().remove(key).apply() }

    /**
     * Calling startEdit again replaces the open editor, and puts made on the old one are never
     * applied.
     */
    override fun startEdit() = synchronized(this) { editor = sharedPrefs.edit() }

    override fun unregisterOnSharedPreferenceChangeListener() {
        // Does nothing when no listener is registered.
        changeListener?.let { sharedPrefs.unregisterOnSharedPreferenceChangeListener(it) }
        changeListener = null
    }
}
