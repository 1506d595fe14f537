/*
 * Supplies ChatListViewModel with one chat. dataSource maps the stored chat, its messages and its
 * memberships into ChatStreamData, and the nested transformer turns that into rows. Calls that
 * need the chat use the inherited streamUuid and, while it is unset, return without effect or with
 * null. Fetches, link preview updates, reactions and read marks are all passed to the messages
 * repo with that uuid.
 */
package com.garvonix.features.streams.chat

import com.garvonix.features.chatfeed.ChatStreamMessagesRepo
import com.garvonix.features.chatfeed.ChatStreamMessagesRepoImpl
import com.garvonix.features.chatfeed.ChatStreamPresentable
import com.garvonix.features.chatfeed.ChatStreamMessagesMapper
import com.garvonix.features.streams.viewmodel.ChatDataType
import com.garvonix.features.streams.viewmodel.ChatListRepo
import com.garvonix.features.streams.viewmodel.ChatListViewModel
import com.garvonix.features.streams.viewmodel.ChatPresentableTransformer
import com.garvonix.models.ChatMessage
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.ReactionSummary
import com.garvonix.models.StreamItem
import com.garvonix.utils.DateWrapper
import com.garvonix.utils.isSentByUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * One chat as a unified stream: the stored chat with its messages and members, fetched from and
 * changed on the server through the chat messages repo.
 */
class ChatStreamListRepo(
    private val messagesRepo: ChatStreamMessagesRepo = ChatStreamMessagesRepoImpl(),
) : ChatListRepo<ChatDataType.ChatStreamData>() {

    override val chatPresentableTransformer: ChatPresentableTransformer<ChatDataType.ChatStreamData> =
        ChatStreamDataTransformer()

    /**
     * A chat that is not stored becomes ChatStreamData with all three fields null, which the
     * transformer shows as no rows.
     */
    override fun dataSource(streamUuid: String): Flow<ChatDataType.ChatStreamData> =
        messagesRepo.listenForChatWithMessages(streamUuid).map {
            ChatDataType.ChatStreamData(it?.chat, it?.messages, it?.memberships)
        }

    /**
     * Without bounds the chat with its newest messages is fetched; with bounds only the messages
     * between them (a missing upper bound stays at the lower one).
     */
    override suspend fun fetchMessages(sinceSeq: Long?, maxSeq: Long?) {
        val chatUuid = streamUuid ?: return
        if (sinceSeq == null && maxSeq == null) {
            messagesRepo.fetchChatWithMessage(chatUuid)
        } else {
            // For example, sinceSeq 40 with maxSeq null fetches 40..40, and sinceSeq null with
            // maxSeq 90 fetches 0..90.
            messagesRepo.fetchMessagesForChat(chatUuid, sinceSeq ?: 0L, maxSeq ?: sinceSeq ?: 0L)
        }
    }

    /**
     * Null when no stream is set or the message is not stored.
     */
    private suspend fun queryMessage(messageUuid: String): ChatMessage? =
        streamUuid?.let { messagesRepo.queryChatMessage(chatMessageUuid = messageUuid, chatUuid = it) }

    /**
     * Reads the stored messages once and drops those the user sent. It uses the uuid it is given,
     * not the inherited streamUuid.
     */
    override suspend fun queryReceivedStreamItems(streamUuid: String): List<StreamItem> =
        messagesRepo.listenForChatWithMessages(streamUuid).first()?.messages.orEmpty().filterNot { it.isSentByUser() }

    override suspend fun updateMessageWith(linkPreviewInfo: LinkPreviewInfo, messageUuid: String) {
        val chatUuid = streamUuid ?: return
        messagesRepo.updateChatMessageWith(linkPreviewInfo, messageUuid, chatUuid)
    }

    override fun deliverySummaryIntent(messageUuid: String): ChatListViewModel.DeliverySummaryType? =
        streamUuid?.let { ChatListViewModel.DeliverySummaryType.ChatMessage(chatUuid = it, messageUuid = messageUuid) }

    /**
     * A missing sender or date becomes an empty string. The message is replyable only when
     * canReact is exactly true, and hasReacted is true if any of its reactions is the user's.
     */
    override suspend fun messageDetail(messageUuid: String): ChatListViewModel.MessageDetail? =
        queryMessage(messageUuid)?.let { message ->
            ChatListViewModel.MessageDetail(
                senderName = message.sender2?.name.orEmpty(),
                sentDate = message.createdAt?.let { DateWrapper.get().getMessageDetailFormattedDate(it) }.orEmpty(),
                isReplyable = message.canReact == true,
                hasReacted = message.reactionSummary?.reactions?.any { it.hasReacted } == true,
            )
        }

    override suspend fun reactionSummaryIntent(messageUuid: String): ReactionSummary? =
        queryMessage(messageUuid)?.reactionSummary

    override suspend fun updateReactions(messageUuid: String, reactionName: String, isAdd: Boolean) {
        // isAdd chooses between adding and removing; nothing is sent when no stream is set.
        val chatUuid = streamUuid ?: return
        if (isAdd) {
            messagesRepo.addReaction(chatUuid, messageUuid, reactionName)
        } else {
            messagesRepo.removeReaction(chatUuid, messageUuid, reactionName)
        }
    }

    override suspend fun markReadUpTo(seq: Long) {
        val chatUuid = streamUuid ?: return
        messagesRepo.clearUnreads(chatUuid, seq)
    }

    /**
     * A chat not stored yet shows nothing.
     */
    private class ChatStreamDataTransformer : ChatPresentableTransformer<ChatDataType.ChatStreamData> {
        /**
         * One mapper serves every transform call.
         */
        private val mapper = ChatStreamMessagesMapper(null, null, null) {}

        override fun transform(data: ChatDataType.ChatStreamData): List<ChatStreamPresentable> {
            val chat = data.chat ?: return emptyList()
            // Null messages count as none, so a stored chat with no messages still maps.
            return mapper.toPresentables(chat, data.messages.orEmpty(), emptyMap())
        }
    }
}
