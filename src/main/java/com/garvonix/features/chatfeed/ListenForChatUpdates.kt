/*
 * Copies each chat emitted by the repository listener into currentChat, and suspends for as long
 * as that flow keeps running.
 */
package com.garvonix.features.chatfeed

import com.garvonix.shared.types.Left
import kotlinx.coroutines.flow.collect

internal suspend fun listenForChatUpdates(vm: ChatStreamComposerViewModel, chatUuid: String) {
    vm.repo.listenForChat(chatUuid).collect { chat ->
        vm.currentChat = Left(chat)
    }
}
