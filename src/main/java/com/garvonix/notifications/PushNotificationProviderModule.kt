package com.garvonix.notifications

/**
 * The push-notification service the device is registered with.
 */
interface PushNotificationProviderModule {
    /**
     * This device's current push token, or null/empty while it has none.
     */
    val token: String?
}
