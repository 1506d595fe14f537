package com.garvonix.features.notifications

import android.content.Context
import android.util.Log
import com.google.firebase.iid.FirebaseInstanceIdService
import com.garvonix.notifications.PushNotificationProviderWrapper
import com.garvonix.notifications.PushNotificationReceiverWrapper
import com.garvonix.users.UserWrapper

/**
 * Class that listens for FCM instance ID refresh messages and makes sure the push notification
 * module and current user model are kept up to date
 */
class RemindInstanceIDListenerService : FirebaseInstanceIdService {

    companion object {
        private val TAG = RemindInstanceIDListenerService::class.java.simpleName
    }

    /**
     * Set only by the second constructor; when null, onTokenRefresh falls back to the service's
     * own applicationContext.
     */
    var context: Context? = null

    constructor() : super()

    constructor(context: Context) : this() {
        this.context = context
    }

    /**
     * A null token throws at the init call below, so the user model is never given a null token.
     */
    override fun onTokenRefresh() {
        val pushNotEngine = PushNotificationProviderWrapper.get()
        val token = pushNotEngine.token
        Log.d(TAG, "Refreshed token: $token")

        // hand the new token to the push notification module
        PushNotificationReceiverWrapper.get().init(context ?: applicationContext, token!!)

        // save the token on the user model
        val um = UserWrapper.getInstance()
        um.setFCMToken(token)
    }
}
