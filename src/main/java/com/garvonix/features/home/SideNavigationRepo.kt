/*
 * Declares the data source for side navigation. Suspend calls fetch groups, orgs, the navigation
 * list and coaching state as a Result, and suspend lookups return cached groups, orgs, unreads and
 * membership counts. It also exposes a Flow of the current user and two LiveData streams, one for
 * unreads and one for membership requests.
 */
package com.garvonix.features.home

import androidx.lifecycle.LiveData
import com.garvonix.models.Group
import com.garvonix.models.GroupMembershipRequest
import com.garvonix.models.Organization
import com.garvonix.models.User
import com.garvonix.network.Result
import com.garvonix.network.graphql.NavigationListQuery
import com.garvonix.network.graphql.queries.CoachingEntryStateQuery
import com.garvonix.network.graphql.queries.IsRemindCoachQuery
import com.garvonix.shared.models.Unread
import kotlinx.coroutines.flow.Flow

interface SideNavigationRepo {

    suspend fun requestGroup(uuid: String): Result<Group, Exception>?

    suspend fun requestOrg(uuid: String): Result<Organization, Exception>?

    suspend fun cachedUnreads(): Map<String, Unread>?

    suspend fun cachedGroup(uuid: String): Group?

    suspend fun cachedOrg(uuid: String): Organization?

    suspend fun fetchNavigationList(): Result<NavigationListQuery.Data, Exception>?

    suspend fun fetchGroupMembershipRequestFor(groupUuids: List<String>)

    suspend fun listenForUser(): Flow<User?>?

    suspend fun cachedGroupMembershipCounts(): Map<String, Int>?

    suspend fun fetchCoachingGoToStreamEntryState(): Result<CoachingEntryStateQuery.Data?, Exception>?

    suspend fun isUserRemindCoach(): Result<IsRemindCoachQuery.Data?, Exception>?

    fun unreadsLiveData(): LiveData<List<Unread>>

    /**
     * Like unreadsLiveData, this is not a suspend function, so it can be read outside a coroutine.
     */
    fun groupMembershipLiveData(): LiveData<List<GroupMembershipRequest>>
}
