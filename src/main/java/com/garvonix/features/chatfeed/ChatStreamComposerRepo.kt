package com.garvonix.features.chatfeed

import android.net.Uri
import com.garvonix.models.Chat
import com.garvonix.models.FileInfo
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.LinkPreviewPresentable
import com.garvonix.models.RelatedUserSummary
import com.garvonix.models.Settings
import com.garvonix.network.Result
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.models.PendingChatMessage
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * What the chat composer needs: the chat as it changes, link previews, translation languages,
 * uploads, and sending (which creates a pending chat with its first message).
 */
interface ChatStreamComposerRepo {

    /** Emits the stored chat again whenever it changes. */
    fun syncChatUpdates(chatUuid: String): Flow<Chat>

    /** Fetches the chat from the server and stores it. */
    suspend fun fetchChat(chatUuid: String)

    suspend fun getLinkPreviewFromCache(url: String): LinkPreviewPresentable?

    suspend fun fetchLinkPreview(url: String): Result<LinkPreviewInfo, Exception>

    /** The address the browser opens to link a content source account. */
    suspend fun getExternalAuthorizationUrl(contentSourceAuthUrl: String): Result<String?, Exception>

    fun currentUserSummary(): RelatedUserSummary?

    /** The signed-in user's language code; null when none is set. */
    fun userPreferredLanguage(): String?

    suspend fun getPrimaryTranslatedLanguages(): List<Settings.Language>

    suspend fun getAllTranslatedLanguages(): List<Settings.Language>

    suspend fun uploadFile(uri: Uri): Result<FileInfo, Exception>

    /** Stores the message as being sent, so it shows before the server has it. */
    suspend fun cacheMessage(chatUuid: String, message: PendingChatMessage)

    suspend fun sendMessage(chatUuid: String, message: PendingChatMessage): Result<SentChatMessage, Exception>

    /** Marks the chat read up to [seq]. */
    suspend fun updateLastRead(chatUuid: String, seq: Long, timestamp: Date?)

    /** Creates the chat with its first message and returns the new chat. */
    suspend fun sendMessageAndCreateChat(pendingChat: PendingChat, message: PendingChatMessage): Result<Chat, Exception>
}

/**
 * Where a sent message landed in its chat: its sequence number and when the server took it.
 */
data class SentChatMessage(val seq: Long, val timestamp: Date?)

/** An existing chat as the composer holds it. */
internal fun Chat.asLeftOrPending(): Either<Chat, PendingChat> = Left(this)

/** A preview with nothing but its link counts as a failure. */
internal fun LinkPreviewInfo.toLinkPreviewPresentable(): Result<LinkPreviewPresentable, Exception> =
    LinkPreviewResultMapper(this)
