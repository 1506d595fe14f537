/*
 * Defines the data the home view model reads: an app update check, active coaching streams, and
 * group membership requests.
 */
package com.garvonix.features.home

import androidx.lifecycle.LiveData

import com.garvonix.models.GroupMembershipRequest
import com.garvonix.network.ResponseDataWrapper
import com.garvonix.network.Result
import com.garvonix.network.graphql.CheckAppVersionQuery
import com.garvonix.network.graphql.queries.ActiveCoachingStreamsQuery

interface HomeViewModelRepo {
    suspend fun checkForAppUpdate(): Result<ResponseDataWrapper<CheckAppVersionQuery.Data>, Exception>
    suspend fun fetchActiveCoachingStreams(): Result<ActiveCoachingStreamsQuery.Data, Exception>
    /**
     * Returns a one-time snapshot of the membership requests, while groupMembershipRequestLiveData
     * below lets callers observe later changes.
     */
    suspend fun cachedGroupMembershipRequests(): List<GroupMembershipRequest>
    fun groupMembershipRequestLiveData(): LiveData<List<GroupMembershipRequest>>
}
