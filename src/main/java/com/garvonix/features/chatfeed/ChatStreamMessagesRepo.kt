/*
 * Declares the data-layer calls the chat stream uses. Fetch, reaction and clearUnreads calls
 * return only success or an Exception through Result<Unit, Exception>. Chat data itself reaches
 * callers through the query, listen and lookup methods.
 */
package com.garvonix.features.chatfeed

import com.garvonix.models.AvailableReaction
import com.garvonix.models.ChatMembership
import com.garvonix.models.ChatMessage
import com.garvonix.models.ChatWithMessages
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.Settings
import com.garvonix.network.Result
import kotlinx.coroutines.flow.Flow

/**
 * Chat stream data layer API
 */
interface ChatStreamMessagesRepo {

    /**
     * A null result means no membership was found for this callee.
     */
    suspend fun getChatMembership(calleeUuid: String): ChatMembership?

    suspend fun fetchMessagesForChat(
        chatUuid: String,
        sinceSeq: Long,
        maxSeq: Long
    ): Result<Unit, Exception>

    suspend fun fetchChatMemberships(chatUuid: String): Result<Unit, Exception>

    /**
     * The Flow can emit null, so collectors must handle a missing chat.
     */
    fun listenForChatWithMessages(chatUuid: String): Flow<ChatWithMessages?>

    suspend fun fetchChatWithMessage(chatUuid: String): Result<Unit, Exception>

    suspend fun removeReaction(
        chatUuid: String,
        chatMessageUuid: String,
        reactionName: String
    ): Result<Unit, Exception>

    suspend fun addReaction(
        chatUuid: String,
        chatMessageUuid: String,
        reactionName: String
    ): Result<Unit, Exception>

    /**
     * The message uuid comes before the chat uuid here, which is the reverse of the reaction
     * calls.
     */
    suspend fun queryChatMessage(
        chatMessageUuid: String,
        chatUuid: String
    ): ChatMessage?

    suspend fun updateChatMessageWith(
        linkPreview: LinkPreviewInfo,
        chatMessageUuid: String,
        chatUuid: String
    )

    /**
     * Unlike the other fetch calls, this one returns its data inside the Result.
     */
    suspend fun fetchLinkPreview(url: String): Result<LinkPreviewInfo, Exception>

    /**
     * highestSequence uses the same sequence numbering as fetchMessagesForChat's sinceSeq and
     * maxSeq.
     */
    suspend fun clearUnreads(
        chatUuid: String,
        highestSequence: Long
    ): Result<Unit, Exception>

    suspend fun availableReactions(): List<AvailableReaction>

    suspend fun getAllLanguages(): List<Settings.Language>

}
