/*
 * Keeps the home screen's side navigation state and publishes it as a ViewState through LiveData,
 * with one-off results sent as events. fetchNavigationList seeds the counts from the repo's cache,
 * then loads the navigation list and the coaching flags, storing each piece in a private field.
 * After any change to the list, counts or selection, publish rebuilds every row from those fields.
 * Selecting an entity turns its class or organization, cached or fetched, into a FilterDataWrapper
 * and emits it, or emits an error message. Work runs in viewModelScope, whose main-thread
 * dispatcher allows the direct LiveData value writes.
 */
package com.garvonix.features.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.core.RmdLog
import com.garvonix.models.GroupMembershipRequest
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.graphql.NavigationListQuery
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.Unread
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper
import kotlinx.coroutines.launch
import type.NavigationListEntityType

/**
 * Holds the home screen's side navigation: the classes and organizations of the navigation list
 * (with their unread and join-request counts and which one is selected), the join/create actions
 * and the coaching banners. Choosing an entry looks its class or organization up and sends it as
 * the filter to apply.
 */
class SideNavigationViewModel(
    private val repo: SideNavigationRepo = SideNavRepoProvider()
) : ViewModel() {

    sealed class SideNavViewModelEvents {
        /**
         * The filter to apply; null means all classes.
         */
        data class DefaultFilterSelected(val filter: FilterDataWrapper?) : SideNavViewModelEvents()

        /**
         * Carries a text ready for display: the exception's message, or the generic fetch error
         * string when there is none.
         */
        data class ErrorRetrievingEntityInfo(val message: String) : SideNavViewModelEvents()
    }

    /**
     * name and profilePictureUrl are set only by requestNavigationListAndGoToFilter. publish
     * copies the current state, so those values survive each rebuild of the rows.
     */
    data class ViewState(
        val listItems: List<SideNavListItem> = emptyList(),
        val name: String? = null,
        val profilePictureUrl: String? = null
    )

    /**
     * Starts from an empty ViewState, so observers get a value before any fetch.
     */
    private val _viewState = MutableLiveData(ViewState())
    val viewState: LiveData<ViewState> = _viewState

    private val _events = SingleLiveEvent<SideNavViewModelEvents>()
    val events: LiveData<SideNavViewModelEvents> = _events

    /**
     * These are the rows as converted from the query, without selection or counts. publish merges
     * those in each time, so this list never has to be rewritten when a count changes.
     */
    private var navListItems: List<SideNavListItem> = emptyList()
    private var coachingBanners: List<SideNavListItem> = emptyList()
    /**
     * This is null when no entity is selected, which includes the "all classes" state.
     */
    private var selectedUuid: String? = null
    /**
     * Keyed by Unread id and matched against entity uuids in publish.
     */
    private var unreadCounts: Map<String, Int> = emptyMap()
    /**
     * Keyed by group uuid. Organizations never find an entry here, so their request count stays 0.
     */
    private var requestCounts: Map<String, Int> = emptyMap()

    fun requestNavigationList() {
        viewModelScope.launch { fetchNavigationList() }
    }

    /**
     * Fetches the navigation list, then selects the entity [targetEntityUuid] (of the
     * NavigationListEntityType named by [entityType]) as the filter.
     */
    fun requestNavigationListAndGoToFilter(
        targetEntityUuid: String?,
        entityType: String,
        userName: String?,
        profilePictureUrl: String?
    ) {
        // The user's name and picture are published before the fetch. The target is selected only
        // after the list has loaded, so publish can bold a row that now exists.
        viewModelScope.launch {
            _viewState.value = currentState().copy(name = userName, profilePictureUrl = profilePictureUrl)
            fetchNavigationList()
            if (targetEntityUuid != null) {
                selectEntity(targetEntityUuid, NavigationListEntityType.safeValueOf(entityType))
            }
        }
    }

    /**
     * A row tap goes through the same lookup as a deep link, so both paths emit the same events.
     */
    fun onListEntityPresentableClicked(item: SideNavListItem.Clickable.ListEntityPresentable) {
        viewModelScope.launch { selectEntity(item.uuid, item.type) }
    }

    /**
     * With no deep link to follow, the home screen starts on all classes.
     */
    fun selectDefaultFilter() {
        // This clears the selection so no row is bold, then emits a null filter.
        selectedUuid = null
        publish()
        _events.value = SideNavViewModelEvents.DefaultFilterSelected(null)
    }

    /**
     * Unlike selectDefaultFilter, this only clears the bold row and emits no event.
     */
    fun onAllClassesSelected() {
        selectedUuid = null
        publish()
    }

    fun onUnreadsReceived(unreads: List<Unread>) {
        // A null unreadCount counts as 0. If an id repeats, associate keeps the last entry.
        unreadCounts = unreads.associate { it.id to (it.unreadCount ?: 0) }
        publish()
    }

    fun onGroupMembershipRequestCountsReceived(requests: List<GroupMembershipRequest>) {
        // If a group uuid repeats, the last count wins.
        requestCounts = requests.associate { it.groupUuid to it.requestCount }
        publish()
    }

    private suspend fun fetchNavigationList() {
        // Cached counts are applied before the network list arrives, so the first publish can
        // already show badges. A null cache leaves the current map untouched, and a non-null cache
        // replaces it entirely.
        repo.cachedUnreads()?.let { unreads -> unreadCounts = unreads.mapValues { it.value.unreadCount ?: 0 } }
        repo.cachedGroupMembershipCounts()?.let { requestCounts = it }

        // If the result is null, the list is left as it was. The coaching flags below still load
        // either way.
        when (val result = repo.fetchNavigationList()) {
            is Success -> {
                // Items of a kind that toSideNavListItem does not know map to null and are
                // dropped.
                navListItems = result.successValue.navigationList.items.mapNotNull { it.toSideNavListItem() }
                publish()
                // Join requests exist only for groups, so only entities of type GROUP are
                // collected here.
                val groupUuids = navListItems
                    .filterIsInstance<SideNavListItem.Clickable.ListEntityPresentable>()
                    .filter { it.type == NavigationListEntityType.GROUP }
                    .map { it.uuid }
                // The request is skipped when the list has no groups.
                if (groupUuids.isNotEmpty()) repo.fetchGroupMembershipRequestFor(groupUuids)
            }
            is Error -> RmdLog.logException(result.failureValue)
            null -> Unit
        }

        // A null or failed result, or a null flag, counts as false through the `== true` check.
        val isCoach = repo.isUserRemindCoach()?.orNull()?.me?.isRemindCoach == true
        val showStreamBanner = repo.fetchCoachingGoToStreamEntryState()
            ?.orNull()?.coaching?.entryBannerState?.shouldShowNavigationListBanner == true
        // The stream banner comes before the management banner. Either one may be absent.
        coachingBanners = listOfNotNull(
            if (showStreamBanner) SideNavListItem.Clickable.CoachingBanners.StreamBanner else null,
            if (isCoach) SideNavListItem.Clickable.CoachingBanners.ManagementBanner else null
        )
        // This second publish adds the banners. If the list fetch failed, the previous list is
        // shown with the new banners.
        publish()
    }

    /**
     * An ORGANIZATION becomes an organization filter. Every other type is treated as a group.
     */
    private suspend fun selectEntity(uuid: String, type: NavigationListEntityType) {
        // The stored copy is used when there is one; otherwise it is fetched.
        val filter: Result<FilterDataWrapper, Exception>? = when (type) {
            // A cached value is wrapped in Success so both sources give a Result for map. If
            // requestOrg returns null, the filter is null.
            NavigationListEntityType.ORGANIZATION ->
                (repo.cachedOrg(uuid)?.let { Success(it) } ?: repo.requestOrg(uuid))
                    ?.map { FilterDataWrapper.makeOrgGroupItem(it, null) }
            else ->
                (repo.cachedGroup(uuid)?.let { Success(it) } ?: repo.requestGroup(uuid))
                    ?.map { FilterDataWrapper.makeOwnedClassItem(it) }
        }

        // The selection changes only on success. After a failure, the previous row stays bold.
        when (filter) {
            is Success -> {
                selectedUuid = uuid
                publish()
                _events.value = SideNavViewModelEvents.DefaultFilterSelected(filter.successValue)
            }
            is Error -> _events.value = SideNavViewModelEvents.ErrorRetrievingEntityInfo(
                filter.failureValue.message ?: ResourcesWrapper.get().getString(R.string.fetch_group_error)
            )
            // A null result from the repo gets the generic fetch error text.
            null -> _events.value = SideNavViewModelEvents.ErrorRetrievingEntityInfo(
                ResourcesWrapper.get().getString(R.string.fetch_group_error)
            )
        }
    }

    /**
     * The checks run in a fixed order: header, then action item, then entity item. The first that
     * matches returns.
     */
    private fun NavigationListQuery.Item.toSideNavListItem(): SideNavListItem? {
        asTextHeader?.let { return SideNavListItem.Header(it.fragments.textHeaderFrag.text) }
        asNavigationListActionItem?.let {
            return SideNavListItem.Clickable.ListActionPresentable(it.text, ListActionTarget(it.target.rawValue))
        }
        asNavigationListEntityItem?.let {
            // Depending on the avatar's kind, only one of imageUrl or initials is set. The adapter
            // falls back from the first to the second.
            val avatar = it.avatar.fragments.presentedAvatarFrag
            return SideNavListItem.Clickable.ListEntityPresentable(
                uuid = it.uuid,
                type = it.type,
                title = it.title,
                subtitle = it.subtitle,
                isSubtitleAlert = it.isSubtitleAlert == true,
                avatarImageUrl = avatar.asRemoteImageAvatar?.imageUrl,
                avatarInitials = avatar.asUserInitialsAvatar?.initials
            )
        }
        // For a list item of any other kind, this returns null.
        return null
    }

    /**
     * Falls back to an empty state when the LiveData holds null.
     */
    private fun currentState(): ViewState = _viewState.value ?: ViewState()

    /**
     * Rebuilds the rows: "All classes" first, then the coaching banners and the navigation list,
     * each entry marked with its selection and counts.
     */
    private fun publish() {
        // For example, banners [Stream] and list [Header, Entity a] give these rows: AllClasses,
        // Stream, Header, then Entity a with its selection and counts.
        val items = ArrayList<SideNavListItem>()
        items.add(SideNavListItem.Clickable.AllClassesPresentable)
        items.addAll(coachingBanners)
        navListItems.mapTo(items) { item ->
            if (item is SideNavListItem.Clickable.ListEntityPresentable) {
                item.copy(
                    isSelected = item.uuid == selectedUuid,
                    unreadCount = unreadCounts[item.uuid] ?: 0,
                    requestCount = requestCounts[item.uuid] ?: 0
                )
            } else {
                item
            }
        }
        // Only listItems is replaced. The name and profile picture stay as set.
        _viewState.value = currentState().copy(listItems = items)
    }
}
