/*
 * Three-way summary of whether the app's notifications are enabled.
 */
package com.garvonix.features.settings.account.notifications

enum class AndroidNotificationPreferences {
    AllNotificationsDisabled,
    AllNotificationsEnabled,
    SomeNotificationsEnabled
}
