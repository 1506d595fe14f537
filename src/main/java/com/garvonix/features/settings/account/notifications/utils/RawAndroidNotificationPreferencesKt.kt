/*
 * Reads notification settings from the system and reduces them to one summary value.
 * getAndroidNotificationPreferences records the app-level switch and, on SDK 26 and later, three
 * channel states; toNotificationPreferences maps that record onto the three-state enum. Channel
 * fields stay null below SDK 26, which the mapping uses to recognise older devices.
 */
@file:JvmName("RawAndroidNotificationPreferencesKt")

package com.garvonix.features.settings.account.notifications.utils

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.garvonix.features.settings.account.notifications.AndroidNotificationPreferences
import com.garvonix.notification.NotificationChannelManager

fun Context.getAndroidNotificationPreferences(): RawAndroidNotificationPreferences {
    val notificationManagerCompat = NotificationManagerCompat.from(this)
    val channels = NotificationChannelManager.Channels

    // The app-level switch is read on every SDK level, so the channel fields start as null and are
    // replaced only on the newer path.
    var preferences = RawAndroidNotificationPreferences(
        notificationsEnabled = notificationManagerCompat.areNotificationsEnabled()
    )

    // After Android O, check our three channels.
    // Before Android O, there is no concept of channels or channel settings
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // copy keeps notificationsEnabled; a channel counts as enabled when its importance is
        // above IMPORTANCE_NONE.
        preferences = preferences.copy(
            chatChannelEnabled = notificationManager.getNotificationChannel(channels.CHAT_MESSAGE_CHANNEL).importance > NotificationManager.IMPORTANCE_NONE,
            reactionsChannelEnabled = notificationManager.getNotificationChannel(channels.REACTION_CHANNEL).importance > NotificationManager.IMPORTANCE_NONE,
            otherChannelEnabled = notificationManager.getNotificationChannel(channels.OTHER_CHANNEL).importance > NotificationManager.IMPORTANCE_NONE
        )
    }

    return preferences
}

fun RawAndroidNotificationPreferences.toNotificationPreferences(): AndroidNotificationPreferences {
    // The app-level switch wins: when it is off, the result is disabled even if every channel is
    // on.
    return when {
        //Before Android O, just check all notifications enabled
        (!notificationsEnabled) -> AndroidNotificationPreferences.AllNotificationsDisabled
        (notificationsEnabled &&
         with(this) {
             chatChannelEnabled == null && reactionsChannelEnabled == null && otherChannelEnabled == null
         }) -> AndroidNotificationPreferences.AllNotificationsEnabled

        //Check channels
        notificationsEnabled && with(this) {
            // All three channels off gives disabled although the app switch is on.
            chatChannelEnabled == false && reactionsChannelEnabled == false && otherChannelEnabled == false
        } -> AndroidNotificationPreferences.AllNotificationsDisabled

        notificationsEnabled && with(this) {
            // Any mix, such as chat and other on but reactions off, falls through to
            // SomeNotificationsEnabled.
            chatChannelEnabled == true && reactionsChannelEnabled == true && otherChannelEnabled == true
        } -> AndroidNotificationPreferences.AllNotificationsEnabled

        else -> AndroidNotificationPreferences.SomeNotificationsEnabled
    }
}
