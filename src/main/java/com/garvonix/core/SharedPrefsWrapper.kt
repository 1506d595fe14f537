/*
 * Holds one process-wide SharedPrefsModule for each of seven slots, each filled by its setter and
 * read back by the matching getter. No getter creates a module, so setup code must call every
 * setter before the first read of that slot, and a later setter call replaces what the getter
 * returns.
 */
package com.garvonix.core

object SharedPrefsWrapper {
    @JvmStatic
    private var persistentModule: SharedPrefsModule? = null
    @JvmStatic
    private var sharedPrefsModule: SharedPrefsModule? = null
    @JvmStatic
    private var firstSyncModule: SharedPrefsModule? = null
    @JvmStatic
    private var promptsModule: SharedPrefsModule? = null
    /**
     * Declared lateinit rather than nullable, so reading it before setInbox throws
     * UninitializedPropertyAccessException instead of the NullPointerException that the nullable
     * slots raise through !!.
     */
    @JvmStatic
    private lateinit var inboxModule: SharedPrefsModule
    @JvmStatic
    private var settingsModule: SharedPrefsModule? = null
    @JvmStatic
    private lateinit var flagModule: SharedPrefsModule

    @JvmStatic
    fun get(): SharedPrefsModule {
        // Throws NullPointerException if setInstance has not run yet.
        return sharedPrefsModule!!
    }

    @JvmStatic
    fun setInstance(module: SharedPrefsModule) {
        sharedPrefsModule = module
    }

    @JvmStatic
    fun getPersistent(): SharedPrefsModule {
        return persistentModule!!
    }

    @JvmStatic
    fun setPersistent(module: SharedPrefsModule) {
        persistentModule = module
    }

    @JvmStatic
    fun getFirstSync(): SharedPrefsModule {
        return firstSyncModule!!
    }

    @JvmStatic
    fun setFirstSync(module: SharedPrefsModule) {
        firstSyncModule = module
    }

    @JvmStatic
    fun getPrompts(): SharedPrefsModule {
        return promptsModule!!
    }

    @JvmStatic
    fun setPrompts(module: SharedPrefsModule) {
        promptsModule = module
    }

    @JvmStatic
    fun getInbox(): SharedPrefsModule {
        return inboxModule
    }

    @JvmStatic
    fun setInbox(module: SharedPrefsModule) {
        inboxModule = module
    }

    @JvmStatic
    fun getSettings(): SharedPrefsModule {
        return settingsModule!!
    }

    @JvmStatic
    fun setSettings(module: SharedPrefsModule) {
        settingsModule = module
    }

    @JvmStatic
    fun getFlag(): SharedPrefsModule {
        return flagModule
    }

    @JvmStatic
    fun setFlag(module: SharedPrefsModule) {
        flagModule = module
    }
}
