package com.garvonix.shared.models

import com.garvonix.models.RelatedUser
import java.io.Serializable
import java.util.UUID

/**
 * A chat that exists only on this device until its first message is sent: who it is with, the
 * class it was started from, and the uuid the new chat will get.
 */
data class PendingChat(
    val recipients: List<RelatedUser>,
    val originGroupId: Long?,
    val pendingChatUUID: String = UUID.randomUUID().toString()
) : Serializable {

    init {
        require(recipients.isNotEmpty()) { "The recipients cannot be empty" }
    }

    /**
     * The one recipient's name, or the recipients' first names (full names where there is none)
     * joined with ", ".
     */
    val title: String
        get() = if (recipients.size == 1) {
            recipients[0].name.orEmpty()
        } else {
            recipients.joinToString(", ") { it.firstName ?: it.name.orEmpty() }
        }

    val isGroupChat: Boolean
        get() = recipients.size > 1
}
