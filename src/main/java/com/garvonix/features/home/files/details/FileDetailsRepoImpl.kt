/*
 * Answers FileDetailsRepo by building a RestQLRequest for ChatStreamForUserQuery with success and
 * failure listeners. The converter turns the response into a Chat. If chatStreamForUser, its
 * fragments or chatStreamFragment is missing, the converter yields null, which reaches onSuccess
 * as null.
 */
package com.garvonix.features.home.files.details

import com.garvonix.models.Chat
import com.garvonix.network.GraphQLModelConverter
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.graphql.ChatStreamForUserQuery
import com.garvonix.shared.models.toChat
import com.garvonix.shared.network.graphql.RestQLRequest

/**
 * Looks up the chat with the person who shared a file (ChatStreamForUserQuery).
 */
class FileDetailsRepoImpl : FileDetailsRepo {

    override fun fetchChatStreamByUserUuid(userUuid: String, onSuccess: (Chat?) -> Unit, onFail: (Exception) -> Unit) {
        RestQLRequest(
            ChatStreamForUserQuery(userUuid),
            OnResponseListeners.OnResponseSuccessListener<Chat?> { chat -> onSuccess(chat) },
            null,
            OnResponseListeners.OnResponseFailListener { error -> onFail(error) },
            GraphQLModelConverter<ChatStreamForUserQuery.Data, Chat?> { data ->
                data.chatStreamForUser?.fragments?.chatStreamFragment?.toChat()
            }
        )
    }
}
