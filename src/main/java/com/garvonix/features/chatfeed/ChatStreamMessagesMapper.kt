/*
 * Builds the rows of the chat screen from stored messages, sorted by seq so that a message still
 * being sent (seq Long.MAX_VALUE in the composer repo) comes last. toWrappers serves the older
 * list and works out stacking through positionInfo. toPresentables serves the newer list and only
 * adds time bars. Both lists start with a preamble of the chat title, and both decide time bars
 * with needsTimeBar, so the two lists break at the same places.
 */
package com.garvonix.features.chatfeed

import com.garvonix.features.coaching.toReactionPresentables
import com.garvonix.models.Chat
import com.garvonix.models.ChatMessage
import com.garvonix.ui.listeners.BroadcastItemClickListener
import com.garvonix.ui.listeners.ChatMessageItemClickListener
import com.garvonix.ui.listeners.PhoneCallItemClickListener
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagePositionInfo
import com.garvonix.utils.isSentByUser
import kotlin.math.abs

/**
 * Turns a chat's stored messages (in seq order) into what the chat screen lists: the older
 * wrappers, or the presentables of the newer list. Messages of one sender less than an hour apart
 * form a stack; a gap of an hour or more between two messages gets a time bar.
 */
internal class ChatStreamMessagesMapper(
    private val chatMessageItemClickListener: ChatMessageItemClickListener?,
    private val broadcastItemClickListener: BroadcastItemClickListener?,
    private val phoneCallItemClickListener: PhoneCallItemClickListener?,
    private val onGapViewed: (ChatMessage) -> Unit,
) {

    fun toWrappers(chat: Chat, messages: List<ChatMessage>): List<ChatFeedDataWrapper> {
        val sorted = messages.sortedBy { it.seq }
        // The preamble is always the first row, so an empty message list still gives one row.
        val wrappers = mutableListOf(ChatFeedDataWrapper.makePreamble(chat.title))
        // Neighbours come from the sorted list. getOrNull gives null at either end, which makes
        // the first message first in its stack and marks the last one as lastMessage.
        sorted.forEachIndexed { index, message ->
            val info = positionInfo(sorted.getOrNull(index - 1), message, sorted.getOrNull(index + 1))
            if (info.isTimebarNeeded) {
                // needsTimeBar is only true when createdAt is set, so every time bar gets a time.
                message.createdAt?.let { wrappers.add(ChatFeedDataWrapper.makeTimeBar(it)) }
            }
            // Every type other than phone_call, system and gap, null included, becomes a bubble.
            // The gap row passes only a non-null message on to onGapViewed.
            wrappers.add(
                when (message.type) {
                    "phone_call" -> ChatFeedDataWrapper.makePhoneCallMessage(
                        chat.type, message, chatMessageItemClickListener, info, phoneCallItemClickListener
                    )
                    "system" -> ChatFeedDataWrapper.makeSystemMessage(message, chatMessageItemClickListener)
                    "gap" -> ChatFeedDataWrapper.makeMessageGap(message) { it?.let(onGapViewed) }
                    else -> ChatFeedDataWrapper.makeMessageBubble(
                        chat.type, message, chatMessageItemClickListener, broadcastItemClickListener, info
                    )
                }
            )
        }
        return wrappers
    }

    /**
     * [showingOriginal] names the translated messages whose original text is shown instead.
     */
    fun toPresentables(
        chat: Chat,
        messages: List<ChatMessage>,
        showingOriginal: Map<String, Boolean>,
    ): List<ChatStreamPresentable> {
        val sorted = messages.sortedBy { it.seq }
        val presentables = mutableListOf<ChatStreamPresentable>(
            ChatStreamPresentable.Decoration.Preamble(chat.title, chat.properTitle.orEmpty())
        )
        // Unlike toWrappers, no stack positions are worked out here. A message missing from
        // showingOriginal shows its translated body.
        sorted.forEachIndexed { index, message ->
            if (needsTimeBar(sorted.getOrNull(index - 1), message)) {
                message.createdAt?.let { presentables.add(ChatStreamPresentable.Decoration.TimeBar(it)) }
            }
            presentables.add(toPresentable(message, showingOriginal[message.uuid] == true))
        }
        return presentables
    }

    /**
     * Gap bounds fall back to 0 and to the gap's own seq when params are missing. A message shows
     * its original text only when that is asked for and its translation details hold one;
     * otherwise it shows its body, or an empty string. Reactions are null unless canReact is true
     * and there is at least one reaction.
     */
    private fun toPresentable(message: ChatMessage, showOriginal: Boolean): ChatStreamPresentable = when (message.type) {
        "phone_call" -> ChatStreamPresentable.ChatMessageType.PhoneCall(
            message = message,
            isSentByUser = message.isSentByUser(),
            phoneCreatedAt = message.createdAt,
        )
        "system" -> ChatStreamPresentable.ChatMessageType.System(
            messageUuid = message.uuid,
            messageSeq = message.seq,
            text = message.body.orEmpty(),
            webLinks = message.bodyAttributes,
            systemCreatedAt = message.createdAt,
        )
        "gap" -> ChatStreamPresentable.ChatMessageType.Gap(
            gapMessageUuid = message.uuid,
            gapMessageSeq = message.seq,
            sinceSeq = message.params?.sinceSeq ?: 0L,
            maxSeq = message.params?.maxSeq ?: message.seq,
            gapCreatedAt = message.createdAt,
        )
        else -> ChatStreamPresentable.ChatMessageType.Message(
            chatMessageUuid = message.uuid,
            chatMessageSeq = message.seq,
            bodyText = message.translationDetails?.originalText?.takeIf { showOriginal } ?: message.body.orEmpty(),
            isChatMessageReceived = !message.isSentByUser(),
            senderUuid = message.sender2?.uuid,
            messageCreatedAt = message.createdAt,
            attachments = message.files,
            translationDetails = message.translationDetails,
            isUrgent = message.urgent == true,
            reactionPresentables = message.reactionSummary?.reactions
                ?.takeIf { message.canReact == true && it.isNotEmpty() }?.toReactionPresentables(),
        )
    }

    /**
     * Example for one sender: A at 10:00, B at 10:30, C at 11:45. B follows A by 30 minutes, so B
     * is not first in its stack and A is not last. C follows B by 75 minutes, so C gets a time bar
     * and starts a new stack, which makes B last in its stack. System and gap rows are never first
     * in a stack and always last.
     */
    private fun positionInfo(previous: ChatMessage?, current: ChatMessage, next: ChatMessage?): ChatMessagePositionInfo {
        val timeBar = needsTimeBar(previous, current)
        val stackable = current.type != "system" && current.type != "gap"
        return ChatMessagePositionInfo.builder()
            .setFirstInStack(stackable && (previous == null || timeBar || !sameStack(previous, current)))
            .setLastInStack(!stackable || next == null || needsTimeBar(current, next) || !sameStack(current, next))
            .setLastMessage(next == null)
            .setTimebarNeeded(timeBar)
            .build()
    }

    /** Two messages without a known sender never share a stack. */
    private fun sameStack(message: ChatMessage, other: ChatMessage): Boolean =
        message.sender2?.uuid != null && message.sender2?.uuid == other.sender2?.uuid

    /**
     * False for the first message, for a missing time, and for system or gap rows. Because of abs,
     * an out-of-order time also counts as a gap, and a gap of exactly one hour (3,600,000 ms) is
     * enough for a bar.
     */
    private fun needsTimeBar(previous: ChatMessage?, current: ChatMessage): Boolean {
        val previousAt = previous?.createdAt ?: return false
        val currentAt = current.createdAt ?: return false
        return current.type != "system" && current.type != "gap" && abs(currentAt.time - previousAt.time) >= HOUR_MS
    }

    private companion object {
        /**
         * 60 × 60 × 1000 = 3,600,000 ms in an hour.
         */
        const val HOUR_MS = 60 * 60 * 1000L
    }
}
