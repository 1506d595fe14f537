/*
 * Builds the long-press info sheet for a chat message and handles the item the user picks. The
 * stored message is looked up by uuid and turned into a sender name, a date and an item list. The
 * sheet is posted as an event through the delegate, and its result goes to copy, the reaction
 * popup or the reaction summary.
 */
package com.garvonix.features.chatfeed

import com.garvonix.shared.viewmodel.ViewDelegate
import com.garvonix.utils.DateWrapper

class BodyLongClickedCoroutine(
    private val viewModel: ChatStreamMessagesViewModel,
    private val message: ChatStreamPresentable.ChatMessageType.Message,
    private val viewDelegate: ViewDelegate,
    private val viewTag: String,
) {

    // Shows the message info bottom sheet and handles the item the user picks
    suspend fun run() {
        // If no stored message matches the uuid, nothing is shown and run ends early.
        val chatMessage = viewModel.queryChatMessage(message.uuid) ?: return
        // A missing sender or creation date becomes an empty string rather than null in the sheet.
        val senderName = chatMessage.sender2?.name ?: ""
        val sentDate =
            (chatMessage.createdAt?.let { DateWrapper.get().getMessageDetailFormattedDate(it) }
                ?: "")

        // CopyText is always first. For example, a message that can be reacted to and already has
        // reactions lists CopyText, AddReaction, ViewAllReactions in that order.
        val items =
            mutableListOf<ChatStreamMessagesViewModel.ChatMessageInfoBottomSheet.Item>(ChatStreamMessagesViewModel.ChatMessageInfoBottomSheet.Item.CopyText)
        // canReact is nullable, so null is treated the same as false.
        if (chatMessage.canReact == true) {
            items.add(ChatStreamMessagesViewModel.ChatMessageInfoBottomSheet.Item.AddReaction)
        }
        if (chatMessage.hasReactions()) {
            items.add(ChatStreamMessagesViewModel.ChatMessageInfoBottomSheet.Item.ViewAllReactions)
        }

        val chatMessageInfoBottomSheet =
            ChatStreamMessagesViewModel.ChatMessageInfoBottomSheet(senderName, sentDate, items)
        viewDelegate.action {
            viewModel._events.value =
                ChatStreamMessagesViewModel.Events
                    .ShowChatMessageInfoBottomSheet(chatMessageInfoBottomSheet)
        }.map {
            when (it) {
                ChatStreamMessagesViewModel.ChatMessageInfoBottomSheet.Item.CopyText -> {
                    viewModel._events.value =
                        ChatStreamMessagesViewModel.Events
                            .CopyToClipboard(message.bodyText)
                }
                ChatStreamMessagesViewModel.ChatMessageInfoBottomSheet.Item.AddReaction -> {
                    // Reuses the tap flow, so picking AddReaction opens the same reactions popup
                    // for this view tag.
                    viewModel.bodyClicked(viewTag, message)
                }
                ChatStreamMessagesViewModel.ChatMessageInfoBottomSheet.Item.ViewAllReactions -> {
                    viewModel.goToReactionSummary(message)
                }
            }
        }
    }
}
