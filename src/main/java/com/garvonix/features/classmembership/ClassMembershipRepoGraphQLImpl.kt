package com.garvonix.features.classmembership

import android.os.Handler
import android.os.Looper
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.garvonix.database.DBProcessor
import com.garvonix.jackson.ChatJsonMapper
import com.garvonix.models.ClassMembership
import com.garvonix.models.UserRole
import com.garvonix.network.Error
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Success
import com.garvonix.network.graphql.ClassMembershipQuery
import com.garvonix.network.toRequestException
import com.garvonix.network.toResult
import com.garvonix.repos.ClassMembershipLoaderRepo
import com.garvonix.repos.ClassMembershipLoaderRepoImpl
import com.garvonix.repos.ClassMembershipRepo
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.GroupRepoImpl
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.OrgRepoImpl
import com.garvonix.repos.QuickPromotionRepo
import com.garvonix.repos.QuickPromotionRepoImpl
import com.garvonix.shared.network.requests.RemindRequest
import fragment.ClassMembershipFragment
import type.OrganizationRole

/**
 * The class membership repo that asks the GraphQL server (ClassMembershipQuery) for a class's
 * owners and members instead of the V2 REST endpoints. Everything else goes to the same
 * stored-data repos as ClassMembershipRepoV2Impl.
 */
class ClassMembershipRepoGraphQLImpl(
    private val quickPromotionRepo: QuickPromotionRepo = QuickPromotionRepoImpl(),
    private val loaderRepo: ClassMembershipLoaderRepo = ClassMembershipLoaderRepoImpl(),
    private val groupRepo: GroupRepo = GroupRepoImpl(),
    private val orgRepo: OrgRepo = OrgRepoImpl()
) :
    ClassMembershipRepo,
    ClassMembershipLoaderRepo by loaderRepo,
    GroupRepo by groupRepo,
    OrgRepo by orgRepo,
    QuickPromotionRepo by quickPromotionRepo {

    private val mainThread = Handler(Looper.getMainLooper())

    override fun initialize() {
        quickPromotionRepo.initialize()
        groupRepo.initialize()
    }

    override fun cleanup() {
        quickPromotionRepo.cleanup()
        groupRepo.cleanup()
    }

    override fun getGroupOwners(
        groupUuid: String,
        successListener: RemindRequest.OnResponseSuccessListener<Array<ClassMembership>>?,
        failureListener: RemindRequest.OnResponseFailListener?,
    ) {
        val query = ClassMembershipQuery(listOf(groupUuid), ownersOnly = Input.fromNullable(true))
        fetchMembers(query, groupUuid, failureListener) { members ->
            successListener?.onResponseSuccess(200, members.toTypedArray(), null)
        }
    }

    override fun getGroupMember(
        groupUuid: String,
        relatedUserId: Long,
        successListener: RemindRequest.OnResponseSuccessListener<ClassMembership>?,
        failureListener: RemindRequest.OnResponseFailListener?,
    ) {
        val query = ClassMembershipQuery(listOf(groupUuid), userIds = Input.fromNullable(listOf(relatedUserId.toInt())))
        fetchMembers(query, groupUuid, failureListener) { members ->
            val member = members.firstOrNull { it.relatedUser?.id == relatedUserId }
            if (member != null) {
                successListener?.onResponseSuccess(200, member, null)
            } else {
                failureListener?.onResponseFail(RemindRequestException(statusCode = 404, message = "Member not found"))
            }
        }
    }

    override fun getGroupMembers(
        groupUuid: String,
        queryString: String?,
        role: UserRole?,
        successListener: RemindRequest.OnResponseSuccessListener<Array<ClassMembership>>?,
        failureListener: RemindRequest.OnResponseFailListener?,
    ) {
        // A null query or a role the server has no organization role for is left out of the request.
        val orgRole = role?.let { r -> OrganizationRole.values().firstOrNull { it.name == r.name } }
        val query = ClassMembershipQuery(
            listOf(groupUuid),
            query = Input.optional(queryString),
            orgRoles = Input.optional(orgRole?.let { listOf(it) })
        )
        fetchMembers(query, groupUuid, failureListener, keep = queryString.isNullOrEmpty() && orgRole == null) { members ->
            successListener?.onResponseSuccess(200, members.toTypedArray(), null)
        }
    }

    /**
     * Runs the query and hands the members of the asked class to onMembers on the main thread;
     * errors go to the fail listener there too.
     */
    private fun fetchMembers(
        query: ClassMembershipQuery,
        groupUuid: String,
        failureListener: RemindRequest.OnResponseFailListener?,
        keep: Boolean = false,
        onMembers: (List<ClassMembership>) -> Unit
    ) {
        RemindGraphQLClient.apolloClient.query(query).enqueue(object : ApolloCall.Callback<ClassMembershipQuery.Data>() {
            override fun onResponse(response: Response<ClassMembershipQuery.Data>) {
                when (val result = response.toResult()) {
                    is Success -> {
                        val members = result.successValue.me?.classes
                            ?.firstOrNull { it.uuid == groupUuid }
                            ?.members
                            ?.map { it.fragments.classMembershipFragment.toClassMembership() }
                            ?: emptyList()
                        // A whole roster is also kept on the device, where the people list reads its rows.
                        val groupId = members.firstOrNull()?.groupId
                        if (keep && groupId != null) {
                            DBProcessor.getInstance().appendClassMembers(ChatJsonMapper.getMapper()
                                .convertValue(members, Array<com.garvonix.model.ClassMembership>::class.java), groupId)
                        }
                        mainThread.post { onMembers(members) }
                    }
                    is Error -> {
                        val error = result.failureValue as? RemindRequestException
                            ?: RemindRequestException(message = result.failureValue.message)
                        mainThread.post { failureListener?.onResponseFail(error) }
                    }
                }
            }

            override fun onFailure(e: ApolloException) {
                val error = e.toRequestException()
                mainThread.post { failureListener?.onResponseFail(error) }
            }
        })
    }
}

/**
 * The fragment carries the REST membership's fields under the same names (the related user's in
 * camel case), so it is read into the REST model through its JSON form.
 */
internal fun ClassMembershipFragment.toClassMembership(): ClassMembership {
    val user = user.fragments.relatedUserFragment
    return ChatJsonMapper.getMapper().convertValue(
        mapOf(
            "id" to id,
            "group_id" to group_id,
            "can_become_owner" to can_become_owner,
            "can_unsubscribe" to can_unsubscribe,
            "can_chat" to can_chat,
            "role" to role,
            "tag" to tag,
            "query_key" to query_key,
            "org_affiliation_view" to org_affiliation_view?.let { mapOf("roles" to it.roles.filterNotNull()) },
            "user" to mapOf(
                "id" to user.id,
                "uuid" to user.uuid,
                "name" to user.name,
                "first_name" to user.firstName,
                "last_name" to user.lastName,
                "initials" to user.initials,
                "color" to user.color,
                "profile_picture_url" to user.profilePictureUrl,
                "note" to user.note,
                "role" to user.role,
                "is_notable" to user.notable,
                "blocked" to user.blocked,
                "can_be_copied_to_class" to user.canBeCopiedToClass,
                "mediums" to user.mediums,
                "contactability_status" to user.contactabilityStatus,
                "potential_chat_member_state" to user.chatEligibilityState
            ),
            "permissions" to permissions?.let {
                mapOf(
                    "can_add_child" to it.can_add_child,
                    "can_add_parent" to it.can_add_parent,
                    "can_change_role" to it.can_change_role
                )
            },
            "user_interaction_permissions" to userInteractionPermissions?.let {
                mapOf("can_update_preferred_language" to (it.canUpdatePreferredLanguage ?: false))
            }
        ),
        ClassMembership::class.java
    )
}
