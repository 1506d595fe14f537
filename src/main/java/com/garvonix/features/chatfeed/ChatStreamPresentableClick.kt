/*
 * Defines, as a sealed hierarchy, each click or long click that a chat stream item can report,
 * with each case carrying the message or value its handler needs. Because the hierarchy is sealed,
 * an exhaustive `when` over it fails to compile until a newly added case is handled. Each case is
 * a data class, so two events with equal fields compare equal.
 */
package com.garvonix.features.chatfeed

import com.garvonix.models.AvailableReaction
import com.garvonix.models.FileInfo
import com.garvonix.models.Reaction

sealed class ChatStreamPresentableClick {

    data class DeliveryStatusClicked(val message: ChatStreamPresentable.ChatMessageType.Message) : ChatStreamPresentableClick()

    /**
     * selectedAttachmentIndex is meant as a position in attachments, but nothing here checks that
     * it is in range. Equality and hashCode follow the list's current contents, which the holder
     * can still change.
     */
    data class AttachmentClicked(
        val selectedAttachmentIndex: Int,
        val attachments: MutableList<FileInfo>
    ) : ChatStreamPresentableClick()

    data class LinkClicked(val urlString: String) : ChatStreamPresentableClick()

    sealed class HeaderClicked : ChatStreamPresentableClick() {

        data class ReactionSummaryClicked(val message: ChatStreamPresentable.ChatMessageType.Message) : HeaderClicked()
        data class ScheduledMessageClicked(val message: ChatStreamPresentable.ChatMessageType.Message) : HeaderClicked()
        data class DeliverySummaryClicked(val message: ChatStreamPresentable.ChatMessageType.Message) : HeaderClicked()

    }

    /**
     * The cases nested here extend ChatStreamPresentableClick directly, not this class, so an `is
     * ReactionPresentableClick` check does not match them.
     */
    sealed class ReactionPresentableClick : ChatStreamPresentableClick() {
        data class AddReactionClicked(
            val viewTag: String,
            val message: ChatStreamPresentable.ChatMessageType.Message
        ) : ChatStreamPresentableClick()

        data class ReactionClicked(
            val reactionName: String,
            val message: ChatStreamPresentable.ChatMessageType.Message
        ) : ChatStreamPresentableClick()

        data class ReactionLongClicked(
            val reactionName: String,
            val message: ChatStreamPresentable.ChatMessageType.Message
        ) : ChatStreamPresentableClick()

    }

    data class TranslationsFooterClicked(val message: ChatStreamPresentable.ChatMessageType.Message) : ChatStreamPresentableClick()

    data class BodyLongClicked(
        val viewTag: String,
        val message: ChatStreamPresentable.ChatMessageType.Message
    ) : ChatStreamPresentableClick()

    data class BodyClicked(
        val viewTag: String,
        val message: ChatStreamPresentable.ChatMessageType.Message
    ) : ChatStreamPresentableClick()

    /**
     * Shares its simple name with ReactionPresentableClick.ReactionClicked, so the two are told
     * apart only by qualification; this one carries an AvailableReaction rather than a name.
     */
    data class ReactionClicked(
        val reaction: AvailableReaction,
        val message: ChatStreamPresentable.ChatMessageType.Message
    ) : ChatStreamPresentableClick()

    /**
     * As with ReactionPresentableClick, the nested cases extend ChatStreamPresentableClick
     * directly.
     */
    sealed class ReactionsFooterClick : ChatStreamPresentableClick() {
        data class ExistingReactionClicked(val reaction: Reaction, val message: ChatStreamPresentable.ChatMessageType.Message) : ChatStreamPresentableClick()
        data class ExistingReactionLongClicked(val message: ChatStreamPresentable.ChatMessageType.Message) : ChatStreamPresentableClick()
    }

}
