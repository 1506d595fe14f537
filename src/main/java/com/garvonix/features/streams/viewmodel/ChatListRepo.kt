package com.garvonix.features.streams.viewmodel

import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.ReactionSummary
import com.garvonix.models.StreamItem
import kotlinx.coroutines.flow.Flow

/**
 * The data layer behind a ChatListViewModel for one kind of stream. streamUuid is the stream being
 * shown; it is null until the view model starts a stream.
 */
abstract class ChatListRepo<T : ChatDataType> {

    var streamUuid: String? = null

    abstract val chatPresentableTransformer: ChatPresentableTransformer<T>

    /**
     * Emits the stream's data again whenever it changes.
     */
    abstract fun dataSource(streamUuid: String): Flow<T>

    /**
     * Fetches the messages of streamUuid between the given seqs (null for no bound) and stores
     * them, so dataSource emits them.
     */
    abstract suspend fun fetchMessages(sinceSeq: Long?, maxSeq: Long?)

    abstract suspend fun queryReceivedStreamItems(streamUuid: String): List<StreamItem>

    abstract suspend fun updateMessageWith(linkPreviewInfo: LinkPreviewInfo, messageUuid: String)

    abstract fun deliverySummaryIntent(messageUuid: String): ChatListViewModel.DeliverySummaryType?

    abstract suspend fun messageDetail(messageUuid: String): ChatListViewModel.MessageDetail?

    abstract suspend fun reactionSummaryIntent(messageUuid: String): ReactionSummary?

    abstract suspend fun updateReactions(messageUuid: String, reactionName: String, isAdd: Boolean)

    /**
     * Marks the stream read up to seq; streams without a read mark do nothing.
     */
    open suspend fun markReadUpTo(seq: Long) = Unit
}
