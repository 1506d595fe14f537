/*
 * Adopts a newly created chat as the current chat, runs syncChat, then broadcasts the chat's uuid
 * as created.
 */
package com.garvonix.features.chatfeed

import com.garvonix.models.Chat
import com.garvonix.shared.types.Left

internal fun ChatStreamComposerViewModel.handleSendMessageCreatedChat(chat: Chat) {
    currentChat = Left(chat)
    syncChat()
    _broadcastEvents.value = ChatStreamComposerViewModel.BroadcastEvents.ChatCreated(chat.uuid)
}
