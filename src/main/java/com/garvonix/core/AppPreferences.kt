package com.garvonix.core

import android.content.Context

/**
 * The app's preference stores, one per purpose. init runs once at startup (before any store is
 * read) and opens every store, encrypted where the device's key store allows; Default, Persistent and Prompts are also handed to
 * SharedPrefsWrapper so the older *Prefs classes read the same files.
 */
object AppPreferences {

    private const val PERSISTENT_PREFS = "persistent_prefs"
    private const val PROMPTS_PREFS = "prompts_prefs"
    private const val USER_PREFS = "user_prefs"

    private val stores = HashMap<PreferenceTypes, SafeSharedPreferences>()

    /**
     * Default holds the session's settings and is cleared on sign-out; Persistent survives
     * sign-out; Prompts records which prompts were shown; User holds the signed-in user.
     */
    enum class PreferenceTypes(internal val fileName: String?) {
        Default(null),
        Persistent(PERSISTENT_PREFS),
        Prompts(PROMPTS_PREFS),
        User(USER_PREFS);

        /**
         * Throws IllegalStateException before AppPreferences.init.
         */
        fun sharedPref(): SafeSharedPreferences = AppPreferences.get(this)
    }

    @JvmStatic
    fun init(context: Context) {
        val appContext = context.applicationContext ?: context
        synchronized(stores) {
            PreferenceTypes.values().forEach { type ->
                stores[type] = SafeSharedPreferences(open(appContext, type.fileName))
            }
        }
        SharedPrefsWrapper.setInstance(get(PreferenceTypes.Default))
        SharedPrefsWrapper.setPersistent(get(PreferenceTypes.Persistent))
        SharedPrefsWrapper.setPrompts(get(PreferenceTypes.Prompts))
    }

    /**
     * The encrypted store, or a plain one when the device's key store cannot be used.
     */
    private fun open(context: Context, fileName: String?): SharedPrefsModule = try {
        SharedPrefsImpl(context, fileName)
    } catch (e: java.security.GeneralSecurityException) {
        RmdLog.warn("Encrypted preferences unavailable, using a plain file: %s", e)
        PlainSharedPrefs(context, fileName)
    } catch (e: java.io.IOException) {
        RmdLog.warn("Encrypted preferences unavailable, using a plain file: %s", e)
        PlainSharedPrefs(context, fileName)
    }

    private fun get(type: PreferenceTypes): SafeSharedPreferences = synchronized(stores) {
        stores[type] ?: throw IllegalStateException("AppPreferences.init has not run: no $type store")
    }
}
