/*
 * Gives the home people screen one entry point over several repositories. Most calls go unchanged
 * to the group, organization, membership, membership-loader, chat or promotion repository. The
 * membership-request count and the role counts are fetched here with suspend Apollo GraphQL
 * queries, and request data is observed from the local Room database. startLoader and cleanup fan
 * out to the same six delegates, so each delegate's lifecycle follows this object's. Member search
 * state is held by the membership loader repository, and the search methods here only pass through
 * to it.
 */
package com.garvonix.features.home.people

import androidx.lifecycle.LiveData
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.garvonix.database.room.AppDatabase
import com.garvonix.database.room.RemindDBWrapper
import com.garvonix.features.classmembership.ClassMembershipRepoGraphQLImpl
import com.garvonix.models.ClassMembership
import com.garvonix.models.Group
import com.garvonix.models.GroupMembershipRequest
import com.garvonix.models.Organization
import com.garvonix.models.QuickPromotion
import com.garvonix.models.RelatedUser
import com.garvonix.models.UserRole
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.Result
import com.garvonix.network.graphql.GroupMembershipRequestsCountQuery
import com.garvonix.network.graphql.queries.RoleCountsQuery
import com.garvonix.network.httpCachePolicy
import com.garvonix.network.performRequest
import com.garvonix.repos.ChatRepo
import com.garvonix.repos.ChatRepoImpl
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
import com.garvonix.toInput
import com.garvonix.utils.ChatUtils

/**
 * Every dependency has a default, so this can be built with no arguments or with selected
 * replacements passed by name.
 */
class HomePeopleRepositoryImpl(
    private val groupRepo: GroupRepo = GroupRepoImpl(),
    private val promotionRepo: QuickPromotionRepo = QuickPromotionRepoImpl(),
    private val membershipRepo: ClassMembershipRepo = ClassMembershipRepoGraphQLImpl(),
    private val membershipLoaderRepo: ClassMembershipLoaderRepo = ClassMembershipLoaderRepoImpl(),
    private val chatRepo: ChatRepo = ChatRepoImpl(),
    private val orgRepo: OrgRepo = OrgRepoImpl(),
    private val localDatabase: AppDatabase = RemindDBWrapper.getAppDatabase()
) : HomePeopleRepository {

    /**
     * Replaces only the membership repository. Every other delegate, including the group
     * repository given explicitly here, gets the same default implementation as the primary
     * constructor.
     */
    constructor(membershipRepo: ClassMembershipRepo) : this(
        groupRepo = GroupRepoImpl(),
        membershipRepo = membershipRepo
    )

    /**
     * Cleans up the same six delegates that startLoader starts, each through its own cleanup.
     */
    override fun cleanup() {
        groupRepo.cleanup()
        membershipLoaderRepo.cleanup()
        orgRepo.cleanup()
        membershipRepo.cleanup()
        chatRepo.cleanup()
        promotionRepo.cleanup()
    }

    override fun disableSearch() {
        membershipLoaderRepo.disableSearch()
    }

    override fun getChatIntent(
        user: RelatedUser,
        groupId: Long,
        callback: ChatUtils.ChatIntentCallback,
        groupUuid: String
    ) {
        // The delegate takes the group UUID before the callback, so the arguments are reordered
        // here.
        chatRepo.getChatIntent(user, groupId, groupUuid, callback)
    }

    override fun getGroupById(
        groupId: Long,
        successListener: OnResponseListeners.OnResponseSuccessListener<Group>
    ) {
        groupRepo.getGroupById(groupId, successListener)
    }

    override fun getGroupByUuid(
        groupUuid: String,
        successListener: OnResponseListeners.OnResponseSuccessListener<Group>
    ) {
        groupRepo.getGroupByUuid(groupUuid, successListener)
    }

    override fun getGroupMembers(
        groupUuid: String,
        queryString: String?,
        role: UserRole?,
        successListener: RemindRequest.OnResponseSuccessListener<Array<ClassMembership>>?,
        failureListener: RemindRequest.OnResponseFailListener?
    ) {
        membershipRepo.getGroupMembers(groupUuid, queryString, role, successListener, failureListener)
    }

    override suspend fun getGroupMembershipRequestsCount(groupUuid: String): Result<GroupMembershipRequestsCountQuery.Data, Exception> {
        // The query takes a list, so the single UUID is wrapped in a list and then in an Apollo
        // Input. No cache policy is set here, unlike getRoleCounts, so the client's default
        // applies.
        return RemindGraphQLClient.apolloClient.query(GroupMembershipRequestsCountQuery(mutableListOf(groupUuid).toInput())).performRequest()
    }

    override fun getGroupsOwned(successListener: OnResponseListeners.OnResponseSuccessListener<List<Group>>) {
        groupRepo.getGroupsOwned(successListener)
    }

    override fun getOrgById(
        orgId: Long,
        successListener: OnResponseListeners.OnResponseSuccessListener<Organization>
    ) {
        orgRepo.getOrgById(orgId, successListener)
    }

    override suspend fun getRoleCounts(uuid: String): Result<RoleCountsQuery.Data, Exception> {
        // CACHE_FIRST returns a response from Apollo's HTTP cache when one is stored and goes to
        // the network only otherwise. The counts can therefore lag behind the server.
        return RemindGraphQLClient.apolloClient
            .query(RoleCountsQuery(listOf(uuid)))
            .httpCachePolicy(HttpCachePolicy.CACHE_FIRST)
            .performRequest()
    }

    override fun groupMembershipRequestsCountLiveData(groupUuid: String): LiveData<GroupMembershipRequest?> {
        // Reads the local Room table rather than the network, so the LiveData changes only when
        // that row is written. It holds null while no row matches the UUID.
        return localDatabase.groupMembershipRequestDao().getGroupMembershipRequestWithUuid(groupUuid)
    }

    override fun isSearchEnabled(): Boolean {
        // Search state is owned by the membership loader repository; this only reports its flag.
        return membershipLoaderRepo.isSearchEnabled
    }

    override fun loadPeopleListBannerQuickPromotion(successListener: OnResponseListeners.OnResponseSuccessListener<QuickPromotion>) {
        promotionRepo.loadPeopleListBannerQuickPromotion(successListener)
    }


    override fun reloadSearch() {
        membershipLoaderRepo.reloadSearch()
    }

    override fun reloadSearchWithQuery(query: String) {
        membershipLoaderRepo.reloadSearchWithQuery(query)
    }

    override fun searchMembersOfGroup(
        groupId: Long,
        successListener: OnResponseListeners.OnResponseSuccessListener<List<ClassMembership>>
    ) {
        membershipLoaderRepo.searchMembersOfGroup(groupId, successListener)
    }

    /**
     * Five delegates are started through startLoader, while the promotion repository is started
     * through initialize.
     */
    override fun startLoader() {
        groupRepo.startLoader();
        membershipLoaderRepo.startLoader();
        orgRepo.startLoader();
        membershipRepo.startLoader();
        chatRepo.startLoader();
        promotionRepo.initialize();
    }

    override fun subscribeToSearch() {
        membershipLoaderRepo.subscribeToSearch()
    }

    override fun unsubscribeToSearch() {
        membershipLoaderRepo.unsubscribeToSearch()
    }
}
