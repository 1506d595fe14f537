package com.garvonix.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.garvonix.R

/**
 * The app's notification channels (Android O and later): chat messages, reactions and everything
 * else. The user can turn each one off in the system settings.
 */
object NotificationChannelManager {

    object Channels {
        const val CHAT_MESSAGE_CHANNEL = "chat_message"
        const val REACTION_CHANNEL = "reaction"
        const val OTHER_CHANNEL = "other"
    }

    /**
     * Creates the three channels; creating an existing channel again only updates its name.
     */
    @JvmStatic
    fun createChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannels(
            listOf(
                NotificationChannel(
                    Channels.CHAT_MESSAGE_CHANNEL,
                    context.getString(R.string.notification_channel_chat_messages),
                    NotificationManager.IMPORTANCE_HIGH
                ),
                NotificationChannel(
                    Channels.REACTION_CHANNEL,
                    context.getString(R.string.notification_channel_reactions),
                    NotificationManager.IMPORTANCE_DEFAULT
                ),
                NotificationChannel(
                    Channels.OTHER_CHANNEL,
                    context.getString(R.string.notification_channel_other),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        )
    }
}
