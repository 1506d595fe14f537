/*
 * Wraps another SharedPrefsModule and sends each call except
 * unregisterOnSharedPreferenceChangeListener through read or write, which catch any
 * RuntimeException the store throws. A failed read logs a warning and returns the caller's
 * default, or for the one-argument getters a default fixed here. A failed write logs the exception
 * with its stack trace and then hands the key to Crash.assertError. Calls that touch the whole
 * store rather than one key use "*" as the key in these messages.
 */
package com.garvonix.core

/**
 * A preferences store that never throws at its callers: a value stored under a key with another
 * type (or a store that fails to read) gives the default, and a failed write is logged.
 */
class SafeSharedPreferences(private val module: SharedPrefsModule) : SharedPrefsModule {

    /**
     * Being inline, block runs in place with no lambda object. Only RuntimeException is caught, so
     * an Error still reaches the caller. The default is the same value the caller passed in, so a
     * failed read and a missing key look alike.
     */
    private inline fun <T> read(key: String, default: T, block: () -> T): T = try {
        block()
    } catch (e: RuntimeException) {
        RmdLog.warn("Could not read preference %s: %s", key, e)
        default
    }

    private inline fun write(key: String, block: () -> Unit) {
        try {
            block()
        } catch (e: RuntimeException) {
            RmdLog.logException(e)
            // Called after logException, so the full stack trace is logged before the key is
            // reported.
            Crash.assertError("Could not write preference %s", key)
        }
    }

    /**
     * "*" stands for the whole store in the failure message, since no single key is involved.
     */
    override fun clear() = write("*") { module.clear() }

    override fun clearAndCommit() = write("*") { module.clearAndCommit() }

    override fun contains(key: String): Boolean = read(key, false) { module.contains(key) }

    override fun finishEdit() = write("*") { module.finishEdit() }

    override fun getAll(): Map<String, Any?> = read("*", emptyMap()) { module.getAll() }

    override fun getBoolean(key: String, value: Boolean): Boolean = read(key, value) { module.getBoolean(key, value) }

    /**
     * The one-argument getters pick their own defaults: false here, -1 for int and long, and ""
     * for string.
     */
    override fun getBoolean(key: String): Boolean = getBoolean(key, false)

    override fun getKeys(): MutableSet<String> = read("*", mutableSetOf()) { module.getKeys() }

    /**
     * A missing or unreadable int reads as -1, so a stored -1 cannot be told apart from no value.
     */
    override fun getInt(key: String): Int = getInt(key, -1)

    override fun getInt(key: String, value: Int): Int = read(key, value) { module.getInt(key, value) }

    override fun getLong(key: String): Long = getLong(key, -1L)

    override fun getLong(key: String, value: Long): Long = read(key, value) { module.getLong(key, value) }

    /**
     * A missing string gives "" rather than null. Only the two-argument form can return null, when
     * null is the default passed in.
     */
    override fun getString(key: String): String? = getString(key, "")

    override fun getString(key: String, value: String?): String? = read(key, value) { module.getString(key, value) }

    override fun putBoolean(key: String, value: Boolean) = write(key) { module.putBoolean(key, value) }

    override fun putBooleanAndCommit(key: String, value: Boolean) = write(key) { module.putBooleanAndCommit(key, value) }

    override fun putInt(key: String, value: Int) = write(key) { module.putInt(key, value) }

    override fun putLong(key: String, value: Long) = write(key) { module.putLong(key, value) }

    override fun putString(key: String, value: String?) = write(key) { module.putString(key, value) }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferencesChangeListener) {
        // The listener gets this wrapper rather than the store underneath.
        module.registerOnSharedPreferenceChangeListener(object : SharedPreferencesChangeListener {
            override fun onSharedPreferenceChanged(prefs: SafeSharedPreferences, key: String) {
                // The qualified this is this wrapper, not the anonymous adapter, so the listener
                // is handed this wrapper whatever store the change came from.
                listener.onSharedPreferenceChanged(this@SafeSharedPreferences, key)
            }
        })
    }

    override fun remove(key: String) = write(key) { module.remove(key) }

    override fun startEdit() = write("*") { module.startEdit() }

    override fun unregisterOnSharedPreferenceChangeListener() = module.unregisterOnSharedPreferenceChangeListener()
}
