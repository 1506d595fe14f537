/*
 * Serves the class feed by combining a group repository, a chat repository and a class-membership
 * repository, and adds a few feed-specific operations on top of them. Most calls are forwarded
 * unchanged to one of the three delegates. The methods specific to this class do four things: load
 * translation languages, fetch a thread's messages over GraphQL and store them in the local
 * database, rebuild a composition from a scheduled announcement, and add or remove reactions.
 * startLoader and cleanup pass through to all three delegates, and cleanup also tears down the
 * language loader when allLanguages has created one.
 */
package com.garvonix.features.classfeed

import com.apollographql.apollo.api.Input
import com.garvonix.composer.data.room.Composition
import com.garvonix.composer.data.scheduledComposition
import com.garvonix.loaders.GroupWithAnnouncementsLoader
import com.garvonix.loaders.SingleAnnouncementLoader
import com.garvonix.loaders.StartChatLoader
import com.garvonix.models.Announcement
import com.garvonix.models.ChatMembership
import com.garvonix.models.ChatWithMemberships
import com.garvonix.models.ClassMembership
import com.garvonix.models.Group
import com.garvonix.models.OfficeHours
import com.garvonix.models.RelatedUser
import com.garvonix.models.Settings
import com.garvonix.models.UserRole
import com.garvonix.network.GraphQLModelConverter
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.V2
import com.garvonix.network.graphql.ClassProductLimitsQuery
import com.garvonix.network.graphql.EntityStreamSequenceItemsQuery
import com.garvonix.repos.ChatRepo
import com.garvonix.repos.ChatRepoImpl
import com.garvonix.repos.ClassMembershipLoaderRepo
import com.garvonix.repos.ClassMembershipLoaderRepoImpl
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.GroupRepoImpl
import com.garvonix.repos.LanguageRepo
import com.garvonix.repos.LanguageRepoImpl
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.models.PotentialClassOwner
import com.garvonix.shared.models.toAnnouncements
import com.garvonix.shared.network.graphql.RestQLRequest
import com.garvonix.users.isEnabled
import com.garvonix.utils.ChatUtils
import com.garvonix.utils.Feature

/**
 * The constructor defaults create a fresh implementation of each delegate, and tests or callers
 * can pass their own. The class implements the delegate interfaces with Kotlin's `by`, but it also
 * overrides most of their methods to forward to the same objects, so calls reach the same delegate
 * either way.
 */
class ClassFeedRepoImpl(
    internal val groupRepo: GroupRepo = GroupRepoImpl(),
    private val chatRepo: ChatRepo = ChatRepoImpl(),
    private val classMembershipLoaderRepo: ClassMembershipLoaderRepo = ClassMembershipLoaderRepoImpl()
) :
    ClassFeedRepo,
    ChatRepo by chatRepo,
    GroupRepo by groupRepo,
    ClassMembershipLoaderRepo by classMembershipLoaderRepo {

    /**
     * Stays null until the first allLanguages call creates it, so cleanup has nothing to release
     * for this field until then.
     */
    private var languageLoader: LanguageRepo? = null

    /**
     * Only the first call builds and starts a loader. While languageLoader is non-null, later
     * calls return at once without registering their listener, so only the first caller's listener
     * is wired to the results.
     */
    override fun allLanguages(onSuccessListener: OnResponseListeners.OnResponseSuccessListener<Map<String, String>>) {
        if (languageLoader == null) {
            languageLoader = LanguageRepoImpl().apply {
                this.getAllTranslationLanguages(object : OnResponseListeners.OnResponseSuccessListener<List<Settings.Language>> {
                    override fun onResponseSuccess(settings: List<Settings.Language>?) {
                        // Maps each language to code → name. For example, [(en, English), (es,
                        // Spanish)] becomes {en=English, es=Spanish}. If two entries share a code,
                        // toMap keeps the later one. A null list produces an empty map rather than
                        // null.
                        onSuccessListener.onResponseSuccess(
                            settings?.map {
                                Pair(
                                    it.code,
                                    it.language
                                )
                            }?.toMap() ?: emptyMap()
                        )
                    }
                })
            }
            languageLoader?.startLoader()
        }
    }

    /**
     * Releases the three delegates, then the language loader. The loader is skipped when
     * allLanguages was never called.
     */
    override fun cleanup() {
        chatRepo.cleanup()
        classMembershipLoaderRepo.cleanup()
        groupRepo.cleanup()
        languageLoader?.cleanup()
    }

    /**
     * Requests the sequence items of a single thread stream, bounded by maxSeq and sinceSeq, which
     * are wrapped as optional query inputs. Translated content is requested only when the
     * PreferredLanguageTranslation feature is enabled. The outcome reaches the caller only through
     * the optional callback, which is split into success, ready and error notifications.
     */
    override fun getThreadMessages(groupId: Long, threadUuid: String, maxSeq: Int?, sinceSeq: Int?, limit: Int?, callback: ClassFeedRepo.Callback?) {
        RestQLRequest(
            EntityStreamSequenceItemsQuery(
                listOf(threadUuid),
                Input.optional(maxSeq),
                Input.optional(sinceSeq),
                Feature.PreferredLanguageTranslation.isEnabled()
            ),
            object : OnResponseListeners.OnResponseSuccessListener<List<Announcement>?> {
                // This listener only signals success. The announcements themselves are handled by
                // the ready listener below.
                override fun onResponseSuccess(model: List<Announcement>?) {
                    callback?.onThreadMessagesFromAPISuccess()
                }
            },
            object : OnResponseListeners.OnResponseReadyListener<List<Announcement>?> {
                // The announcements are saved under the group id as a string before the callback
                // fires, so a callback that reads the database sees the new rows.
                override fun onResponseReady(model: List<Announcement>?) {
                    DBWrapper.getInstance().saveAnnouncements(model, groupId.toString())
                    callback?.onThreadMessagesFromAPIReady()
                }
            },
            object : OnResponseListeners.OnResponseFailListener {
                // The exception is asserted non-null before it is handed to the callback.
                override fun onResponseFail(ex: RemindRequestException?) {
                    callback?.onThreadMessagesFromAPIError(ex!!)
                }
            },
            object : GraphQLModelConverter<EntityStreamSequenceItemsQuery.Data, List<Announcement>?> {
                // The query names a single thread uuid, so the first entity stream is taken.
                // entityStreams must be non-null and non-empty, or this throws.
                override fun convert(data: EntityStreamSequenceItemsQuery.Data): List<Announcement> {
                    return data.entityStreams!![0].sequenceItems.toAnnouncements()
                }
            },
            true
        )
    }

    /**
     * Starts two requests: group data with announcements from groupRepo, and a network fetch of
     * the thread with no sequence bounds. This method imposes no order on their callbacks. A null
     * group result is dropped and does not reach onDataReceived.
     */
    override fun init(groupId: Long, threadUuid: String, callback: ClassFeedRepo.Callback) {
        groupRepo.getGroupWithAnnouncements(groupId, threadUuid, object : OnResponseListeners.OnResponseSuccessListener<GroupWithAnnouncementsLoader.Result?> {
            override fun onResponseSuccess(result: GroupWithAnnouncementsLoader.Result?) {
                if (result != null) {
                    callback.onDataReceived(result.group, result.announcements)
                }
            }
        })

        getThreadMessages(groupId, threadUuid, null, null, null, callback)
    }

    /**
     * Loads the announcement once, then loads all groups once, and builds the composition from
     * both. A missing announcement or a null group list ends the chain with callback(null), so the
     * callback receives either a composition or null.
     */
    override fun loadCompositionFromScheduledAnnouncement(announcementUuid: String, callback: (Composition?) -> Unit) {
        object : SingleAnnouncementLoader(announcementUuid) {
            override fun onDataLoaded(announcement: Announcement?) {
                if (announcement == null) {
                    callback(null)
                    return
                }

                // Groups are loaded only after the announcement arrives, because
                // scheduledComposition needs both.
                groupRepo.getAllGroupsRunOneTimeOnly(object : OnResponseListeners.OnResponseSuccessListener<List<Group>> {
                    override fun onResponseSuccess(model: List<Group>?) {
                        if (model == null) {
                            callback(null)
                        } else {
                            callback(scheduledComposition(announcement, model))
                        }
                    }
                })
            }
        }.runOneTimeOnly()
    }

    /**
     * Starts the three delegates only. The language loader is started by allLanguages itself.
     */
    override fun startLoader() {
        chatRepo.startLoader()
        classMembershipLoaderRepo.startLoader()
        groupRepo.startLoader()
    }

    /**
     * isAdd selects addReaction or removeReaction. Both the success and failure lambdas are empty,
     * so the caller receives no result and local announcement data is not updated here.
     */
    override fun updateReaction(announcement: Announcement, groupUuid: String, streamUuid: String, reactionName: String, isAdd: Boolean) {
        if (isAdd) {
            V2.getInstance().classes().addReaction(announcement, groupUuid, streamUuid, reactionName, { _, _, _ -> }, {})
        } else {
            V2.getInstance().classes().removeReaction(announcement, groupUuid, streamUuid, reactionName, { _, _, _ -> }, {})
        }
    }

    /**
     * Search state belongs to the class-membership delegate, so this and the other search calls
     * below go to classMembershipLoaderRepo.
     */
    override fun disableSearch() {
        classMembershipLoaderRepo.disableSearch()
    }

    /**
     * Returns a mutable list type, while loadCompositionFromScheduledAnnouncement calls the same
     * groupRepo method with a List listener.
     */
    override fun getAllGroupsRunOneTimeOnly(successListener: OnResponseListeners.OnResponseSuccessListener<MutableList<Group>>) {
        groupRepo.getAllGroupsRunOneTimeOnly(successListener)
    }

    /**
     * The chat and office-hours calls forward to chatRepo with their arguments unchanged.
     */
    override fun getChatIntent(user: RelatedUser, groupId: Long, groupUuid: String, callback: ChatUtils.ChatIntentCallback) {
        chatRepo.getChatIntent(user, groupId, groupUuid, callback)
    }

    override fun getChatMembership(memberUuid: String, successListener: OnResponseListeners.OnResponseSuccessListener<ChatMembership>) {
        chatRepo.getChatMembership(memberUuid, successListener)
    }

    /**
     * Potential chat recipients come from the membership delegate, not chatRepo. A null groupId is
     * passed through as is.
     */
    override fun getChatPotentialRecipients(groupId: Long?, successListener: OnResponseListeners.OnResponseSuccessListener<StartChatLoader.Result>) {
        classMembershipLoaderRepo.getChatPotentialRecipients(groupId, successListener)
    }

    override fun getChatWithMemberships(uuid: String, successListener: OnResponseListeners.OnResponseSuccessListener<ChatWithMemberships>?) {
        chatRepo.getChatWithMemberships(uuid, successListener)
    }

    override fun getGroupById(groupId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<Group>) {
        groupRepo.getGroupById(groupId, successListener)
    }

    override fun getGroupByUuid(groupUuid: String, successListener: OnResponseListeners.OnResponseSuccessListener<Group>) {
        groupRepo.getGroupByUuid(groupUuid, successListener)
    }

    /**
     * Same request that init makes, but here the listener receives the result directly, including
     * a null result.
     */
    override fun getGroupWithAnnouncements(
        groupId: Long,
        threadUuid: String,
        successListener: OnResponseListeners.OnResponseSuccessListener<GroupWithAnnouncementsLoader.Result>
    ) {
        groupRepo.getGroupWithAnnouncements(groupId, threadUuid, successListener)
    }

    /**
     * Forwards the scheduled-announcement variant, with the same parameters as
     * getGroupWithAnnouncements.
     */
    override fun getGroupWithScheduledAnnouncements(
        groupId: Long,
        threadUuid: String,
        successListener: OnResponseListeners.OnResponseSuccessListener<GroupWithAnnouncementsLoader.Result>
    ) {
        groupRepo.getGroupWithScheduledAnnouncements(groupId, threadUuid, successListener)
    }

    override fun getGroupsOwned(successListener: OnResponseListeners.OnResponseSuccessListener<MutableList<Group>>) {
        groupRepo.getGroupsOwned(successListener)
    }

    override fun getGroupsOwnedRunOneTimeOnly(successListener: OnResponseListeners.OnResponseSuccessListener<MutableList<Group>>) {
        groupRepo.getGroupsOwnedRunOneTimeOnly(successListener)
    }

    /**
     * Two overloads: this one targets a given user and reports errors through errorListener. The
     * one below takes only a success listener.
     */
    override fun getOfficeHours(userId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<OfficeHours?>?, errorListener: OnResponseListeners.OnResponseFailListener) {
        chatRepo.getOfficeHours(userId, successListener, errorListener)
    }

    override fun getOfficeHours(successListener: OnResponseListeners.OnResponseSuccessListener<OfficeHours>) {
        chatRepo.getOfficeHours(successListener)
    }

    /**
     * ownersOnly is passed to groupRepo unchanged. Filtering happens there, not in this class.
     */
    override fun getParticipantsForGroup(
        groupId: Long,
        ownersOnly: Boolean,
        successListener: OnResponseListeners.OnResponseSuccessListener<MutableList<ClassMembership>>
    ) {
        groupRepo.getParticipantsForGroup(groupId, ownersOnly, successListener)
    }

    override fun getPotentialClassOwners(groupId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<List<PotentialClassOwner>>) {
        groupRepo.getPotentialClassOwners(groupId, successListener)
    }

    override fun getStaffClassForOrg(orgId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<Group>) {
        groupRepo.getStaffClassForOrg(orgId, successListener)
    }

    override fun getUpdateForGroupById(groupId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<Group>) {
        groupRepo.getUpdateForGroupById(groupId, successListener)
    }

    override fun isSearchEnabled(): Boolean {
        return classMembershipLoaderRepo.isSearchEnabled()
    }

    override fun patchOfficeHours(userId: Long, officeHours: OfficeHours, successListener: OnResponseListeners.OnResponseSuccessListener<OfficeHours?>, errorListener: OnResponseListeners.OnResponseFailListener) {
        chatRepo.patchOfficeHours(userId, officeHours, successListener, errorListener)
    }

    /**
     * The only suspend method here. It returns the delegate's Result, with its success or
     * Exception, without catching or mapping it.
     */
    override suspend fun queryClassProductLimits(groupUuid: String?): Result<ClassProductLimitsQuery.ClassProductLimits, Exception> {
        return groupRepo.queryClassProductLimits(groupUuid)
    }

    /**
     * The overload below passes a query string, while this one reloads without one.
     */
    override fun reloadChatPotentialRecipients() {
        classMembershipLoaderRepo.reloadChatPotentialRecipients()
    }

    override fun reloadChatPotentialRecipients(query: String) {
        classMembershipLoaderRepo.reloadChatPotentialRecipients(query)
    }

    override fun reloadSearch() {
        classMembershipLoaderRepo.reloadSearch()
    }

    override fun reloadSearchWithQuery(query: String) {
        classMembershipLoaderRepo.reloadSearchWithQuery(query)
    }

    /**
     * Group membership search goes to classMembershipLoaderRepo, while getParticipantsForGroup
     * above goes to groupRepo.
     */
    override fun searchMembersOfGroup(groupId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<MutableList<ClassMembership>>) {
        classMembershipLoaderRepo.searchMembersOfGroup(groupId, successListener)
    }

    override fun subscribeToOfficeHours(successListener: OnResponseListeners.OnResponseSuccessListener<OfficeHours>) {
        chatRepo.subscribeToOfficeHours(successListener)
    }

    /**
     * subscribeToSearch and unsubscribeToSearch are forwarded as separate calls. This class keeps
     * no record of whether a subscription is active.
     */
    override fun subscribeToSearch() {
        classMembershipLoaderRepo.subscribeToSearch()
    }

    override fun unsubscribeToSearch() {
        classMembershipLoaderRepo.unsubscribeToSearch()
    }

    /**
     * Only a fail listener is accepted, so success is not reported to the caller through this
     * call.
     */
    override fun updateClassMembership(orgId: Long, classMembership: ClassMembership, roles: List<UserRole>, failListener: OnResponseListeners.OnResponseFailListener) {
        classMembershipLoaderRepo.updateClassMembership(orgId, classMembership, roles, failListener)
    }
}
