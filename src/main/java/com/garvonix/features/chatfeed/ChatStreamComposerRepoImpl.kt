/*
 * Backs the chat composer with the store, the chat calls and the user module. Each server call is
 * wrapped by request around its success and fail listeners and chained with flatMap and
 * suspendMap. What the server sends back is written to the store on the IO dispatcher before the
 * caller gets the Result. Sending takes two steps: cacheMessage stores the message as sending so
 * it shows at once, then sendMessage posts it and stores the server's copy. Link previews fetched
 * here are also kept in memory for the life of this instance.
 */
package com.garvonix.features.chatfeed

import android.net.Uri
import com.garvonix.database.room.LinkPreviewInfoDao
import com.garvonix.database.room.RemindDBWrapper
import com.garvonix.models.Chat
import com.garvonix.models.ChatMessage
import com.garvonix.models.ChatMessageDeliverySummary
import com.garvonix.models.ChatSummary
import com.garvonix.models.DeliveryStatus
import com.garvonix.models.FileInfo
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.LinkPreviewPresentable
import com.garvonix.models.RelatedUserSummary
import com.garvonix.models.Settings
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.ChatOperations
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.models.PendingChatMessage
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext

/**
 * The composer's data: the stored chat, link previews (fetched ones are kept for this composer and
 * written to the preview table), the user's languages, uploads, and sending through the chat calls.
 */
class ChatStreamComposerRepoImpl(
    private val dbWrapper: DBWrapper = DBWrapper.getInstance(),
    private val chatOperations: ChatOperations = V2.getInstance().chat(),
    private val userModule: UserModule = UserWrapper.getInstance(),
    private val messagesRepo: ChatStreamMessagesRepo = ChatStreamMessagesRepoImpl(),
    private val linkPreviewInfoDao: LinkPreviewInfoDao = RemindDBWrapper.getAppDatabase().linkPreviewInfoDao(),
) : ChatStreamComposerRepo {

    /**
     * Previews fetched by this instance, keyed by url. getLinkPreviewFromCache reads only this
     * map, so a new repo starts empty even though fetchLinkPreview also writes every preview to
     * the preview table.
     */
    private val linkPreviews = ConcurrentHashMap<String, LinkPreviewInfo>()

    /**
     * Chats come from the messages repo's chat-with-messages stream. Emissions with no chat are
     * dropped rather than passed on as null.
     */
    override fun syncChatUpdates(chatUuid: String): Flow<Chat> =
        messagesRepo.listenForChatWithMessages(chatUuid).mapNotNull { it?.chat }

    /**
     * The chat is stored only when the fetch succeeds with a non-null chat; in every other case
     * the store is left as it was.
     */
    override suspend fun fetchChat(chatUuid: String) {
        request<Chat> { success, fail -> chatOperations.getChat(chatUuid, success, fail) }
            .suspendMap { chat -> withContext(Dispatchers.IO) { chat?.let { dbWrapper.saveChats(listOf(it)) } } }
    }

    override suspend fun getLinkPreviewFromCache(url: String): LinkPreviewPresentable? = linkPreviews[url]

    override suspend fun fetchLinkPreview(url: String): Result<LinkPreviewInfo, Exception> =
        messagesRepo.fetchLinkPreview(url).suspendMap { preview ->
            linkPreviews[url] = preview
            // The map is filled before the table write, so getLinkPreviewFromCache can already
            // return the preview while the write runs. A failed fetch is returned unchanged and
            // touches neither the map nor the table.
            withContext(Dispatchers.IO) { linkPreviewInfoDao.add(preview) }
            preview
        }

    /**
     * The content source's own authorization address is the one the browser opens.
     */
    override suspend fun getExternalAuthorizationUrl(contentSourceAuthUrl: String): Result<String?, Exception> =
        Success(contentSourceAuthUrl)

    override fun currentUserSummary(): RelatedUserSummary? = userModule.currentUserSummary

    override fun userPreferredLanguage(): String? = userModule.preferences?.preferredLanguage

    override suspend fun getPrimaryTranslatedLanguages(): List<Settings.Language> =
        withContext(Dispatchers.IO) { dbWrapper.getLanguages(true) }

    override suspend fun getAllTranslatedLanguages(): List<Settings.Language> =
        withContext(Dispatchers.IO) { dbWrapper.getLanguages(false) }

    override suspend fun uploadFile(uri: Uri): Result<FileInfo, Exception> =
        request<FileInfo> { success, fail ->
            V2.getInstance().messages().uploadFile(uri, uri.lastPathSegment ?: "attachment", success, fail)
        }.flatMap { fileInfo -> fileInfo?.let { Success(it) } ?: Error(IllegalStateException("No file info")) }

    /**
     * Stored under the message's own uuid, as sending and newest in the chat, until the server's
     * copy (same uuid, real seq) replaces it.
     */
    override suspend fun cacheMessage(chatUuid: String, message: PendingChatMessage) {
        // A seq of Long.MAX_VALUE makes sorting by seq put this copy after every real message. The
        // nonce serves as uuid, so the server's copy can take its place.
        val sending = ChatMessage(
            uuid = message.nonce,
            createdAt = message.timeStamp,
            body = message.body,
            sender = message.sender,
            chat = ChatSummary.builder().setUuid(chatUuid).build(),
            file = message.fileInfo,
            files = listOfNotNull(message.fileInfo),
            type = message.type,
            seq = Long.MAX_VALUE,
            linkPreviews = message.linkPreviews,
            deliverySummary = ChatMessageDeliverySummary.builder()
                .setState(DeliveryStatus.SENDING)
                .setUpdatedAt(message.timeStamp)
                .build(),
        )
        withContext(Dispatchers.IO) { dbWrapper.saveChatMessages(mapOf(chatUuid to listOf(sending))) }
    }

    /**
     * A reply with no message becomes an Error before anything is stored. Otherwise the server's
     * copy is stored for the chat, in place of the copy that cacheMessage wrote, and its seq and
     * creation time are returned.
     */
    override suspend fun sendMessage(chatUuid: String, message: PendingChatMessage): Result<SentChatMessage, Exception> =
        request<ChatMessage> { success, fail -> chatOperations.postMessagesForChat(chatUuid, message, success, fail) }
            .flatMap { sent -> sent?.let { Success(it) } ?: Error(IllegalStateException("No message sent back")) }
            .suspendMap { sent ->
                withContext(Dispatchers.IO) { dbWrapper.saveChatMessages(mapOf(chatUuid to listOf(sent))) }
                SentChatMessage(seq = sent.seq, timestamp = sent.createdAt)
            }

    override suspend fun updateLastRead(chatUuid: String, seq: Long, timestamp: Date?) {
        // Unreads are cleared through the messages repo, up to the given seq.
        messagesRepo.clearUnreads(chatUuid, seq)
    }

    /**
     * The chat and its first message are created in one call. A null chat becomes an Error, and
     * only a created chat is stored and returned.
     */
    override suspend fun sendMessageAndCreateChat(pendingChat: PendingChat, message: PendingChatMessage): Result<Chat, Exception> =
        request<Chat> { success, fail -> chatOperations.postChat(pendingChat, message, success, fail) }
            .flatMap { chat -> chat?.let { Success(it) } ?: Error(IllegalStateException("No chat created")) }
            .suspendMap { chat ->
                withContext(Dispatchers.IO) { dbWrapper.saveChats(listOf(chat)) }
                chat
            }
}
