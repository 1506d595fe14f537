/*
 * Declares the coaching chat data layer. It offers a Flow that observes a chat with its messages,
 * plus suspend calls that fetch, page, clear unreads, upload files and send messages. Most of
 * these return Result, with an Exception on failure. cacheMessage yields a nullable
 * PendingChatMessage, the type that sendMessage and cachePendingChatMessage accept.
 */
package com.garvonix.features.coaching

import android.net.Uri
import com.garvonix.composer.attachments.ComposeAttachment
import com.garvonix.models.ChatMessage
import com.garvonix.models.ChatWithMessages
import com.garvonix.models.FileInfo
import com.garvonix.network.Result
import com.garvonix.shared.models.PendingChatMessage
import kotlinx.coroutines.flow.Flow

internal interface CoachingStreamRepo {
    fun listenForChatWithMessages(chatUuid: String): Flow<ChatWithMessages?>
    suspend fun clearUnreads(chatUuid: String, highestSequence: Long): Result<Unit, Exception>
    suspend fun fetchChatWithMessage(chatUuid: String): Result<Unit, Exception>
    suspend fun uploadFile(uri: Uri): Result<ComposeAttachment, Exception>
    /**
     * Both formattedMessage and fileInfo are nullable. A null return means no pending message was
     * produced.
     */
    suspend fun cacheMessage(
        chatUuid: String,
        formattedMessage: String?,
        fileInfo: FileInfo?
    ): PendingChatMessage?

    suspend fun sendMessage(
        chatUuid: String,
        pendingChatMessage: PendingChatMessage
    ): Result<ChatMessage, Exception>

    suspend fun cachePendingChatMessage(chatUuid: String, pendingChatMessage: PendingChatMessage)
    suspend fun fetchMessagesForChat(
        chatUuid: String,
        sinceSeq: Long,
        maxSeq: Long
    ): Result<Unit, Exception>

}
