package com.garvonix.utils

import com.garvonix.models.OfficeHours
import com.garvonix.models.RelatedUser
import com.garvonix.shared.models.PendingChat

/**
 * Chats started on this device before their first message is sent.
 */
object PendingChatUtils {

    /**
     * A new pending chat with these recipients, started from the class with this id (none when
     * the id is not > 0). A pending chat holds only its recipients and that class, so the office
     * hours and subject given have no place in it.
     */
    @JvmStatic
    fun generateNewFor(officeHours: OfficeHours?, recipients: List<RelatedUser>, originGroupId: Long, subject: String?): PendingChat =
        PendingChat(recipients, originGroupId.takeIf { it > 0 })
}
