package com.garvonix.shared.models

import com.garvonix.models.Availability
import com.garvonix.models.Chat
import com.garvonix.models.OfficeHours
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import com.garvonix.utils.DateWrapper

/**
 * Office hours of the chat a message goes to: an existing chat's office hours, or those of a
 * pending chat's one recipient. Without office hours a chat is always within them.
 */
object ChatExtensions {

    private fun officeHours(chatInfo: Either<Chat, PendingChat>): OfficeHours? = when (chatInfo) {
        is Left -> chatInfo.leftValue.officeHours
        is Right -> chatInfo.rightValue.recipients.singleOrNull()?.officeHours
    }

    @JvmStatic
    fun isCurrentlyInOfficeHours(chatInfo: Either<Chat, PendingChat>): Boolean =
        officeHours(chatInfo)?.inOfficeHours(DateWrapper.get().currentTimeCalendar) ?: true

    /**
     * The next office hours entry from now; null when the chat has no office hours.
     */
    @JvmStatic
    fun getNextAvailability(chatInfo: Either<Chat, PendingChat>): Availability? =
        officeHours(chatInfo)?.getNextAvailability(DateWrapper.get().currentTimeCalendar)
}
