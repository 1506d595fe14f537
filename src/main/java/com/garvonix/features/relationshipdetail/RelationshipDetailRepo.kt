package com.garvonix.features.relationshipdetail

import com.garvonix.models.ClassMembership
import com.garvonix.network.RemindRequestException
import com.garvonix.models.RelatedUser
import com.garvonix.shared.models.Relationship
import com.garvonix.utils.ChatUtils

/**
 * What the relationship details screen reads and changes: the relationship with one user, that
 * user's membership in a class, language names, and the way into a chat with them.
 */
interface RelationshipDetailRepo {

    /**
     * onSuccess gets null when the server sent no relationship.
     */
    fun getRelationship(
        userId: Long,
        onSuccess: (Relationship?) -> Unit,
        onFail: (RemindRequestException) -> Unit
    )

    /**
     * Sends the changed fields; onSuccess gets the relationship as the server now has it.
     */
    fun patchRelationship(
        userId: Long,
        relationship: Relationship,
        onSuccess: (Relationship?) -> Unit,
        onFail: (RemindRequestException) -> Unit
    )

    /**
     * The user's membership in the class, or null when it can't be had.
     */
    suspend fun getClassMembership(userId: Long, groupUuid: String): ClassMembership?

    /**
     * The name of the language with the given code in the app's language; null for no code or an
     * unknown one.
     */
    fun getLanguageFromCode(code: String?): String?

    /**
     * Hands the callback the intent of the chat with user, or asks it to explain why there can be
     * none.
     */
    fun getChatIntent(user: RelatedUser, groupId: Long, groupUuid: String, callback: ChatUtils.ChatIntentCallback)
}
