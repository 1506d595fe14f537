/*
 * Holds the one AppModule registered at startup and gives it to callers. A later setAppModule call
 * replaces it.
 */
package com.garvonix.core

object AppWrapper {
    private lateinit var module: AppModule

    /**
     * Throws UninitializedPropertyAccessException until setAppModule has run.
     */
    @JvmStatic
    fun get(): AppModule {
        return module
    }

    @JvmStatic
    fun setAppModule(module: AppModule) {
        this.module = module
    }
}
