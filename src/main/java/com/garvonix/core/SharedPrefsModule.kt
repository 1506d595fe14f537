/*
 * Key-value preferences contract with typed getters and optional defaults, immediate or committed
 * writes, batch editing through startEdit and finishEdit, and one change listener at a time.
 */
package com.garvonix.core

interface SharedPrefsModule {

    fun clear()

    fun clearAndCommit()

    fun contains(key: String): Boolean

    fun finishEdit()

    fun getAll(): Map<String, Any?>

    fun getBoolean(key: String, value: Boolean): Boolean

    fun getBoolean(key: String): Boolean

    fun getKeys(): MutableSet<String>

    fun getInt(key: String): Int

    fun getInt(key: String, value: Int): Int

    fun getLong(key: String): Long

    fun getLong(key: String, value: Long): Long

    fun getString(key: String): String?

    fun getString(key: String, value: String?): String?

    fun putBoolean(key: String, value: Boolean)

    fun putBooleanAndCommit(key: String, value: Boolean)

    fun putInt(key: String, value: Int)

    fun putLong(key: String, value: Long)

    fun putString(key: String, value: String?)

    /**
     * Pairs with the no-argument unregister below, so an implementation tracks one listener
     * itself.
     */
    fun registerOnSharedPreferenceChangeListener(listener: SharedPreferencesChangeListener)

    fun remove(key: String)

    /**
     * Opens a batch that finishEdit closes; put calls between the two belong to it.
     */
    fun startEdit()

    fun unregisterOnSharedPreferenceChangeListener()
}
