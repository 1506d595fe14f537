package com.garvonix.features.chatfeed

class CallUserCoroutine(
    private val viewModel: ChatStreamMessagesViewModel,
    private val calleeUuid: String
) {

    // Broadcasts a call event for the callee's membership once the chat is available
    suspend fun run() {
        // With no membership for the callee, nothing is broadcast.
        viewModel.repo.getChatMembership(calleeUuid)?.let { chatMembership ->
            viewModel.chat.leftMap {
                // This is set only inside leftMap, so no call event goes out when chat holds its
                // other side.
                viewModel._broadcastEvents.value =
                    ChatStreamMessagesViewModel.BroadcastEvents.CallUser(chatMembership)
            }
        }
    }
}
