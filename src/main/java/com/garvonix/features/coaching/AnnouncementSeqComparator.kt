/*
 * Orders items by ascending Announcement seq. Any argument that is not an Announcement throws
 * ClassCastException.
 */
package com.garvonix.features.coaching

import com.garvonix.models.Announcement
import java.util.Comparator

internal class AnnouncementSeqComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as Announcement).seq, (b as Announcement).seq)
    }
}
