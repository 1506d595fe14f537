package com.garvonix.notifications

import android.content.Context

/**
 * Receives push notifications for the app.
 */
interface PushNotificationReceiverModule {
    /**
     * Sets the receiver up with the device's (new) push token.
     */
    fun init(context: Context, token: String)
}
