package com.garvonix.features.chatfeed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches two sync jobs in the given scope and then collects the chat with its messages from the repo.
  * If any of them fails, the cancellation travels up to the parent coroutine, so the others stop as well.
*/
internal suspend fun CoroutineScope.syncChatStream(
    viewModel: ChatStreamMessagesViewModel,
    chatUuid: String,
) {
    // This launch and the next start first; they run alongside the collect below rather than
    // before it.
    launch {
        syncChatFirst(viewModel)
    }

    launch {
        syncChatSecond(viewModel)
    }

    // Collecting suspends until the flow ends or the scope is cancelled.
    viewModel.repo
        .listenForChatWithMessages(chatUuid)
        .collect(
            syncChatCollector(viewModel),
        )
}
