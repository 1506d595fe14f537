/*
 * Serves home-screen data from two sources. Membership requests come from the local app database,
 * either as observable LiveData or as a one-shot list. The app version check and the active
 * coaching streams come from GraphQL queries sent through the Apollo client. The class holds no
 * state beyond the client and the dispatcher it is given.
 */
package com.garvonix.features.home

import androidx.lifecycle.LiveData
import com.garvonix.database.room.RemindDBWrapper
import com.garvonix.models.GroupMembershipRequest
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.ResponseDataWrapper
import com.garvonix.network.Result
import com.garvonix.network.graphql.CheckAppVersionQuery
import com.garvonix.network.graphql.queries.ActiveCoachingStreamsQuery
import com.garvonix.shared.network.graphql.performRequest
import com.garvonix.shared.network.graphql.performRequestWithResponseHeaders
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class HomeViewModelRepoImpl(
    private val apolloClient: RemindApolloClient = RemindGraphQLClient.getApolloClient(),
    private val ioDispatcher: CoroutineDispatcher
) : HomeViewModelRepo {

    override fun groupMembershipRequestLiveData(): LiveData<List<GroupMembershipRequest>> = RemindDBWrapper.getAppDatabase().groupMembershipRequestDao().all()

    /**
     * The synchronous DAO read blocks, so withContext(ioDispatcher) moves it off the caller's
     * thread before it returns.
     */
    override suspend fun cachedGroupMembershipRequests(): List<GroupMembershipRequest> = withContext(ioDispatcher) {
        RemindDBWrapper.getAppDatabase().groupMembershipRequestDao().allSynchronous()
    }


    override suspend fun checkForAppUpdate(): Result<ResponseDataWrapper<CheckAppVersionQuery.Data>, Exception> {
        // This uses the header-returning variant, so the result also carries response headers;
        // fetchActiveCoachingStreams returns only the data.
        return apolloClient.query(CheckAppVersionQuery()).performRequestWithResponseHeaders()
    }

    override suspend fun fetchActiveCoachingStreams(): Result<ActiveCoachingStreamsQuery.Data, Exception> = apolloClient
        .query(ActiveCoachingStreamsQuery()).performRequest()
}
