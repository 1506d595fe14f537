/*
 * Declares a suspending lookup of chat memberships by chat UUID and a check for a phone number.
 */
package com.garvonix.features.chatfeed

import com.garvonix.models.ChatMembership

interface ChatStreamRepo {
    suspend fun getChatMembershipsByChatUuid(chatUUid: String): List<ChatMembership>
    fun hasPhoneNumber(): Boolean
}
