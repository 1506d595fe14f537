/*
 * Keeps at most one loader for each of three lists (class members, everyone, chat recipients);
 * calling a list's getter again unregisters the old loader and builds a new one, so only the
 * newest listener is answered, and each reload method does nothing until its getter has run. Two
 * flags gate the member search: its loader starts only when both subscribed and enabled, and the
 * remembered query outlives loader swaps. Role changes go to the server through
 * organizationsOperations, which is called afresh on each update.
 */
package com.garvonix.repos

import com.garvonix.loaders.AllPeopleLoader
import com.garvonix.loaders.CallBack
import com.garvonix.loaders.ClassMembersQueryLoader
import com.garvonix.loaders.DataLoaded
import com.garvonix.loaders.StartChatLoader
import com.garvonix.models.ClassMembership
import com.garvonix.models.UserRole
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.V2
import com.garvonix.network.api.OrganizationsOperations
import com.garvonix.shared.models.AllPeoplePerson

/**
 * People as stored on the device: a class's members (searchable by name), everyone, and who can be
 * chatted with. The member search runs while subscribed and enabled; queries reload it.
 */
class ClassMembershipLoaderRepoImpl @JvmOverloads constructor(
    private val organizationsOperations: () -> OrganizationsOperations = { V2.getInstance().organizations() }
) : ClassMembershipLoaderRepo {

    // Null until searchMembersOfGroup runs, so subscribing, unsubscribing, disabling and reloading
    // before then change only the flags.
    private var membersLoader: ClassMembersQueryLoader? = null
    private var allPeopleLoader: AllPeopleLoader? = null
    private var chatRecipientsLoader: StartChatLoader? = null
    // Starts true and only disableSearch changes it; no method here sets it back, so once disabled
    // the member search is never started or reloaded again.
    private var searchEnabled = true
    private var searchSubscribed = false
    // The last query given to reloadSearchWithQuery, passed as is (null until one is given) to
    // each new or reloaded member loader.
    private var searchQuery: String? = null

    // The loaders are dropped, so later reloads do nothing until their getters run again; clearing
    // searchSubscribed means the next member loader waits for subscribeToSearch. searchEnabled and
    // searchQuery keep their values.
    override fun cleanup() {
        membersLoader?.unregister()
        allPeopleLoader?.unregister()
        chatRecipientsLoader?.unregister()
        membersLoader = null
        allPeopleLoader = null
        chatRecipientsLoader = null
        searchSubscribed = false
    }

    override fun searchMembersOfGroup(groupId: Long, successListener: OnResponseSuccessListener<List<ClassMembership>>) {
        // Without this, a loader for the previous class could go on calling its listener.
        membersLoader?.unregister()
        membersLoader = ClassMembersQueryLoader(groupId, object : CallBack<List<ClassMembership>> {
            override fun onDataLoaded(data: List<ClassMembership>?) {
                // A null result reaches the listener as an empty list.
                successListener.onResponseSuccess(data.orEmpty())
            }
        })
        // When not subscribed, the loader is built but left idle until subscribeToSearch starts
        // it.
        if (searchSubscribed && searchEnabled) {
            membersLoader?.start()
            // Switching class keeps the filter: a query typed for class 7 is applied at once to
            // the loader for class 9.
            membersLoader?.reloadWithQuery(searchQuery)
        }
    }

    override fun subscribeToSearch() {
        searchSubscribed = true
        // Only start is called here, not reloadWithQuery, so a remembered query is applied only by
        // a later reloadSearch.
        if (searchEnabled) {
            membersLoader?.start()
        }
    }

    override fun unsubscribeToSearch() {
        searchSubscribed = false
        // The loader object is kept, so a later subscribeToSearch can start it again.
        membersLoader?.unregister()
    }

    override fun disableSearch() {
        searchEnabled = false
        membersLoader?.unregister()
    }

    override fun isSearchEnabled(): Boolean = searchEnabled

    override fun reloadSearch() {
        if (searchEnabled) {
            membersLoader?.reloadWithQuery(searchQuery)
        }
    }

    override fun reloadSearchWithQuery(query: String) {
        // The query is kept even while search is disabled; reloadSearch then does nothing with it.
        searchQuery = query
        reloadSearch()
    }

    override fun getAllPeople(successListener: OnResponseSuccessListener<List<AllPeoplePerson>>) {
        allPeopleLoader?.unregister()
        allPeopleLoader = object : AllPeopleLoader() {
            override fun onDataLoaded(data: List<AllPeoplePerson>?) {
                successListener.onResponseSuccess(data.orEmpty())
            }
        }.also { it.start() }
    }

    override fun reloadAllPeopleWithQuery(query: String?) {
        allPeopleLoader?.reloadWithQuery(query)
    }

    override fun getChatPotentialRecipients(groupId: Long?, successListener: OnResponseSuccessListener<StartChatLoader.Result>) {
        chatRecipientsLoader?.unregister()
        chatRecipientsLoader = StartChatLoader(groupId, DataLoaded { successListener.onResponseSuccess(it) }, null)
            .also { it.start() }
    }

    override fun reloadChatPotentialRecipients() {
        chatRecipientsLoader?.reload()
    }

    override fun reloadChatPotentialRecipients(query: String) {
        chatRecipientsLoader?.reloadWithQuery(query)
    }

    override fun updateClassMembership(
        orgId: Long,
        classMembership: ClassMembership,
        roles: List<UserRole>,
        failListener: OnResponseFailListener
    ) {
        // The success callback is null, so a successful patch calls back nothing. The id sent is
        // that of the membership's related user.
        organizationsOperations().patchMemberRoles(
            orgId, classMembership.relatedUser.id, roles, null,
            { error -> failListener.onResponseFail(error) }
        )
    }
}
