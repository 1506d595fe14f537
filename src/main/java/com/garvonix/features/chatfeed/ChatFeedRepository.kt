package com.garvonix.features.chatfeed

import com.garvonix.models.Chat
import com.garvonix.models.ChatWithMemberships
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.shared.network.requests.RemindRequest

/**
 * One chat as a screen shows it: the stored chat with its members, kept up to date while the
 * loader runs, and a reload of the chat from the server.
 */
interface ChatFeedRepository {

    /**
     * Delivers the stored chat with its memberships now and, once [startLoader] ran, again after
     * each change to the stored chats or memberships. Nothing is delivered for a chat not stored.
     */
    fun getChatWithMemberships(chatUuid: String, successListener: OnResponseSuccessListener<ChatWithMemberships>)

    /**
     * Fetches the chat from the server and stores it.
     */
    fun getChat(
        chatUuid: String,
        successListener: RemindRequest.OnResponseSuccessListener<Chat>?,
        failListener: RemindRequest.OnResponseFailListener?,
    )

    fun startLoader()

    fun cleanup()
}
