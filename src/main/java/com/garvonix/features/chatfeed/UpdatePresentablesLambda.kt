/*
 * State reducer that puts ready presentables into the Right branch of the view state's messages
 * field and sets the new-message flag; copy keeps every other field unchanged.
 */
package com.garvonix.features.chatfeed

import com.garvonix.shared.types.Right

internal class UpdatePresentablesLambda(
    private val newPresentables: List<MessagePresentable>,
    private val hasNewMessage: Boolean
): (ChatStreamMessagesViewModel.ViewState) -> ChatStreamMessagesViewModel.ViewState {
    override fun invoke(currentState: ChatStreamMessagesViewModel.ViewState) = currentState.copy(
        messagesPresentables = Right(newPresentables),
        hasNewMessage = hasNewMessage
    )
}
