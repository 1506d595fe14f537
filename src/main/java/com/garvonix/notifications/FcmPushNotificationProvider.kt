package com.garvonix.notifications

import com.google.firebase.iid.FirebaseInstanceId
import com.garvonix.core.RmdLog

/**
 * The device's push token from Firebase Cloud Messaging.
 */
class FcmPushNotificationProvider : PushNotificationProviderModule {

    /**
     * Null while Firebase has no token yet (asking starts the fetch) or is not set up in this app.
     */
    override val token: String?
        get() = try {
            FirebaseInstanceId.getInstance().token
        } catch (e: IllegalStateException) {
            RmdLog.warn("no push token: %s", e.message ?: "")
            null
        }
}
