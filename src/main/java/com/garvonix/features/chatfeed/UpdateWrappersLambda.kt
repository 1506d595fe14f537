/*
 * State reducer that puts raw message wrappers into the Left branch of the view state's messages
 * field and sets the new-message flag; copy keeps every other field.
 */
package com.garvonix.features.chatfeed

import com.garvonix.shared.types.Left

internal class UpdateWrappersLambda(
    private val newWrappers: List<MessageWrapper>,
    private val hasNewMessage: Boolean
): (ChatStreamMessagesViewModel.ViewState) -> ChatStreamMessagesViewModel.ViewState {
    override fun invoke(currentState: ChatStreamMessagesViewModel.ViewState) = currentState.copy(
        messagesPresentables = Left(newWrappers),
        hasNewMessage = hasNewMessage
    )
}
