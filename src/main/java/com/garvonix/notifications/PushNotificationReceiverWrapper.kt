/*
 * Holds one process-wide PushNotificationReceiverModule; setModule must run before get, or
 * accessing the lateinit field throws.
 */
package com.garvonix.notifications

object PushNotificationReceiverWrapper {
    private lateinit var module: PushNotificationReceiverModule

    @JvmStatic
    fun get(): PushNotificationReceiverModule = module

    @JvmStatic
    fun setModule(module: PushNotificationReceiverModule) {
        this.module = module
    }
}
