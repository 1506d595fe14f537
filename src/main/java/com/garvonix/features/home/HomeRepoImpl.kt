/*
 * Combines a quick promotion repo, an organization repo and a group repo behind one object that
 * implements HomeRepo and all three repo interfaces. Apart from the loader lifecycle, the callback
 * and the navigation sections fetch, each method passes its arguments unchanged to the delegate
 * that owns it. startLoader starts the delegates, the participant loader and a navigation sections
 * request, and cleanup releases them again. The participant loader reports through the callback
 * given to setCallback, which must be set before that loader delivers a result. Navigation
 * sections fetched over GraphQL are written to the navigation database, not returned to the
 * caller.
 */
package com.garvonix.features.home

import android.util.Log

import com.garvonix.database.room.NavigationDBHelper
import com.garvonix.loaders.GroupWithAnnouncementsLoader
import com.garvonix.loaders.UserHasAnyOwnedGroupParticipantsLoader
import com.garvonix.models.ClassMembership
import com.garvonix.models.Group
import com.garvonix.models.Organization
import com.garvonix.models.QuickPromotion
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.graphql.ClassProductLimitsQuery
import com.garvonix.network.graphql.NavigationSectionQuery
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.GroupRepoImpl
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.OrgRepoImpl
import com.garvonix.repos.QuickPromotionRepo
import com.garvonix.repos.QuickPromotionRepoImpl
import com.garvonix.shared.models.PotentialClassOwner
import com.garvonix.shared.network.graphql.GraphQLWrapper
import com.garvonix.singletons.NavListPerformanceDependencyTracker

/**
 * When no delegate is passed, each one defaults to a new concrete instance. Apart from the
 * callback and the participant loader, this class keeps no state of its own.
 */
class HomeRepoImpl(private val quickPromotionRepo: QuickPromotionRepo = QuickPromotionRepoImpl(),
                   private val orgRepo: OrgRepo = OrgRepoImpl(),
                   private val groupRepo: GroupRepo = GroupRepoImpl()): HomeRepo, QuickPromotionRepo, OrgRepo, GroupRepo {
    /**
     * Set only by setCallback. Reading it before then throws UninitializedPropertyAccessException,
     * so setCallback has to run before the participant loader can deliver data.
     */
    private lateinit var homeRepoCallback: HomeRepo.Callback
    /**
     * An anonymous subclass created together with this object. Its only job is to pass the loaded
     * flag on to homeRepoCallback.
     */
    private val hasParticipantsLoader = object: UserHasAnyOwnedGroupParticipantsLoader() {
        override fun onDataLoaded(data: Boolean?) {
            // A null result is not accepted here, because !! throws NullPointerException when the
            // loader delivers null.
            homeRepoCallback.onHasParticipantsLoaded(data!!)
        }
    }

    /**
     * Counterpart of startLoader. It releases each delegate and then unregisters the participant
     * loader that startLoader started.
     */
    override fun cleanup() {
        quickPromotionRepo.cleanup()
        orgRepo.cleanup()
        groupRepo.cleanup()

        hasParticipantsLoader.unregister()
    }

    /**
     * If getInstance returns null, the safe call skips the request and neither lambda runs.
     */
    override fun reloadNavSections() {
        GraphQLWrapper.getInstance()?.getNavigationSections({ payload: NavigationSectionQuery.Data? ->
            NavListPerformanceDependencyTracker.setFetchedNavList(true)
            val navigationSectionsQueryItems = payload?.me?.navigationSections
            // Only a non-null section list is saved. A null payload or a missing me field leaves
            // the stored sections as they were.
            if (navigationSectionsQueryItems != null) {
                NavigationDBHelper.saveNavSectionQueryItems(navigationSectionsQueryItems)
            }
        }, { error: RemindRequestException ->
            Log.d("Auth", "fail error: ${error.errorMessage}")
        })
    }

    override fun setCallback(callback: HomeRepo.Callback) {
        homeRepoCallback = callback
    }

    /**
     * Order of steps: quick promotions are initialized first, then the organization and group
     * loaders, then the participant loader, and finally the navigation sections request.
     */
    override fun startLoader() {
        quickPromotionRepo.initialize()
        orgRepo.startLoader()
        groupRepo.startLoader()
        hasParticipantsLoader.start()
        reloadNavSections()
    }

    /**
     * Only the organization repo is filtered; group results are not affected.
     */
    override fun filter(query: String) {
        orgRepo.filter(query)
    }

    /**
     * This method and the plain overrides after it forward unchanged: organization calls go to
     * orgRepo, group calls to groupRepo and promotion calls to quickPromotionRepo.
     */
    override fun getAllGroupsRunOneTimeOnly(successListener: OnResponseSuccessListener<List<Group>>) {
        groupRepo.getAllGroupsRunOneTimeOnly(successListener)
    }

    override fun getAllOrganizations(successListener: OnResponseSuccessListener<List<Organization>>) {
        orgRepo.getAllOrganizations(successListener)
    }

    override fun getGroupById(groupId: Long, successListener: OnResponseSuccessListener<Group>) {
        groupRepo.getGroupById(groupId, successListener)
    }

    override fun getGroupByUuid(groupUuid: String, successListener: OnResponseSuccessListener<Group>) {
        groupRepo.getGroupByUuid(groupUuid, successListener)
    }

    override fun getGroupWithAnnouncements(groupId: Long, threadUuid: String, successListener: OnResponseSuccessListener<GroupWithAnnouncementsLoader.Result>) {
        groupRepo.getGroupWithAnnouncements(groupId, threadUuid, successListener)
    }

    override fun getGroupWithScheduledAnnouncements(groupId: Long, threadUuid: String, successListener: OnResponseSuccessListener<GroupWithAnnouncementsLoader.Result>) {
        groupRepo.getGroupWithScheduledAnnouncements(groupId, threadUuid, successListener)
    }

    override fun getGroupsOwned(successListener: OnResponseSuccessListener<List<Group>>) {
        groupRepo.getGroupsOwned(successListener)
    }

    override fun getGroupsOwnedRunOneTimeOnly(successListener: OnResponseSuccessListener<List<Group>>) {
        groupRepo.getGroupsOwnedRunOneTimeOnly(successListener)
    }

    override fun getOrgById(orgId: Long, successListener: OnResponseSuccessListener<Organization?>) {
        orgRepo.getOrgById(orgId, successListener)
    }

    override fun getOrgIds(successListener: OnResponseSuccessListener<List<Long?>?>) {
        orgRepo.getOrgIds(successListener)
    }

    override fun getOrgsForIds(orgIds: Array<Long>, successListener: OnResponseSuccessListener<List<Organization>>) {
        orgRepo.getOrgsForIds(orgIds, successListener)
    }

    override fun getParticipantsForGroup(groupId: Long, ownersOnly: Boolean, successListener: OnResponseSuccessListener<MutableList<ClassMembership>>) {
        groupRepo.getParticipantsForGroup(groupId, ownersOnly, successListener)
    }

    override fun getPotentialClassOwners(groupId: Long, successListener: OnResponseSuccessListener<MutableList<PotentialClassOwner>>) {
        groupRepo.getPotentialClassOwners(groupId, successListener)
    }

    override fun getPrimaryOrg(successListener: OnResponseSuccessListener<Organization>) {
        orgRepo.getPrimaryOrg(successListener)
    }

    override fun getSchools(successListener: OnResponseSuccessListener<MutableList<Organization>>) {
        orgRepo.getSchools(successListener)
    }

    /**
     * Uses an expression body, so its return type is inferred from orgRepo.queryUserProductLimits.
     */
    override suspend fun queryUserProductLimits(organizationID: String?) = orgRepo.queryUserProductLimits(organizationID)

    override fun getStaffClassForOrg(orgId: Long, successListener: OnResponseSuccessListener<Group>) {
        groupRepo.getStaffClassForOrg(orgId, successListener)
    }

    override fun getUpdateForGroupById(groupId: Long, successListener: OnResponseSuccessListener<Group>) {
        groupRepo.getUpdateForGroupById(groupId, successListener)
    }

    /**
     * Makes the same call that startLoader makes first, so calling both initializes quick
     * promotions twice.
     */
    override fun initialize() {
        quickPromotionRepo.initialize()
    }

    override fun loadClassesBannerQuickPromotion(successListener: OnResponseSuccessListener<QuickPromotion>) {
        quickPromotionRepo.loadClassesBannerQuickPromotion(successListener)
    }

    override fun loadPeopleListBannerQuickPromotion(successListener: OnResponseSuccessListener<QuickPromotion>) {
        quickPromotionRepo.loadPeopleListBannerQuickPromotion(successListener)
    }

    override fun loadQuickPromotionFromAppOpened(quickPromotionFromPush: String?, successListener: OnResponseSuccessListener<QuickPromotion>) {
        quickPromotionRepo.loadQuickPromotionFromAppOpened(quickPromotionFromPush, successListener)
    }

    override suspend fun queryClassProductLimits(groupUuid: String?): Result<ClassProductLimitsQuery.ClassProductLimits, Exception> {
        return groupRepo.queryClassProductLimits(groupUuid)
    }

    /**
     * Of the forwarded calls here, this is the only one that takes a failure listener, and it
     * passes that listener straight through.
     */
    override fun setFilter(orgType: String, successListener: OnResponseSuccessListener<MutableList<Organization>>, errorListener: OnResponseFailListener) {
        orgRepo.setFilter(orgType, successListener, errorListener)
    }


}
