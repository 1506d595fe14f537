/*
 * Orders announcement threads by the position of their thread type in a fixed ranking.
 */
package com.garvonix.features.home.inbox

import com.garvonix.models.AnnouncementThread
import com.garvonix.models.ThreadType

class AnnouncementThreadComparator : Comparator<AnnouncementThread> {

    val order = listOf(
            ThreadType.EVERYONE,
            ThreadType.ADMIN,
            ThreadType.TEACHER,
            ThreadType.PARENT,
            ThreadType.STUDENT,
            ThreadType.UNKNOWN,
            null)

    override fun compare(t1: AnnouncementThread?, t2: AnnouncementThread?): Int {
        // A null thread or a null type ranks last at index 6, while a type missing from the list
        // gets -1 and sorts first.
        val order1 = order.indexOf(t1?.threadType)
        val order2 = order.indexOf(t2?.threadType)
        return Integer.compare(order1, order2)
    }

}
