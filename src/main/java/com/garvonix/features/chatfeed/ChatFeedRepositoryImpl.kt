/*
 * Serves one chat screen's data from the local database and from the server.
 * getChatWithMemberships builds a BaseLoader that reads the chat with its memberships from
 * DBWrapper and delivers it at once through reload; after startLoader, it reloads whenever the
 * database reports a Chat or ChatMembership change. getChat fetches the chat through V2 and saves
 * it into the same database the loader reads. Only one loader is held at a time, and cleanup
 * unregisters it and drops it.
 */
package com.garvonix.features.chatfeed

import com.garvonix.events.ModelUpdate
import com.garvonix.loaders.BaseLoader
import com.garvonix.models.Chat
import com.garvonix.models.ChatWithMemberships
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.V2
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.network.requests.RemindRequest

/**
 * The database defaults to the shared DBWrapper instance. The same instance is read by the loader
 * and written by getChat.
 */
class ChatFeedRepositoryImpl(
    private val dbWrapper: DBWrapper = DBWrapper.getInstance(),
) : ChatFeedRepository {

    /**
     * Null until getChatWithMemberships runs, and null again after cleanup. While it is null,
     * startLoader and cleanup do nothing.
     */
    private var loader: BaseLoader<ChatWithMemberships>? = null

    override fun getChatWithMemberships(
        chatUuid: String,
        successListener: OnResponseSuccessListener<ChatWithMemberships>,
    ) {
        // A second call replaces the loader. The old one is unregistered first, so the earlier
        // listener stops getting updates for the earlier chat.
        loader?.unregister()
        // reload runs as soon as the loader is built, which gives the first delivery before
        // startLoader is ever called.
        loader = object : BaseLoader<ChatWithMemberships>() {
            override fun load(): ChatWithMemberships? = dbWrapper.getChatWithMemberships(chatUuid)

            // The database reports its changes with the stored (older) model classes.
            override fun shouldRefresh(update: ModelUpdate<*>): Boolean =
                update.modelClass == com.garvonix.model.Chat::class.java ||
                    update.modelClass == com.garvonix.model.ChatMembership::class.java

            override fun onDataLoaded(data: ChatWithMemberships?) {
                // A chat missing from the database loads as null and is dropped here, so the
                // listener is not called for it.
                data?.let(successListener::onResponseSuccess)
            }
        }.also { it.reload() }
    }

    override fun getChat(
        chatUuid: String,
        successListener: RemindRequest.OnResponseSuccessListener<Chat>?,
        failListener: RemindRequest.OnResponseFailListener?,
    ) {
        V2.getInstance().chat().getChat(
            chatUuid,
            { statusCode, chat, additionalData ->
                chat?.let { dbWrapper.saveChats(listOf(it)) }
                // The chat is saved before the listener runs. A null chat is not saved, but the
                // listener is still called with it.
                successListener?.onResponseSuccess(statusCode, chat, additionalData)
            },
            { error -> failListener?.onResponseFail(error) },
        )
    }

    override fun startLoader() {
        // Has an effect only after getChatWithMemberships; called earlier, there is no loader yet
        // and nothing starts.
        loader?.start()
    }

    override fun cleanup() {
        loader?.unregister()
        loader = null
    }
}
