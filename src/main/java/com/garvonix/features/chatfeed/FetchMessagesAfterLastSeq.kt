package com.garvonix.features.chatfeed

import com.garvonix.models.ChatMessage

/**
 * Fetches the chat's messages between [lastMessageSeq] and this message's [ChatMessage.seq].
 */
internal suspend fun ChatMessage.fetchMessagesAfterLastSeq(
    model: ChatStreamComposerViewModel,
    chatUuid: String,
    lastMessageSeq: Long,
) = model.repo.fetchChatMessages(chatUuid, lastMessageSeq, seq)
