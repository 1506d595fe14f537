/*
 * Thin typed get/put layer over one SharedPrefsModule, fetched from SharedPrefsWrapper.get() when
 * the object is constructed. Every accessor goes through getPrefs(), so a subclass that overrides
 * it redirects all reads and writes.
 */
package com.garvonix.sharedprefs

import com.garvonix.core.SharedPrefsModule
import com.garvonix.core.SharedPrefsWrapper

open class RmdBasePrefs {

    private val userPrefs: SharedPrefsModule = SharedPrefsWrapper.get()

    /**
     * The lock covers only returning the reference; the put and get calls that follow run outside
     * it.
     */
    @Synchronized
    open fun getPrefs(): SharedPrefsModule {
        return userPrefs
    }

    fun putString(key: String, value: String?) {
        getPrefs().putString(key, value)
    }

    /**
     * JvmOverloads gives Java callers a key-only overload. Defaults for missing keys are an empty
     * string here, false for booleans and -1 for ints and longs.
     */
    @JvmOverloads
    fun getString(key: String, defVal: String = ""): String? {
        return getPrefs().getString(key, defVal)
    }

    fun putBoolean(key: String, `val`: Boolean) {
        getPrefs().putBoolean(key, `val`)
    }

    @JvmOverloads
    fun getBoolean(key: String, defVal: Boolean = false): Boolean {
        return getPrefs().getBoolean(key, defVal)
    }

    fun putInt(key: String, value: Int) {
        getPrefs().putInt(key, value)
    }

    @JvmOverloads
    fun getInt(key: String, defVal: Int = -1): Int {
        return getPrefs().getInt(key, defVal)
    }

    fun putLong(key: String, value: Long) {
        getPrefs().putLong(key, value)
    }

    @JvmOverloads
    fun getLong(key: String, defVal: Long = -1L): Long {
        return getPrefs().getLong(key, defVal)
    }

    fun contains(key: String): Boolean {
        return getPrefs().contains(key)
    }

    open fun clear() {
        getPrefs().clear()
    }

    fun remove(key: String) {
        getPrefs().remove(key)
    }
}
