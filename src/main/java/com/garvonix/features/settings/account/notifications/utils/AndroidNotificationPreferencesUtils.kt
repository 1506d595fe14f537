package com.garvonix.features.settings.account.notifications.utils

import android.content.Context

/**
 * The phone's notification settings for this app, as the account notifications screen reads them.
 */
fun getAndroidNotificationPreferences(context: Context): RawAndroidNotificationPreferences =
    context.getAndroidNotificationPreferences()
