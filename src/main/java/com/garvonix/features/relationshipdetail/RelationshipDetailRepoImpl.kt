/*
 * Implements the details repository on three paths. Relationship reads and patches go through the
 * V2 REST client, with its listeners adapted to Kotlin lambdas. Class membership comes from a
 * GraphQL query that is reshaped into a ClassMembership. Language names come from
 * java.util.Locale, and chat intents are passed on to the ChatRepo given to the constructor.
 */
package com.garvonix.features.relationshipdetail

import com.apollographql.apollo.api.Input
import com.garvonix.jackson.ChatJsonMapper
import com.garvonix.models.ClassMembership
import com.garvonix.models.RelatedUser
import com.garvonix.network.Error
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.graphql.ClassMembershipQuery
import com.garvonix.network.performRequest
import com.garvonix.repos.ChatRepo
import com.garvonix.repos.ChatRepoImpl
import com.garvonix.shared.models.Relationship
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.utils.ChatUtils
import java.util.Locale

/**
 * chatRepo defaults to ChatRepoImpl; another ChatRepo can be passed in, for example in tests.
 */
class RelationshipDetailRepoImpl(
    private val chatRepo: ChatRepo = ChatRepoImpl()
) : RelationshipDetailRepo {

    override fun getRelationship(
        userId: Long,
        onSuccess: (Relationship?) -> Unit,
        onFail: (RemindRequestException) -> Unit
    ) {
        // The success listener takes three values; only the middle one, the relationship, is
        // passed on.
        V2.getInstance().relationship().getRelationship(
            userId,
            RemindRequest.OnResponseSuccessListener { _, relationship, _ -> onSuccess(relationship) },
            RemindRequest.OnResponseFailListener { e -> onFail(e) }
        )
    }

    override fun patchRelationship(
        userId: Long,
        relationship: Relationship,
        onSuccess: (Relationship?) -> Unit,
        onFail: (RemindRequestException) -> Unit
    ) {
        V2.getInstance().relationship().patchRelationship(
            userId,
            relationship,
            RemindRequest.OnResponseSuccessListener { _, patched, _ -> onSuccess(patched) },
            RemindRequest.OnResponseFailListener { e -> onFail(e) }
        )
    }

    /**
     * Asks for the user's membership in that one class. Only what the details screen reads of it
     * (id, class and the user-interaction permissions) is carried over.
     */
    override suspend fun getClassMembership(userId: Long, groupUuid: String): ClassMembership? {
        // The query is narrowed to the one class uuid and the one user id. The id is sent as an
        // Int, as the query's input type expects.
        val query = ClassMembershipQuery(listOf(groupUuid), userIds = Input.fromNullable(listOf(userId.toInt())))
        // A failed request gives null, the same result as a membership that was not found.
        return when (val result = RemindGraphQLClient.apolloClient.query(query).performRequest()) {
            is Success -> {
                // Finds the class whose uuid matches, then the first member whose user id equals
                // userId. A null anywhere along the chain makes membership null.
                val membership = result.successValue.me?.classes
                    ?.firstOrNull { it.uuid == groupUuid }
                    ?.members
                    ?.map { it.fragments.classMembershipFragment }
                    ?.firstOrNull { it.user.fragments.relatedUserFragment.id?.toLong() == userId }
                membership?.let {
                    // The map keys are snake_case JSON names, and the mapper builds the model from
                    // them as it would from server JSON. A missing permission becomes false, so
                    // the language can't be changed.
                    ChatJsonMapper.getMapper().convertValue(
                        mapOf(
                            "id" to it.id,
                            "group_id" to it.group_id,
                            "user_interaction_permissions" to mapOf(
                                "can_update_preferred_language" to (it.userInteractionPermissions?.canUpdatePreferredLanguage ?: false)
                            )
                        ),
                        ClassMembership::class.java
                    )
                }
            }
            is Error -> null
        }
    }

    override fun getLanguageFromCode(code: String?): String? {
        // Null, empty and blank codes all stop here, before Locale sees them.
        if (code.isNullOrBlank()) {
            return null
        }
        // An unknown code names no language; Locale then hands the code back.
        val name = Locale.forLanguageTag(code).getDisplayLanguage(Locale.getDefault())
        // A known code such as "fr" gives "French" when the default locale is English. A blank
        // name, or one that equals the code, means no language was found.
        return if (name.isBlank() || name.equals(code, ignoreCase = true)) null else name
    }

    override fun getChatIntent(user: RelatedUser, groupId: Long, groupUuid: String, callback: ChatUtils.ChatIntentCallback) {
        // Passes the call through unchanged; the callback gets the intent or the reason from
        // chatRepo.
        chatRepo.getChatIntent(user, groupId, groupUuid, callback)
    }
}
