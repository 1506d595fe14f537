package com.garvonix.utils

import com.garvonix.models.Announcement

object AnnouncementUtils {

    /**
     * The class name an announcement is shown under: its recipients' display name.
     */
    @JvmStatic
    fun getDisplayClassName(announcement: Announcement): String = announcement.displayClassName ?: ""
}
