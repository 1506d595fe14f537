package com.garvonix.features.settings.account.notifications.utils

/**
 * Null channel fields mean unread, not off; the mapping treats all-null as enabled.
 */
data class RawAndroidNotificationPreferences(
    // system-level, app setting
    val notificationsEnabled: Boolean,
    // channel-level, not applicable prior to Android 8 ("OREO", SDK=26)
    val chatChannelEnabled: Boolean? = null,
    val reactionsChannelEnabled: Boolean? = null,
    val otherChannelEnabled: Boolean? = null
)
