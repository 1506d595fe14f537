/*
 * Holds one process-wide SettingsModule; setSettingsModule must run before get, or the lateinit
 * read throws.
 */
package com.garvonix.settings

object SettingsWrapper {
    private lateinit var module: SettingsModule

    @JvmStatic
    fun get(): SettingsModule {
        return module
    }

    @JvmStatic
    fun setSettingsModule(module: SettingsModule){
        this.module = module;
    }
}
