package com.garvonix.shared.models

import com.garvonix.models.Announcement

/**
 * Whether [announcements] reach further than [previous]: its highest seq is above the highest seq
 * of [previous]. Anything non-empty is newer than nothing.
 */
fun areAnnouncementsNewer(announcements: List<Announcement>?, previous: List<Announcement>?): Boolean {
    val newest = announcements?.maxOfOrNull { it.seq } ?: return false
    val previousNewest = previous?.maxOfOrNull { it.seq } ?: return true
    return newest > previousNewest
}
