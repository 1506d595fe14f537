/*
 * Holds one process-wide PushNotificationProviderModule; setModule must run before get, or
 * accessing the lateinit field throws.
 */
package com.garvonix.notifications

object PushNotificationProviderWrapper {
    private lateinit var module: PushNotificationProviderModule

    @JvmStatic
    fun get(): PushNotificationProviderModule = module

    @JvmStatic
    fun setModule(module: PushNotificationProviderModule) {
        this.module = module
    }
}
