package com.garvonix.features.coaching

import com.garvonix.models.ChatMessage
import com.garvonix.shared.models.PendingChatMessage
import java.util.Date

/**
 * The message as a pending message to send again: same uuid (so the server sees the same
 * message), sender, body, file, type and link previews. A message without a date is dated now.
 */
fun ChatMessage.toPendingChatMessage(): PendingChatMessage = PendingChatMessage(
    sender = sender,
    body = body,
    nonce = uuid,
    timeStamp = createdAt ?: Date(),
    fileInfo = file,
    originGroupId = null,
    type = type,
    linkPreviews = linkPreviews,
)
