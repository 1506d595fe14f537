/*
 * Sets or clears the launcher icon badge count through ShortcutBadger, checking support against
 * the application instance on each call and skipping the change when badges are unsupported.
 */
package com.garvonix.utils

import com.garvonix.TeacherApp

import me.leolin.shortcutbadger.ShortcutBadger

object BadgeUtils {
    private fun isBadgeSupported() =
        ShortcutBadger.isBadgeCounterSupported(TeacherApp.getInstance())

    @JvmStatic
    fun resetBadge() {
        if (isBadgeSupported()) {
            ShortcutBadger.removeCount(TeacherApp.getInstance())
        }
    }

    @JvmStatic
    fun setBadgeCount(count: Int) {
        if (isBadgeSupported()) {
            ShortcutBadger.applyCount(TeacherApp.getInstance(), count)
        }
    }
}
