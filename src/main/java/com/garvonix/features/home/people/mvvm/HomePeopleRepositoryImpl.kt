/*
 * Implements the people repository from three sources. Callback-based group and org repos are
 * wrapped as suspend functions with CompletableDeferred. Apollo GraphQL queries run through
 * performRequest, and a Room DAO supplies LiveData. The methods share nothing but the injected
 * dependencies, and the defaults let it be built with no arguments.
 */
package com.garvonix.features.home.people.mvvm

import androidx.lifecycle.LiveData
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.garvonix.database.room.AppDatabase
import com.garvonix.database.room.RemindDBWrapper
import com.garvonix.models.Group
import com.garvonix.models.GroupMembershipRequest
import com.garvonix.models.Organization
import com.garvonix.network.Error
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.graphql.ClassMembershipPaginatedQuery
import com.garvonix.network.graphql.queries.RoleCountsQuery
import com.garvonix.network.httpCachePolicy
import com.garvonix.network.performRequest
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.GroupRepoImpl
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.OrgRepoImpl
import com.garvonix.toInput
import kotlinx.coroutines.CompletableDeferred
import type.ClassMembershipsSortDirection
import type.ClassMembershipsSortType
import type.OrganizationRoleOrUnknown

class HomePeopleRepositoryImpl(
    private val groupRepo: GroupRepo = GroupRepoImpl(),
    private val orgRepo: OrgRepo = OrgRepoImpl(),
    private val localDatabase: AppDatabase = RemindDBWrapper.getAppDatabase()
) : HomePeopleRepository {

    override suspend fun getGroupByUuid(groupUuid: String): Result<Group, Exception>? {
        // The deferred turns the one success callback into a suspending result, and the await
        // below suspends until the listener completes it.
        val groupDeferred = CompletableDeferred<Result<Group, Exception>>()

        groupRepo.getGroupByUuid(groupUuid, object: OnResponseListeners.OnResponseSuccessListener<Group> {
            override fun onResponseSuccess(group: Group?) {
                when {
                    // A null group becomes an Error, so this method always returns a non-null
                    // Result even though the type allows null.
                    group != null -> groupDeferred.complete(Success(group))
                    else -> groupDeferred.complete(Error(Exception("Group Not Found")))
                }
            }
        })

        return groupDeferred.await()
    }

    override suspend fun getOrgById(orgId: Long): Result<Organization, Exception>? {
        val orgDeferred = CompletableDeferred<Result<Organization, Exception>>()

        orgRepo.getOrgById(orgId, object: OnResponseListeners.OnResponseSuccessListener<Organization> {
            override fun onResponseSuccess(organization: Organization?) {
                when {
                    // As with groups, a null organization becomes an Error with a message, not a
                    // null Result.
                    organization != null -> orgDeferred.complete(Success(organization))
                    else -> orgDeferred.complete(Error(Exception("No Org Found")))
                }
            }
        })

        return orgDeferred.await()
    }

    override suspend fun getPaginatedMembership(
        groupUuid: String,
        perPage: Int,
        sortType: ClassMembershipsSortType,
        sortDirection: ClassMembershipsSortDirection,
        filterType: OrganizationRoleOrUnknown?,
        queryString: String?,
        after: String?
    ): Result<ClassMembershipPaginatedQuery.Data, Exception>? {
        // The query takes positional arguments: a one-element list of the group uuid, search text,
        // cursor, page size, sort type and direction, and filter. With Input.optional a null
        // search, cursor or filter is left out, and a filter role X is sent as listOf(X). The last
        // two arguments are always false and an explicit null from fromNullable. No cache policy
        // is set here, unlike getRoleCounts.
        return RemindGraphQLClient.apolloClient.query(
            ClassMembershipPaginatedQuery(
                listOf(groupUuid),
                Input.optional(queryString),
                Input.optional(after),
                perPage.toInput(),
                sortType.toInput(),
                sortDirection.toInput(),
                Input.optional(filterType?.let { listOf(it) }),
                false.toInput(),
                Input.fromNullable(null)
            )
        ).performRequest()
    }

    /**
     * Returns the DAO's LiveData directly, so observers see Room's updates for this uuid and get
     * null when no row matches.
     */
    override fun groupMembershipRequestsCountLiveData(
        groupUuid: String
    ): LiveData<GroupMembershipRequest?> = localDatabase.groupMembershipRequestDao()
        .getGroupMembershipRequestWithUuid(groupUuid)

    override suspend fun getRoleCounts(uuid: String): Result<RoleCountsQuery.Data, Exception>? {
        // CACHE_FIRST answers from the HTTP cache when it holds a response and goes to the network
        // only otherwise, so the counts may be stale.
        return RemindGraphQLClient.apolloClient.query(
            RoleCountsQuery(listOf(uuid))
        ).httpCachePolicy(HttpCachePolicy.CACHE_FIRST)
            .performRequest()
    }
}
