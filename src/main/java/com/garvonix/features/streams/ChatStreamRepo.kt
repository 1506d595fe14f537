package com.garvonix.features.streams

import com.garvonix.models.ChatMembership
import com.garvonix.network.Result
import com.garvonix.shared.network.responses.ChatMemberships

/**
 * The data a unified chat stream screen needs about its chat: the members (from the server, or as
 * stored) and the chat itself, fetched and stored.
 */
interface ChatStreamRepo {

    suspend fun fetchChatMembership(chatUuid: String): Result<ChatMemberships, Exception>

    /**
     * Fetches the chat and stores it; failures are not reported to the caller.
     */
    suspend fun fetchChatStream(chatUuid: String)

    suspend fun queryChatMembershipsByChatUuid(chatUUid: String): List<ChatMembership>
}
