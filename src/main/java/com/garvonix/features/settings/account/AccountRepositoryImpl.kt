/*
 * Implements the account repository by delegating chat, user, group, org and family calls to five
 * injected repos, each defaulting to a new standard implementation. Most members are plain
 * forwarders. The account-specific work is the family loader, the relationship removal request,
 * the network sync, the phone-call permission query and the one-shot e-mail loader. The family
 * loader is kept in a field so a later getMyFamily or cleanup can unregister it. Both cleanup and
 * startLoader fan out to several delegates at once, so loaders started through startLoader are
 * stopped again through cleanup.
 */
package com.garvonix.features.settings.account

import com.garvonix.features.settings.addfamily.FamilyRepo
import com.garvonix.features.settings.addfamily.FamilyRepoImpl
import android.net.Uri
import com.garvonix.loaders.AccountsEmailLoader
import com.garvonix.loaders.CallBack
import com.garvonix.loaders.FamilyLoader
import com.garvonix.loaders.GroupWithAnnouncementsLoader
import com.garvonix.loaders.OrganizationsLoader
import com.garvonix.models.ChatMembership
import com.garvonix.models.ChatWithMemberships
import com.garvonix.models.ClassMembership
import com.garvonix.models.Family
import com.garvonix.models.Group
import com.garvonix.models.OfficeHours
import com.garvonix.models.Organization
import com.garvonix.models.RelatedUser
import com.garvonix.models.User
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.API
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.graphql.PhoneCallPreferencePermissionQuery
import com.garvonix.network.performRequest
import com.garvonix.network.graphql.ClassProductLimitsQuery
import com.garvonix.repos.ChatRepo
import com.garvonix.repos.ChatRepoImpl
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.GroupRepoImpl
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.OrgRepoImpl
import com.garvonix.repos.UserRepo
import com.garvonix.repos.UserRepoImpl
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.models.PotentialClassOwner
import com.garvonix.users.UserWrapper
import com.garvonix.utils.ChatUtils.ChatIntentCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Each delegate is named both in the constructor and in a by clause. Members not overridden below
 * go to it automatically, and the explicit overrides can call it by name.
 */
class AccountRepositoryImpl(
    private val chatRepo: ChatRepo = ChatRepoImpl(),
    private val userRepo: UserRepo = UserRepoImpl(),
    private val groupRepo: GroupRepo = GroupRepoImpl(),
    private val orgRepo: OrgRepo = OrgRepoImpl(),
    private val familyRepo: FamilyRepo = FamilyRepoImpl()
) : AccountRepository,
    ChatRepo by chatRepo,
    UserRepo by userRepo,
    GroupRepo by groupRepo,
    FamilyRepo by familyRepo,
    OrgRepo by orgRepo {

    private var organizationsLoader: OrganizationsLoader? = null
    /**
     * Held so that getMyFamily can unregister the previous loader before starting another, and
     * cleanup can unregister the last one.
     */
    private var familyLoader: FamilyLoader? = null

    /**
     * Cleans the chat, family, group and user delegates, then unregisters this class's own
     * loaders; a loader that was never created is skipped by the null check.
     */
    override fun cleanup() {
        chatRepo.cleanup()
        familyRepo.cleanup()
        groupRepo.cleanup()
        userRepo.cleanup()
        organizationsLoader?.unregister()
        familyLoader?.unregister()
    }

    /**
     * Replaces any earlier family loader, so only the newest listener keeps getting updates; each
     * delivery, null included, goes straight to the listener.
     */
    override fun getMyFamily(successListener: OnResponseSuccessListener<Family?>) {
        familyLoader?.unregister()
        familyLoader = FamilyLoader(object : CallBack<Family> {
            override fun onDataLoaded(data: Family?) = successListener.onResponseSuccess(data)
        }, null).also { it.start() }
    }

    /**
     * The current user is the parent: with user id 10 and child id 42, the request carries
     * parent_id=10 and child_id=42.
     */
    override fun removeChild(familyBefore: Family?, child: RelatedUser) =
        removeRelationship(familyBefore, UserWrapper.getInstance().userId, child.id)

    /**
     * Roles are swapped: the other user is the parent and the current user is the child.
     */
    override fun removeParent(familyBefore: Family?, parent: RelatedUser) =
        removeRelationship(familyBefore, parent.id, UserWrapper.getInstance().userId)

    /** DELETE v2/family/relationship, as the family members screen ends one. */
    private fun removeRelationship(familyBefore: Family?, parentId: Long, childId: Long) {
        val api = API.getInstance()
        // appendEncodedPath adds the path after whatever path the base URL already has, and
        // appendQueryParameter encodes each id as its decimal string.
        val uri = Uri.parse(api.baseUrl.apiBaseUrl).buildUpon()
            .appendEncodedPath("v2/family/relationship")
            .appendQueryParameter("parent_id", parentId.toString())
            .appendQueryParameter("child_id", childId.toString())
            .build()
        // Sent with no body and no success handler, so nothing happens locally on success. On
        // failure, familyBefore is written back to the database in the background; a null
        // familyBefore leaves the store unchanged.
        api.addToRequestQueue(RemindRequest(3, uri, null, Void::class.java, null, null,
            RemindRequest.OnResponseFailListener { familyBefore?.let { DBWrapper.getInstance().saveMyFamilyAsync(it) } }))
    }

    /**
     * Both requests go out with null listeners, so this returns at once and reports neither
     * success nor failure to the caller.
     */
    override fun syncNetwork() {
        userRepo.getCurrentUserFromNetwork(null, null)
        V2.getInstance().family().getMyFamily(null, null)
    }

    override fun getPhoneCallPreferencePermission(successListener: OnResponseSuccessListener<PhoneCallPreferencePermissionQuery.Data>) {
        // MainScope runs the coroutine on the main dispatcher, so the listener is called on the
        // main thread; the scope is created per call and not kept.
        MainScope().launch {
            val result = RemindGraphQLClient.apolloClient.query(PhoneCallPreferencePermissionQuery()).performRequest()
            // Only a Success reaches the listener; any other Result is dropped, so the caller
            // hears nothing when the query fails.
            if (result is Success) {
                successListener.onResponseSuccess(result.successValue)
            }
        }
    }

    override fun getEmails(successListener: OnResponseSuccessListener<Set<String>>) {
        // One-shot loader that hands the loaded e-mail addresses to the listener
        val loader = object : AccountsEmailLoader() {
            override fun onDataLoaded(data: Set<String>?) = successListener.onResponseSuccess(data)
        }
        // The loader lives only in this call and is not kept in a field, so ending it is left to
        // runOneTimeOnly.
        loader.runOneTimeOnly()
    }

    /**
     * Starts the chat, group and user loaders and initializes the family repo, the same call
     * initialize makes; the organizations loader starts only if one has been set.
     */
    override fun startLoader() {
        chatRepo.startLoader()
        familyRepo.initialize()
        groupRepo.startLoader()
        userRepo.startLoader()
        organizationsLoader?.start()
    }

    /**
     * Filtering belongs to the org delegate; the overrides from here on each forward their
     * arguments unchanged to one delegate and add no logic.
     */
    override fun filter(query: String) = orgRepo.filter(query)

    override fun getAllGroupsRunOneTimeOnly(successListener: OnResponseSuccessListener<List<Group>>) {
        groupRepo.getAllGroupsRunOneTimeOnly(successListener)
    }

    override fun getAllOrganizations(successListener: OnResponseSuccessListener<List<Organization>>) {
        orgRepo.getAllOrganizations(successListener)
    }

    /**
     * AccountRepository's three-argument getChatIntent lands here with a null groupUuid.
     */
    override fun getChatIntent(user: RelatedUser, groupId: Long, groupUuid: String?, callback: ChatIntentCallback) {
        chatRepo.getChatIntent(user, groupId, groupUuid, callback)
    }

    override fun getChatMembership(memberUuid: String, successListener: OnResponseSuccessListener<ChatMembership>) {
        chatRepo.getChatMembership(memberUuid, successListener)
    }

    override fun getChatWithMemberships(
        uuid: String,
        successListener: OnResponseSuccessListener<ChatWithMemberships>?
    ) {
        chatRepo.getChatWithMemberships(uuid, successListener)
    }

    override fun getCurrentUser(responseListener: OnResponseSuccessListener<User>) {
        userRepo.getCurrentUser(responseListener)
    }

    /**
     * syncNetwork calls userRepo's version directly with two nulls; this forwarder passes the
     * caller's listeners through.
     */
    override fun getCurrentUserFromNetwork(
        responseListener: OnResponseSuccessListener<User>?,
        errorListener: OnResponseFailListener?
    ) {
        userRepo.getCurrentUserFromNetwork(responseListener, errorListener)
    }

    override fun getGroupById(groupId: Long, successListener: OnResponseSuccessListener<Group>) {
        groupRepo.getGroupById(groupId, successListener)
    }

    override fun getGroupByUuid(groupUuid: String, successListener: OnResponseSuccessListener<Group>) {
        groupRepo.getGroupByUuid(groupUuid, successListener)
    }

    override fun getGroupWithAnnouncements(
        groupId: Long,
        threadUuid: String,
        successListener: OnResponseSuccessListener<GroupWithAnnouncementsLoader.Result>
    ) {
        groupRepo.getGroupWithAnnouncements(groupId, threadUuid, successListener)
    }

    override fun getGroupWithScheduledAnnouncements(
        groupId: Long,
        threadUuid: String,
        successListener: OnResponseSuccessListener<GroupWithAnnouncementsLoader.Result>
    ) {
        groupRepo.getGroupWithScheduledAnnouncements(groupId, threadUuid, successListener)
    }

    override fun getGroupsOwned(successListener: OnResponseSuccessListener<List<Group>>) {
        groupRepo.getGroupsOwned(successListener)
    }

    override fun getGroupsOwnedRunOneTimeOnly(successListener: OnResponseSuccessListener<List<Group>>) {
        groupRepo.getGroupsOwnedRunOneTimeOnly(successListener)
    }

    override fun getOfficeHours(
        userId: Long,
        successListener: OnResponseSuccessListener<OfficeHours?>?,
        errorListener: OnResponseFailListener
    ) {
        // Two overloads: this one takes a user id and an error listener and allows a null success
        // listener; the other takes only a success listener.
        chatRepo.getOfficeHours(userId, successListener, errorListener)
    }

    override fun getOfficeHours(successListener: OnResponseSuccessListener<OfficeHours>) {
        chatRepo.getOfficeHours(successListener)
    }

    override fun getOrgById(orgId: Long, successListener: OnResponseSuccessListener<Organization>) {
        orgRepo.getOrgById(orgId, successListener)
    }

    override fun getOrgIds(successListener: OnResponseSuccessListener<List<Long>>) {
        orgRepo.getOrgIds(successListener)
    }

    override fun getOrgsForIds(orgIds: Array<Long>, successListener: OnResponseSuccessListener<List<Organization>>) {
        orgRepo.getOrgsForIds(orgIds, successListener)
    }

    override fun getParticipantsForGroup(
        groupId: Long,
        ownersOnly: Boolean,
        successListener: OnResponseSuccessListener<List<ClassMembership>>
    ) {
        groupRepo.getParticipantsForGroup(groupId, ownersOnly, successListener)
    }

    override fun getPotentialClassOwners(
        groupId: Long,
        successListener: OnResponseSuccessListener<List<PotentialClassOwner>>
    ) {
        groupRepo.getPotentialClassOwners(groupId, successListener)
    }

    override fun getPotentialFamily(successListener: OnResponseSuccessListener<List<RelatedUser>>) {
        familyRepo.getPotentialFamily(successListener)
    }

    override fun getPrimaryOrg(successListener: OnResponseSuccessListener<Organization>) {
        orgRepo.getPrimaryOrg(successListener)
    }

    override fun getSchools(successListener: OnResponseSuccessListener<List<Organization>>) {
        orgRepo.getSchools(successListener)
    }

    override fun getStaffClassForOrg(orgId: Long, successListener: OnResponseSuccessListener<Group>) {
        groupRepo.getStaffClassForOrg(orgId, successListener)
    }

    override fun getUpdateForGroupById(groupId: Long, successListener: OnResponseSuccessListener<Group>) {
        groupRepo.getUpdateForGroupById(groupId, successListener)
    }

    /**
     * Initializes only the family delegate; startLoader repeats this call along with the other
     * loaders.
     */
    override fun initialize() {
        familyRepo.initialize()
    }

    override fun patchOfficeHours(
        userId: Long,
        officeHours: OfficeHours,
        successListener: OnResponseSuccessListener<OfficeHours?>,
        errorListener: OnResponseFailListener
    ) {
        chatRepo.patchOfficeHours(userId, officeHours, successListener, errorListener)
    }

    override fun patchUserPreferences(
        userId: Long,
        preferences: Map<String, Any>,
        useNewEndpoint: Boolean,
        successListener: OnResponseSuccessListener<User>,
        errorListener: OnResponseFailListener
    ) {
        // useNewEndpoint is passed through untouched; the choice of endpoint is made in the user
        // delegate.
        userRepo.patchUserPreferences(userId, preferences, useNewEndpoint, successListener, errorListener)
    }

    /**
     * Suspends until the group delegate's query completes and returns its Result as is, failure
     * included, without catching anything here.
     */
    override suspend fun queryClassProductLimits(groupUuid: String?): Result<ClassProductLimitsQuery.ClassProductLimits, Exception> =
        groupRepo.queryClassProductLimits(groupUuid)

    override fun reloadPotentialFamilyWithQuery(query: String) {
        familyRepo.reloadPotentialFamilyWithQuery(query)
    }

    override fun setFilter(
        orgType: String,
        successListener: OnResponseSuccessListener<List<Organization>>,
        errorListener: OnResponseFailListener
    ) {
        orgRepo.setFilter(orgType, successListener, errorListener)
    }

    override fun subscribeToOfficeHours(successListener: OnResponseSuccessListener<OfficeHours>) {
        chatRepo.subscribeToOfficeHours(successListener)
    }
}
