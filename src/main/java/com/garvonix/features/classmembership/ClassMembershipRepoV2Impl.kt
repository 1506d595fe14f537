/*
 * Presents one object that satisfies five repository interfaces for the class-membership feature.
 * The three member lookups keyed by group UUID call the shared V2 client's classes() service
 * directly. Every other method forwards unchanged to one of four delegates supplied through the
 * constructor, each defaulting to a fresh concrete implementation. The wrapper keeps no state of
 * its own beyond those delegate references, so results, caching and subscriptions live in the
 * delegates. Callers should call initialize before use and cleanup when done, since those
 * lifecycle calls are passed on to the quick-promotion and group delegates.
 */
package com.garvonix.features.classmembership

import androidx.annotation.NonNull
import com.garvonix.loaders.GroupWithAnnouncementsLoader
import com.garvonix.loaders.StartChatLoader
import com.garvonix.models.ClassMembership
import com.garvonix.models.Group
import com.garvonix.models.Organization
import com.garvonix.models.QuickPromotion
import com.garvonix.models.UserRole
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.Result
import com.garvonix.network.V2
import com.garvonix.network.graphql.ClassProductLimitsQuery
import com.garvonix.network.graphql.UserProductLimitsQuery
import com.garvonix.repos.ClassMembershipLoaderRepo
import com.garvonix.repos.ClassMembershipLoaderRepoImpl
import com.garvonix.repos.ClassMembershipRepo
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.GroupRepoImpl
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.OrgRepoImpl
import com.garvonix.repos.QuickPromotionRepo
import com.garvonix.repos.QuickPromotionRepoImpl
import com.garvonix.shared.models.AllPeoplePerson
import com.garvonix.shared.models.PotentialClassOwner
import com.garvonix.shared.network.requests.RemindRequest

/**
 * This is the V2 implementation for the class membership feature. This
 * should wrap OLD code into multiple categories like those below via
 * composition.
 **/
class ClassMembershipRepoV2Impl(
    private val quickPromotionRepo: QuickPromotionRepo = QuickPromotionRepoImpl(),
    private val loaderRepo: ClassMembershipLoaderRepo = ClassMembershipLoaderRepoImpl(),
    private val groupRepo: GroupRepo = GroupRepoImpl(),
    private val orgRepo: OrgRepo = OrgRepoImpl()
) :
    ClassMembershipLoaderRepo,
    ClassMembershipRepo,
    GroupRepo,
    OrgRepo,
    QuickPromotionRepo {
    /**
     * Starts the quick-promotion delegate and then the group delegate; the loader and org
     * delegates get no lifecycle call from this wrapper.
     */
    override fun initialize() {
        quickPromotionRepo.initialize()
        groupRepo.initialize()
    }

    /**
     * Mirrors initialize, releasing the same two delegates in the same order.
     */
    override fun cleanup() {
        quickPromotionRepo.cleanup()
        groupRepo.cleanup()
    }

    /**
     * Asks the V2 client for the owners of the class identified by groupUuid. The nullable
     * listeners are handed through untouched, so how a null listener is handled is up to the
     * client.
     */
    override fun getGroupOwners(
        groupUuid: String,
        successListener: RemindRequest.OnResponseSuccessListener<Array<ClassMembership>>?,
        failureListener: RemindRequest.OnResponseFailListener?,
    ) {
        V2.getInstance().classes().getGroupOwners(groupUuid, successListener, failureListener)
    }

    /**
     * Fetches the single membership of one user in the class, going straight to the V2 client
     * rather than to any delegate.
     */
    override fun getGroupMember(
        groupUuid: String,
        relatedUserId: Long,
        successListener: RemindRequest.OnResponseSuccessListener<ClassMembership>?,
        failureListener: RemindRequest.OnResponseFailListener?,
    ) {
        // The client takes the user id as a string, so the Long is converted with toString; for
        // example, 1234L becomes "1234".
        V2.getInstance().classes().getGroupMember(groupUuid, relatedUserId.toString(), successListener, failureListener)
    }

    /**
     * Lists class members, narrowed by the optional search text and role; both filters are passed
     * through as given, including null.
     */
    override fun getGroupMembers(
        groupUuid: String,
        queryString: String?,
        role: UserRole?,
        successListener: RemindRequest.OnResponseSuccessListener<Array<ClassMembership>>?,
        failureListener: RemindRequest.OnResponseFailListener?,
    ) {
        V2.getInstance().classes().getGroupMembers(groupUuid, queryString, role, successListener, failureListener)
    }

    /**
     * From here on, each override is a one-line delegation with no extra logic. The search-control
     * calls (disable, subscribe, reload and isSearchEnabled) all go to the loader delegate, so
     * they act on whatever state that one instance holds.
     */
    override fun disableSearch() = loaderRepo.disableSearch()
    /**
     * Text filtering here targets organizations through the org delegate, not the people search
     * held by the loader delegate.
     */
    override fun filter(query: String) = orgRepo.filter(query)
    /**
     * Group listing and lookup by id go to the group delegate, which also backs the one-time
     * variants below.
     */
    override fun getAllGroups(successListener: OnResponseListeners.OnResponseSuccessListener<MutableList<Group>>) =
        groupRepo.getAllGroups(successListener)
    override fun getAllGroupsRunOneTimeOnly(successListener: OnResponseListeners.OnResponseSuccessListener<MutableList<Group>>) =
        groupRepo.getAllGroupsRunOneTimeOnly(successListener)
    override fun getAllOrganizations(successListener: OnResponseListeners.OnResponseSuccessListener<MutableList<Organization>>) =
        orgRepo.getAllOrganizations(successListener)
    override fun getAllPeople(successListener: OnResponseListeners.OnResponseSuccessListener<List<AllPeoplePerson>>) =
        loaderRepo.getAllPeople(successListener)
    override fun getChatPotentialRecipients(groupId: Long?, successListener: OnResponseListeners.OnResponseSuccessListener<StartChatLoader.Result>) =
        loaderRepo.getChatPotentialRecipients(groupId, successListener)
    override fun getGroupById(groupId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<Group?>) =
        groupRepo.getGroupById(groupId, successListener)
    /**
     * threadUuid is already non-null in Kotlin; the annotation also marks it as non-null for Java
     * callers.
     */
    override fun getGroupWithAnnouncements(groupId: Long, @NonNull threadUuid: String, successListener: OnResponseListeners.OnResponseSuccessListener<GroupWithAnnouncementsLoader.Result>) =
        groupRepo.getGroupWithAnnouncements(groupId, threadUuid, successListener)
    override fun getGroupWithScheduledAnnouncements(groupId: Long, @NonNull threadUuid: String, successListener: OnResponseListeners.OnResponseSuccessListener<GroupWithAnnouncementsLoader.Result>) =
        groupRepo.getGroupWithScheduledAnnouncements(groupId, threadUuid, successListener)
    override fun getGroupsOwned(successListener: OnResponseListeners.OnResponseSuccessListener<MutableList<Group>>) =
        groupRepo.getGroupsOwned(successListener)
    override fun getGroupsOwnedRunOneTimeOnly(successListener: OnResponseListeners.OnResponseSuccessListener<MutableList<Group>>) =
        groupRepo.getGroupsOwnedRunOneTimeOnly(successListener)
    override fun getOrgById(orgId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<Organization?>) =
        orgRepo.getOrgById(orgId, successListener)
    override fun getOrgIds(successListener: OnResponseListeners.OnResponseSuccessListener<MutableList<Long>>) =
        orgRepo.getOrgIds(successListener)
    override fun getOrgsForIds(orgIds: Array<out Long>, successListener: OnResponseListeners.OnResponseSuccessListener<List<Organization>>) =
        orgRepo.getOrgsForIds(orgIds, successListener)
    /**
     * ownersOnly is forwarded as is; the group delegate decides between returning all participants
     * and returning owners only.
     */
    override fun getParticipantsForGroup(groupId: Long, ownersOnly: Boolean, successListener: OnResponseListeners.OnResponseSuccessListener<MutableList<ClassMembership>>) =
        groupRepo.getParticipantsForGroup(groupId, ownersOnly, successListener)
    override fun getPotentialClassOwners(groupId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<List<PotentialClassOwner>>) =
        groupRepo.getPotentialClassOwners(groupId, successListener)
    override fun getPrimaryOrg(successListener: OnResponseListeners.OnResponseSuccessListener<Organization?>) =
        orgRepo.getPrimaryOrg(successListener)
    override fun getSchools(successListener: OnResponseListeners.OnResponseSuccessListener<List<Organization>>) =
        orgRepo.getSchools(successListener)
    override fun getStaffClassForOrg(orgId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<Group?>) =
        groupRepo.getStaffClassForOrg(orgId, successListener)
    override fun getUpdateForGroupById(groupId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<Group?>) =
        groupRepo.getUpdateForGroupById(groupId, successListener)
    override fun isSearchEnabled(): Boolean = loaderRepo.isSearchEnabled()
    override fun loadAllGroups() = groupRepo.loadAllGroups()
    /**
     * The four quick-promotion loads go to the quick-promotion delegate, and each reports a
     * nullable QuickPromotion through its listener.
     */
    override fun loadClassesBannerQuickPromotion(successListener: OnResponseListeners.OnResponseSuccessListener<QuickPromotion?>) =
        quickPromotionRepo.loadClassesBannerQuickPromotion(successListener)
    override fun loadPeopleListBannerQuickPromotion(successListener: OnResponseListeners.OnResponseSuccessListener<QuickPromotion?>) =
        quickPromotionRepo.loadPeopleListBannerQuickPromotion(successListener)
    override fun loadQuickPromotionFromPush(quickPromotionFromPush: String,successListener: OnResponseListeners.OnResponseSuccessListener<QuickPromotion?>) =
        quickPromotionRepo.loadQuickPromotionFromPush(quickPromotionFromPush, successListener)
    /**
     * Unlike the push variant above, the push payload here is nullable.
     */
    override fun loadQuickPromotionFromAppOpened(quickPromotionFromPush: String?, successListener: OnResponseListeners.OnResponseSuccessListener<QuickPromotion?>) =
        quickPromotionRepo.loadQuickPromotionFromAppOpened(quickPromotionFromPush, successListener)
    /**
     * Suspends until the group delegate returns. Its Result, whether a success or an Exception, is
     * returned unchanged, with no coroutine context switch added here.
     */
    override suspend fun queryClassProductLimits(groupUuid: String?): Result<ClassProductLimitsQuery.ClassProductLimits, java.lang.Exception>  =
        groupRepo.queryClassProductLimits(groupUuid)
    /**
     * Follows the same pattern as the class query, but takes an organization id and goes to the
     * org delegate.
     */
    override suspend fun queryUserProductLimits(organizationID: String?): Result<UserProductLimitsQuery.UserProductLimits, java.lang.Exception> =
        orgRepo.queryUserProductLimits(organizationID)
    override fun reloadAllGroups() = groupRepo.reloadAllGroups()
    override fun reloadAllPeopleWithQuery(query: String?) = loaderRepo.reloadAllPeopleWithQuery(query)
    override fun reloadChatPotentialRecipients() = loaderRepo.reloadChatPotentialRecipients()
    /**
     * An overload of the no-argument reload that also passes a search string to the loader
     * delegate.
     */
    override fun reloadChatPotentialRecipients(query: String) = loaderRepo.reloadChatPotentialRecipients(query)
    override fun reloadSearch() = loaderRepo.reloadSearch()
    override fun reloadSearchWithQuery(query: String) = loaderRepo.reloadSearchWithQuery(query)
    /**
     * Member search for a group goes to the loader delegate, unlike getParticipantsForGroup, which
     * uses the group delegate.
     */
    override fun searchMembersOfGroup(groupId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<MutableList<ClassMembership>>) =
        loaderRepo.searchMembersOfGroup(groupId, successListener)
    /**
     * Takes both a success listener and an error listener, unlike the other org calls in this
     * class, which take only a success listener.
     */
    override fun setFilter(
        orgType: String,
        successListener: OnResponseListeners.OnResponseSuccessListener<List<Organization>>,
        errorListener: OnResponseListeners.OnResponseFailListener
    ) =
        orgRepo.setFilter(orgType, successListener, errorListener)
    override fun subscribeToSearch() = loaderRepo.subscribeToSearch()
    /**
     * Forwarded to the group delegate; search subscriptions are ended separately through
     * unsubscribeToSearch on the loader delegate.
     */
    override fun unsubscribeToAllGroups() = groupRepo.unsubscribeToAllGroups()
    override fun unsubscribeToSearch() = loaderRepo.unsubscribeToSearch()
    /**
     * Reports only failures through failListener; no success callback is exposed to the caller.
     */
    override fun updateClassMembership(
        orgId: Long,
        classMembership: ClassMembership,
        roles: List<UserRole>,
        failListener: OnResponseListeners.OnResponseFailListener
    ) =
        loaderRepo.updateClassMembership(orgId, classMembership, roles, failListener)
}
