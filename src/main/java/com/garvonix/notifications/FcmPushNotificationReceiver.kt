package com.garvonix.notifications

import android.content.Context
import com.garvonix.network.V2
import com.garvonix.users.UserWrapper

/**
 * Sets this device up to receive the app's pushes: its (new) push token is kept on the user and
 * registered with the server as the device's push endpoint (devices.registerForGCM), so the
 * server sends the user's pushes to it; PushHandlerService shows them.
 */
class FcmPushNotificationReceiver : PushNotificationReceiverModule {
    override fun init(context: Context, token: String) {
        UserWrapper.getInstance().setFCMToken(token)
        V2.getInstance().devices().registerForGCM(false)
    }
}
