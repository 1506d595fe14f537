package com.garvonix.features.chatfeed

import com.garvonix.R
import com.garvonix.models.Chat
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Works out which chat the chat screen opens: a chat uuid must name a stored chat; a pending chat
 * has no chat yet and is composed as pending (created with its first message).
 */
class ChatStreamController(
    private val dbWrapper: DBWrapper = DBWrapper.getInstance(),
) {

    suspend fun getExistingChat(chatInfo: Either<String, PendingChat>): Result<Chat, ChatConfigError> =
        withContext(Dispatchers.IO) {
            when (chatInfo) {
                is Left -> dbWrapper.getChatWithMemberships(chatInfo.leftValue)?.chat
                    ?.let { Success(it) }
                    ?: Error(
                        ChatConfigError.Unrecoverable(
                            ResourcesWrapper.get().getString(R.string.chat_composer_init_error)
                        )
                    )
                is Right -> Error(ChatConfigError.Recoverable(chatInfo.rightValue))
            }
        }

    sealed class ChatConfigError {
        /** No chat exists yet; the screen goes on with the pending chat. */
        data class Recoverable(val pendingChat: PendingChat) : ChatConfigError()

        /** The chat cannot be opened; [message] says why. */
        data class Unrecoverable(val message: String?) : ChatConfigError()
    }
}
