/*
 * Declares the data operations behind the people screen, on top of RemindRepo. These cover group
 * and organization lookups, member lists, membership-request and role counts, a quick promotion
 * banner, chat intents, member search and the caller's owned groups. Callback methods report
 * results through the listeners they are given. The suspend methods instead return a Result that
 * holds either the query data or an Exception, and the request count can also be watched as
 * LiveData.
 */
package com.garvonix.features.home.people

import androidx.lifecycle.LiveData
import com.garvonix.models.ClassMembership
import com.garvonix.models.Group
import com.garvonix.models.GroupMembershipRequest
import com.garvonix.models.Organization
import com.garvonix.models.QuickPromotion
import com.garvonix.models.RelatedUser
import com.garvonix.models.UserRole
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.Result
import com.garvonix.network.graphql.GroupMembershipRequestsCountQuery
import com.garvonix.network.graphql.queries.RoleCountsQuery
import com.garvonix.repos.RemindRepo
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.utils.ChatUtils

 interface HomePeopleRepository : RemindRepo {
    fun getGroupById(groupId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<Group>)
    fun getGroupByUuid(groupUuid: String, successListener: OnResponseListeners.OnResponseSuccessListener<Group>)
    /**
     * Both filters default to null and both listeners are optional, so a caller may start the
     * fetch without handling its outcome.
     */
    fun getGroupMembers(
        groupUuid: String,
        queryString: String? = null,
        role: UserRole? = null,
        successListener: RemindRequest.OnResponseSuccessListener<Array<ClassMembership>>? = null,
        failureListener: RemindRequest.OnResponseFailListener? = null
    )

    /**
     * The LiveData value is nullable, so observers must handle a null request.
     */
    fun groupMembershipRequestsCountLiveData(groupUuid: String): LiveData<GroupMembershipRequest?>
    suspend fun getGroupMembershipRequestsCount(groupUuid: String): Result<GroupMembershipRequestsCountQuery.Data, Exception>
    suspend fun getRoleCounts(uuid: String): Result<RoleCountsQuery.Data, Exception>

    fun loadPeopleListBannerQuickPromotion(successListener: OnResponseListeners.OnResponseSuccessListener<QuickPromotion>)
    fun getOrgById(orgId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<Organization>)
    /**
     * The intent is not returned; it arrives through the given callback.
     */
    fun getChatIntent(user: RelatedUser, groupId: Long, callback: ChatUtils.ChatIntentCallback, groupUuid: String)

    /**
     * These methods control member search: enabling or disabling it, starting and stopping its
     * subscription, and reloading it with or without a new query.
     */
    fun disableSearch()
    fun isSearchEnabled(): Boolean
    fun subscribeToSearch()
    fun unsubscribeToSearch()
    fun reloadSearch()
    fun reloadSearchWithQuery(query: String)
    fun searchMembersOfGroup(groupId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<List<ClassMembership>>)

    fun getGroupsOwned(successListener: OnResponseListeners.OnResponseSuccessListener<List<Group>>)
}
