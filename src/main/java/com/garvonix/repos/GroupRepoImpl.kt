/*
 * Class lookups are single server calls made through classesOperations, which is called afresh
 * each time, and every one passes null as its failure listener. Announcement lookups instead start
 * GroupWithAnnouncementsLoader instances that stay registered until cleanup. getAllGroups
 * remembers one listener, which loadAllGroups, and reloadAllGroups through the interface's
 * default, fetch for again. Product limits go through GraphQL and come back as a Result instead of
 * a callback.
 */
package com.garvonix.repos

import com.garvonix.loaders.BaseLoader
import com.garvonix.loaders.DataLoaded
import com.garvonix.loaders.GroupWithAnnouncementsLoader
import com.garvonix.models.ClassMembership
import com.garvonix.models.Group
import com.garvonix.network.Error
import com.garvonix.network.MissingGQLDataException
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.ClassesOperations
import com.garvonix.network.graphql.ClassProductLimitsQuery
import com.garvonix.network.performRequest
import com.garvonix.shared.models.PotentialClassOwner

/**
 * Classes from the server (v2/groups) and, for a class's announcements, from the device's store.
 * Failed fetches deliver nothing; the screens keep what they show.
 */
class GroupRepoImpl @JvmOverloads constructor(
    private val classesOperations: () -> ClassesOperations = { V2.getInstance().classes() },
    private val apolloClient: () -> RemindApolloClient = { RemindGraphQLClient.apolloClient }
) : GroupRepo {

    // Every loader that keep has started; each read or change of the list locks the list itself.
    private val loaders = mutableListOf<BaseLoader<*>>()

    // allGroupsListener is not cleared here, so a listener given to getAllGroups is still answered
    // by loadAllGroups after cleanup.
    override fun cleanup() {
        synchronized(loaders) {
            loaders.forEach { it.unregister() }
            loaders.clear()
        }
    }

    // The loader is listed before it starts, so a cleanup that runs after keep returns always
    // unregisters it.
    private fun keep(loader: BaseLoader<*>) {
        synchronized(loaders) {
            loaders.add(loader)
        }
        loader.start()
    }

    override fun getGroupById(groupId: Long, successListener: OnResponseSuccessListener<Group>) {
        classesOperations().getGroup(groupId, { _, group, _ -> successListener.onResponseSuccess(group) }, null)
    }

    override fun getGroupByUuid(groupUuid: String, successListener: OnResponseSuccessListener<Group>) {
        classesOperations().getGroup(groupUuid, { _, group, _ -> successListener.onResponseSuccess(group) }, null)
    }

    // There is no change check: this is the same server fetch as getGroupById, and its listener
    // gets whatever the server returns.
    override fun getUpdateForGroupById(groupId: Long, successListener: OnResponseSuccessListener<Group>) =
        getGroupById(groupId, successListener)

    // With ownedOnly set, only classes typed OWNED stay: of three classes, one owned, the listener
    // gets a list of one.
    private fun fetchGroups(ownedOnly: Boolean, successListener: OnResponseSuccessListener<List<Group>>) {
        classesOperations().getGroups({ _, groups, _ ->
            successListener.onResponseSuccess(
                if (ownedOnly) groups.filter { it.type == Group.Types.OWNED } else groups
            )
        }, null)
    }

    override fun getGroupsOwned(successListener: OnResponseSuccessListener<List<Group>>) =
        fetchGroups(true, successListener)

    // The one-shot and plain variants behave the same here, since each call is a single fetch.
    override fun getGroupsOwnedRunOneTimeOnly(successListener: OnResponseSuccessListener<List<Group>>) =
        fetchGroups(true, successListener)

    override fun getAllGroupsRunOneTimeOnly(successListener: OnResponseSuccessListener<List<Group>>) =
        fetchGroups(false, successListener)

    // Volatile, so a listener set or cleared on one thread is seen by loadAllGroups on another; a
    // second getAllGroups replaces the first listener.
    @Volatile
    private var allGroupsListener: OnResponseSuccessListener<List<Group>>? = null

    /**
     * Answered now and again on each loadAllGroups/reloadAllGroups until unsubscribeToAllGroups.
     */
    override fun getAllGroups(successListener: OnResponseSuccessListener<List<Group>>) {
        allGroupsListener = successListener
        fetchGroups(false, successListener)
    }

    override fun loadAllGroups() {
        // Does nothing before getAllGroups or after unsubscribeToAllGroups.
        allGroupsListener?.let { fetchGroups(false, it) }
    }

    override fun unsubscribeToAllGroups() {
        allGroupsListener = null
    }

    override fun getGroupWithAnnouncements(
        groupId: Long,
        threadUuid: String,
        successListener: OnResponseSuccessListener<GroupWithAnnouncementsLoader.Result>
    ) = keep(GroupWithAnnouncementsLoader(groupId, threadUuid, false, DataLoaded { successListener.onResponseSuccess(it) }))

    override fun getGroupWithScheduledAnnouncements(
        groupId: Long,
        threadUuid: String,
        successListener: OnResponseSuccessListener<GroupWithAnnouncementsLoader.Result>
    ) = keep(GroupWithAnnouncementsLoader(groupId, threadUuid, true, DataLoaded { successListener.onResponseSuccess(it) }))

    override fun getParticipantsForGroup(
        groupId: Long,
        ownersOnly: Boolean,
        successListener: OnResponseSuccessListener<List<ClassMembership>>
    ) {
        // A null array from the server reaches the listener as an empty list.
        val deliver = { memberships: Array<ClassMembership>? -> successListener.onResponseSuccess(memberships?.toList().orEmpty()) }
        if (ownersOnly) {
            // The class id is sent as its decimal text, e.g. 42 becomes "42".
            classesOperations().getGroupOwners(groupId.toString(), { _, members, _ -> deliver(members) }, null)
        } else {
            classesOperations().getGroupMembers(groupId.toString(), null, null, { _, members, _ -> deliver(members) }, null)
        }
    }

    override fun getPotentialClassOwners(groupId: Long, successListener: OnResponseSuccessListener<List<PotentialClassOwner>>) {
        classesOperations().getPotentialClassOwners(groupId, null, { _, owners, _ ->
            successListener.onResponseSuccess(owners?.toList().orEmpty())
        }, null)
    }

    // All classes are fetched and the first whose classOrgId equals orgId is delivered; if none
    // matches, the listener is never called.
    override fun getStaffClassForOrg(orgId: Long, successListener: OnResponseSuccessListener<Group>) {
        classesOperations().getGroups({ _, groups, _ ->
            groups.firstOrNull { it.classOrgId == orgId }?.let { successListener.onResponseSuccess(it) }
        }, null)
    }

    override suspend fun queryClassProductLimits(groupUuid: String?): Result<ClassProductLimitsQuery.ClassProductLimits, Exception> {
        // Null or empty uuids fail here without any request being sent.
        if (groupUuid.isNullOrEmpty()) {
            return Error(IllegalArgumentException("No class uuid"))
        }
        // A success whose productLimits or classProductLimits is null becomes
        // Error(MissingGQLDataException); an Error from the request is returned unchanged.
        return when (val result = apolloClient().query(ClassProductLimitsQuery(groupUuid)).performRequest()) {
            is Success -> result.successValue.productLimits?.classProductLimits?.let { Success(it) }
                ?: Error(MissingGQLDataException)
            is Error -> result
        }
    }
}
