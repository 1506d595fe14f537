/*
 * Turns callback-based server calls into suspend functions that return a Result, and writes what
 * comes back into the database. Reads of the screen's chat go through listenForChatWithMessages,
 * so the screen does not take the fetched data directly. The shared request helper starts each
 * call on the main thread and resumes with Success or Error from whichever listener fires.
 * Reaction and link preview changes save an edited copy of the stored message back. The event bus
 * notices these saves, and the listening flow then reads the chat again. Available reactions are
 * kept in ReactionsCache once they have been fetched.
 */
package com.garvonix.features.chatfeed

import com.garvonix.TeacherApp
import com.garvonix.events.ModelUpdate
import com.garvonix.features.reactions.ReactionsCache
import com.garvonix.models.AvailableReaction
import com.garvonix.models.Chat
import com.garvonix.models.ChatMembership
import com.garvonix.models.ChatMessage
import com.garvonix.models.ChatWithMessages
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.ReactionSummary
import com.garvonix.models.Settings
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.ChatOperations
import com.garvonix.network.graphql.ReactionSummaryQuery
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.network.graphql.GraphQLWrapper
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.shared.network.responses.ChatMemberships
import com.squareup.otto.Subscribe
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Chat messages from the server, kept in the app's database: fetched chats, messages and members
 * are stored, and the stored chat is what the screen shows.
 */
class ChatStreamMessagesRepoImpl(
    private val dbWrapper: DBWrapper = DBWrapper.getInstance(),
    private val chatOperations: ChatOperations = V2.getInstance().chat(),
    private val reactionsCache: ReactionsCache = ReactionsCache.getInstance(),
) : ChatStreamMessagesRepo {

    /**
     * Moves the database lookup onto the IO dispatcher so that a caller on the main thread does
     * not block.
     */
    override suspend fun getChatMembership(calleeUuid: String): ChatMembership? =
        withContext(Dispatchers.IO) { dbWrapper.getChatMembershipOfUser(calleeUuid) }

    /**
     * Fetches a range of messages bounded by sequence numbers. The view model passes a gap's
     * sinceSeq and maxSeq, so only the missing part of the chat is requested.
     */
    override suspend fun fetchMessagesForChat(chatUuid: String, sinceSeq: Long, maxSeq: Long): Result<Unit, Exception> =
        fetchAndStore(chatUuid, sinceSeq, maxSeq)

    /** The request stores the memberships (ChatOperationsImpl). */
    override suspend fun fetchChatMemberships(chatUuid: String): Result<Unit, Exception> =
        request<ChatMemberships> { success, fail -> chatOperations.getChatMemberships(chatUuid, success, fail) }
            .map { Unit }

    /**
     * Emits the stored chat now and again after every change to the stored chats, messages or
     * memberships; null while the chat is not stored.
     */
    override fun listenForChatWithMessages(chatUuid: String): Flow<ChatWithMessages?> = callbackFlow {
        // Otto finds the @Subscribe method by reflection, so that annotation is what makes
        // onModelUpdate receive bus events.
        val listener = object {
            @Subscribe
            fun onModelUpdate(update: ModelUpdate<*>) {
                // Other model updates are ignored, so unrelated saves do not cause a database
                // re-read.
                if (update.modelClass in STORED_CHAT_CLASSES) {
                    // The value sent is only a signal, and the mapping step below re-reads the
                    // database on each one. Because of conflate, a burst of updates during a read
                    // collapses into a single further read.
                    trySend(Unit)
                }
            }
        }
        // The event bus is registered with and posts on the main thread.
        TeacherApp.bus().register(listener)
        // Sends a first signal so collectors get the chat as it is stored now, without waiting for
        // a change.
        trySend(Unit)
        // Without unregistering, the bus would keep the listener after the collector is gone. The
        // first flowOn keeps registration and unregistration on Main, and the second puts the
        // database read in map on IO.
        awaitClose { TeacherApp.bus().unregister(listener) }
    }.flowOn(Dispatchers.Main)
        .conflate()
        .map { dbWrapper.getChatWithMessages(chatUuid) }
        .flowOn(Dispatchers.IO)

    /**
     * Null bounds leave the range of messages to the server.
     */
    override suspend fun fetchChatWithMessage(chatUuid: String): Result<Unit, Exception> =
        fetchAndStore(chatUuid, null, null)

    /**
     * A success with a null body stores nothing and still returns success. A failure is passed on
     * as it came and nothing is stored.
     */
    private suspend fun fetchAndStore(chatUuid: String, sinceSeq: Long?, maxSeq: Long?): Result<Unit, Exception> =
        request<ChatWithMessages> { success, fail ->
            chatOperations.getChatWithMessages(chatUuid, sinceSeq, maxSeq, success, fail)
        }.suspendMap { chatWithMessages ->
            withContext(Dispatchers.IO) { chatWithMessages?.let { store(chatUuid, it) } }
            // Callers learn only whether the fetch succeeded; the data itself reaches them through
            // listenForChatWithMessages.
            Unit
        }

    /** The chat and its messages; its memberships the request stored (ChatOperationsImpl). */
    private fun store(chatUuid: String, chatWithMessages: ChatWithMessages) {
        // Each part is saved only when the response has it, so a response without messages leaves
        // the stored messages as they are.
        chatWithMessages.chat?.let { dbWrapper.saveChats(listOf(it)) }
        // Messages are filed under the chatUuid that was requested, not under the uuid of the chat
        // in the response.
        chatWithMessages.messages?.let { dbWrapper.saveChatMessages(mapOf(chatUuid to it)) }
    }

    override suspend fun removeReaction(chatUuid: String, chatMessageUuid: String, reactionName: String): Result<Unit, Exception> =
        updateReaction(chatUuid, chatMessageUuid, reactionName, add = false)

    override suspend fun addReaction(chatUuid: String, chatMessageUuid: String, reactionName: String): Result<Unit, Exception> =
        updateReaction(chatUuid, chatMessageUuid, reactionName, add = true)

    /**
     * The new reaction summary is stored with the message, so the list shows it.
     */
    private suspend fun updateReaction(
        chatUuid: String,
        chatMessageUuid: String,
        reactionName: String,
        add: Boolean,
    ): Result<Unit, Exception> {
        // The server calls take the stored message, and the result is saved as a copy of it. A
        // message that is not stored therefore fails without any network call.
        val message = queryChatMessage(chatMessageUuid = chatMessageUuid, chatUuid = chatUuid)
            ?: return Error(IllegalStateException("No stored message $chatMessageUuid"))
        return request<ReactionSummary> { success, fail ->
            if (add) {
                chatOperations.addReaction(message, reactionName, success, fail)
            } else {
                chatOperations.removeReaction(message, reactionName, success, fail)
            }
        }.suspendMap { reactionSummary ->
            withContext(Dispatchers.IO) {
                reactionSummary?.let {
                    // Only reactionSummary differs in the saved copy. A null summary saves nothing
                    // but still counts as success.
                    dbWrapper.saveChatMessages(mapOf(chatUuid to listOf(message.copy(reactionSummary = it))))
                }
            }
            Unit
        }
    }

    override suspend fun queryChatMessage(chatMessageUuid: String, chatUuid: String): ChatMessage? =
        withContext(Dispatchers.IO) {
            // Loads the whole stored chat and searches it in order. The result is null when either
            // the chat or the message is not stored.
            dbWrapper.getChatWithMessages(chatUuid)?.messages?.firstOrNull { it.uuid == chatMessageUuid }
        }

    override suspend fun updateChatMessageWith(linkPreview: LinkPreviewInfo, chatMessageUuid: String, chatUuid: String) {
        // When the message is not stored, the preview is dropped without any error.
        val message = queryChatMessage(chatMessageUuid = chatMessageUuid, chatUuid = chatUuid) ?: return
        withContext(Dispatchers.IO) {
            // Replaces the message's whole linkPreviews list with just this one preview.
            dbWrapper.saveChatMessages(mapOf(chatUuid to listOf(message.copy(linkPreviews = listOf(linkPreview)))))
        }
    }

    /**
     * A preview with nothing but the link counts as a failure.
     */
    override suspend fun fetchLinkPreview(url: String): Result<LinkPreviewInfo, Exception> =
        withContext(Dispatchers.Main) { suspendCancellableCoroutine { continuation ->
            val graphQL = GraphQLWrapper.getInstance()
            // Resumes at once with an Error, so the caller does not stay suspended waiting for a
            // client that does not exist.
            if (graphQL == null) {
                continuation.resume(Error(IllegalStateException("No GraphQL client")))
                // Leaves the lambda so that getLinkPreview is never called and the continuation is
                // resumed only once.
                return@suspendCancellableCoroutine
            }
            graphQL.getLinkPreview(
                { data ->
                    val fragment = data?.linkPreview?.fragments?.linkPreviewFragment
                    // A missing title becomes an empty string, while description and image stay
                    // null. The url is always the requested one, not a value from the response.
                    val preview = LinkPreviewInfo(fragment?.title.orEmpty(), fragment?.description, url, fragment?.imageUrl)
                    continuation.resume(LinkPreviewResultMapper(preview))
                },
                { error -> continuation.resume(Error(error)) },
                url,
            )
        } }

    /**
     * Marks the chat read up to [highestSequence].
     */
    override suspend fun clearUnreads(chatUuid: String, highestSequence: Long): Result<Unit, Exception> =
        request<Chat> { success, fail -> chatOperations.patchChat(chatUuid, highestSequence, null, null, success, fail) }
            .suspendMap { chat ->
                withContext(Dispatchers.IO) { chat?.let { dbWrapper.saveChats(listOf(it)) } }
                // Saving the patched chat the server returns makes the listening flow emit the
                // chat with its new read state.
                Unit
            }

    /**
     * While none are cached, the server's reactions are fetched and cached first; a failed fetch
     * leaves none.
     */
    override suspend fun availableReactions(): List<AvailableReaction> {
        // The cache is filled only while it is empty, so a cache that already holds reactions is
        // never refreshed here.
        if (reactionsCache.allAvailableReactions.isEmpty()) {
            val fetched = withContext(Dispatchers.Main) {
                // Both callbacks resume with a list or with null. A failure and a response without
                // reactions therefore end the same way: the cache is left unchanged.
                suspendCancellableCoroutine<List<ReactionSummaryQuery.Reaction>?> { continuation ->
                    GraphQLWrapper.getInstance().getReactionSummary(
                        { data -> continuation.resume(data?.settings?.reactionInventory?.reactions) },
                        { continuation.resume(null) },
                    )
                }
            }
            // Not stored through AvailableReactionsDBHelper: its dao writes a skin tones column the
            // database's available_reactions table does not have.
            fetched?.let { reactions ->
                reactionsCache.setAvailableReactions(reactions.map { AvailableReaction(it.name, it.unicode, it.active) })
            }
        }
        // After a failed fetch this returns the still empty list.
        return withContext(Dispatchers.IO) { reactionsCache.allAvailableReactions }
    }

    override suspend fun getAllLanguages(): List<Settings.Language> =
        withContext(Dispatchers.IO) { dbWrapper.getLanguages(false) }

    private companion object {
        /** The database reports its changes with the stored (older) model classes. */
        val STORED_CHAT_CLASSES = setOf(
            com.garvonix.model.Chat::class.java,
            com.garvonix.model.ChatMessage::class.java,
            com.garvonix.model.ChatMembership::class.java,
        )
    }
}

/**
 * Runs a server call and hands back what it answered (or its failure); the chat stream repos share it.
 */
internal suspend fun <T> request(
    call: (RemindRequest.OnResponseSuccessListener<T>, RemindRequest.OnResponseFailListener) -> Unit,
): Result<T?, Exception> = withContext(Dispatchers.Main) {
    // The call receives both listeners, and whichever fires resumes the coroutine. The parsed
    // body, the success listener's second argument, can be null, which is why the result type is
    // T?.
    suspendCancellableCoroutine { continuation ->
        call(
            { _, parsed, _ -> continuation.resume(Success(parsed)) },
            { error -> continuation.resume(Error(error)) },
        )
    }
}
