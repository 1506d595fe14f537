/*
 * Implements the repo by delegating to a database processor and a user module, both defaulting to
 * shared instances that the constructor lets callers replace.
 */
package com.garvonix.features.chatfeed

import com.garvonix.models.ChatMembership
import com.garvonix.shared.database.DBProcessor
import com.garvonix.shared.database.DBWrapper
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatStreamRepoImpl(
    private val userModule: UserModule = UserWrapper.getInstance(),
    private val dbProcessor: DBProcessor = DBWrapper.getInstance()
) : ChatStreamRepo {

    override suspend fun getChatMembershipsByChatUuid(chatUUid: String): List<ChatMembership> =
        withContext(Dispatchers.IO) {
            dbProcessor.getChatMemberships(chatUUid)
        }

    /**
     * Any non-empty login phone number counts as having one.
     */
    override fun hasPhoneNumber(): Boolean = userModule.userLoginPhoneNumber.isNotEmpty()
}
