/*
 * Builds the reaction popup flow for a tapped message. The reaction list is fetched and filtered
 * before the popup event is posted through the delegate, and the delegate's result drives the
 * reaction update.
 */
package com.garvonix.features.chatfeed

import com.garvonix.shared.viewmodel.ViewDelegate

class BodyClickedCoroutine(
    private val viewModel: ChatStreamMessagesViewModel,
    private val reactionsPopupDelegate: ViewDelegate,
    private val viewTag: String,
    private val message: ChatStreamPresentable.ChatMessageType.Message,
) {

    // Shows the popup with the active reactions and applies the one the user picks
    suspend fun run() {
        // Inactive reactions are dropped, so the popup lists only active ones.
        val availableReactions = viewModel.repo.availableReactions()
            .filter { it.isActive }

        reactionsPopupDelegate.action {
            viewModel._events.value =
                ChatStreamMessagesViewModel.Events.ShowReactionsPopup(
                    viewTag,
                    availableReactions,
                )
        }.map { selectedReaction ->
            viewModel.updateReaction(selectedReaction.name, message, true)
        }
    }
}
