/*
 * Serves the home side navigation from two sources: local stores for groups, organizations, unread
 * counts and membership request counts, and GraphQL queries sent through the Apollo client. Cached
 * reads run on the IO dispatcher and hand their value back through a CompletableDeferred, while
 * network reads return Result values from performRequest. fetchGroupMembershipRequestFor is the
 * one method that writes: it reads the cached counts to find stale rows, then deletes those and
 * upserts the fresh ones. LiveData and a channel flow let callers observe unreads, membership
 * requests and the current user as they change.
 */
package com.garvonix.features.home

import androidx.lifecycle.LiveData
import com.apollographql.apollo.api.Input
import com.garvonix.database.room.RemindDBWrapper
import com.garvonix.database.room.UnreadsWrapper
import com.garvonix.loaders.CurrentUserLoader
import com.garvonix.loaders.createDataLoaderCallBack
import com.garvonix.loaders.listenInFlow
import com.garvonix.loaders.offerSafely
import com.garvonix.models.Group
import com.garvonix.models.GroupMembershipRequest
import com.garvonix.models.Organization
import com.garvonix.models.User
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.Result
import com.garvonix.network.graphql.GroupMembershipRequestsCountQuery
import com.garvonix.network.graphql.NavigationListQuery
import com.garvonix.network.graphql.queries.CoachingEntryStateQuery
import com.garvonix.network.graphql.queries.ConnectedGroupQuery
import com.garvonix.network.graphql.queries.IsRemindCoachQuery
import com.garvonix.shared.database.DBProcessor
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.models.Unread
import com.garvonix.shared.network.graphql.performRequest
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.channelFlow

/**
 * Each dependency defaults to a shared singleton, so the class can be built with no arguments or
 * given its own instances.
 */
class SideNavigationRepoImpl(
    private val apolloClient: RemindApolloClient = RemindGraphQLClient.apolloClient,
    private val database: DBProcessor = DBWrapper.getInstance(),
    private val userModule: UserModule = UserWrapper.getInstance()
) : SideNavigationRepo {

    /**
     * withContext returns only after the database call has completed the deferred, so await
     * resumes at once with the value; null means no group with that uuid is cached.
     */
    override suspend fun cachedGroup(uuid: String): Group? = CompletableDeferred<Group?>().apply {
        withContext(Dispatchers.IO) { complete(database.getGroupByUuid(uuid)) }
    }.await()

    /**
     * Rows are keyed by group uuid, so rows (g1, 3) and (g2, 0) give {g1=3, g2=0}; if two rows
     * share a uuid, associateBy keeps the later one.
     */
    override suspend fun cachedGroupMembershipCounts(): Map<String, Int> =
        CompletableDeferred<List<GroupMembershipRequest>>().apply {
            withContext(Dispatchers.IO) {
                complete(RemindDBWrapper.getAppDatabase().groupMembershipRequestDao().allSynchronous())
            }
        }.await().associateBy { it.groupUuid }.mapValues { it.value.requestCount }

    override suspend fun cachedOrg(uuid: String): Organization? =
        CompletableDeferred<Organization?>().apply {
            withContext(Dispatchers.IO) { complete(database.getOrganizationByUuid(uuid)) }
        }.await()

    override suspend fun cachedUnreads(): Map<String, Unread> =
        CompletableDeferred<Map<String, Unread>>().apply {
            withContext(Dispatchers.IO) { complete(UnreadsWrapper.getModule().getAllUnreads()) }
        }.await()

    override suspend fun fetchCoachingGoToStreamEntryState(): Result<CoachingEntryStateQuery.Data, Exception> =
        apolloClient.query(CoachingEntryStateQuery()).performRequest()

    override suspend fun fetchGroupMembershipRequestFor(groupUuids: List<String>) {
        val query = GroupMembershipRequestsCountQuery(Input.fromNullable(groupUuids))
        val result = request(query)
        // On a network error the cached counts are left as they were.
        if (result is com.garvonix.network.Error) return
        // A success with no data becomes an empty list, which marks every cached group for
        // deletion below.
        val newRequests = result.orElse(listOf())
        val newRequestsMap = newRequests.associateBy { it.groupUuid }
        val existingMap = cachedGroupMembershipCounts()
        // Stale keys are cached groups missing from the new response: cached {a, b} with a
        // response for [b, c] deletes a and upserts b and c.
        val requestsToDelete = existingMap.keys.filter { newRequestsMap[it] == null }
        withContext(Dispatchers.IO) {
            RemindDBWrapper.getAppDatabase().groupMembershipRequestDao().apply {
                removeBy(requestsToDelete)
                upsert(newRequests)
            }
        }
    }

    /**
     * Both optional query arguments are sent as absent.
     */
    override suspend fun fetchNavigationList(): Result<NavigationListQuery.Data, Exception> =
        apolloClient.query(
            NavigationListQuery(
                Input.absent(),
                Input.absent()
            )
        ).performRequest()

    /**
     * Observes the same table that fetchGroupMembershipRequestFor rewrites.
     */
    override fun groupMembershipLiveData(): LiveData<List<GroupMembershipRequest>> =
        RemindDBWrapper.getAppDatabase().groupMembershipRequestDao().all()

    override suspend fun isUserRemindCoach(): Result<IsRemindCoachQuery.Data, Exception> =
        apolloClient.query(IsRemindCoachQuery()).performRequest()

    /**
     * Each collection builds its own CurrentUserLoader, whose callback offers every loaded user,
     * possibly null, into this flow.
     */
    override suspend fun listenForUser() = channelFlow<User?> {
        val loader = CurrentUserLoader(
            createDataLoaderCallBack { offerSafely(it) },
            null
        )
        listenInFlow(loader, this)
    }

    override suspend fun requestGroup(uuid: String) = request(ConnectedGroupQuery(uuid))
    /**
     * Returns an Error immediately without any network call.
     */
    override suspend fun requestOrg(uuid: String): Result<Organization, Exception> =
        com.garvonix.network.Error(Exception("Can't fetch with org uuid yet"))

    /**
     * Observes all unreads as a list, unlike cachedUnreads, which returns a one-off map.
     */
    override fun unreadsLiveData(): LiveData<List<Unread>> =
        UnreadsWrapper.getModule().getAllUnreadsLiveData()
}
