/*
 * Serves the coaching chat by passing reads, unread clearing and fetches to the messages repo and
 * file uploads to the composer repo, while building, caching and posting outgoing messages itself.
 * An outgoing message is first built with a fresh nonce and cached as pending through the composer
 * repo, and then sent as that same pending message. The server's copy of the sent message is saved
 * to the database on the IO dispatcher. By default both repos share one messages repo instance,
 * because the default composer repo is built with the messagesRepo passed here.
 */
package com.garvonix.features.coaching

import android.net.Uri
import com.garvonix.composer.attachments.ComposeAttachment
import com.garvonix.composer.attachments.generateComposeAttachment
import com.garvonix.features.chatfeed.ChatStreamComposerRepo
import com.garvonix.features.chatfeed.ChatStreamComposerRepoImpl
import com.garvonix.features.chatfeed.ChatStreamMessagesRepo
import com.garvonix.features.chatfeed.ChatStreamMessagesRepoImpl
import com.garvonix.features.chatfeed.request
import com.garvonix.models.ChatMessage
import com.garvonix.models.ChatWithMessages
import com.garvonix.models.FileInfo
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.ChatOperations
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.models.PendingChatMessage
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The coaching chat's data: the stored chat with its messages and the chat calls, as every chat
 * screen has them (the chat stream repos); a message written here is stored as sending before it
 * goes out.
 */
internal class CoachingStreamRepoImpl(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val messagesRepo: ChatStreamMessagesRepo = ChatStreamMessagesRepoImpl(),
    private val composerRepo: ChatStreamComposerRepo = ChatStreamComposerRepoImpl(messagesRepo = messagesRepo),
    private val dbWrapper: DBWrapper = DBWrapper.getInstance(),
    private val chatOperations: ChatOperations = V2.getInstance().chat(),
) : CoachingStreamRepo {

    override fun listenForChatWithMessages(chatUuid: String): Flow<ChatWithMessages?> =
        messagesRepo.listenForChatWithMessages(chatUuid)

    override suspend fun clearUnreads(chatUuid: String, highestSequence: Long): Result<Unit, Exception> =
        messagesRepo.clearUnreads(chatUuid, highestSequence)

    override suspend fun fetchChatWithMessage(chatUuid: String): Result<Unit, Exception> =
        messagesRepo.fetchChatWithMessage(chatUuid)

    override suspend fun fetchMessagesForChat(chatUuid: String, sinceSeq: Long, maxSeq: Long): Result<Unit, Exception> =
        messagesRepo.fetchMessagesForChat(chatUuid, sinceSeq, maxSeq)

    /**
     * The uploaded file info becomes a compose attachment that also keeps the local uri; a failed
     * upload stays an Error and nothing is generated.
     */
    override suspend fun uploadFile(uri: Uri): Result<ComposeAttachment, Exception> =
        composerRepo.uploadFile(uri).map { generateComposeAttachment(it, uri) }

    override suspend fun cacheMessage(chatUuid: String, formattedMessage: String?, fileInfo: FileInfo?): PendingChatMessage? {
        // Each call gets a new random nonce, so two cached messages never share one; the type is
        // "attachment" whenever fileInfo is non-null, even if formattedMessage also has text.
        val message = PendingChatMessage(
            sender = composerRepo.currentUserSummary(),
            body = formattedMessage,
            nonce = UUID.randomUUID().toString(),
            timeStamp = Date(),
            fileInfo = fileInfo,
            originGroupId = null,
            type = if (fileInfo != null) "attachment" else "text",
        )
        // The message is cached before it is returned, so the caller can hand the returned message
        // to sendMessage; as written, this function never returns null.
        cachePendingChatMessage(chatUuid, message)
        return message
    }

    /**
     * The callback request runs first; a null message from the server becomes an Error, and only a
     * non-null message is saved under chatUuid and returned. Any Error from an earlier step skips
     * the save.
     */
    override suspend fun sendMessage(chatUuid: String, pendingChatMessage: PendingChatMessage): Result<ChatMessage, Exception> =
        request<ChatMessage> { success, fail -> chatOperations.postMessagesForChat(chatUuid, pendingChatMessage, success, fail) }
            .flatMap { sent -> sent?.let { Success(it) } ?: Error(IllegalStateException("No message sent back")) }
            .suspendMap { sent ->
                withContext(ioDispatcher) { dbWrapper.saveChatMessages(mapOf(chatUuid to listOf(sent))) }
                sent
            }

    /**
     * cacheMessage above stores its new pending messages through this same path.
     */
    override suspend fun cachePendingChatMessage(chatUuid: String, pendingChatMessage: PendingChatMessage) =
        composerRepo.cacheMessage(chatUuid, pendingChatMessage)
}
