/*
 * Backs a home screen's people list for one group with a paged membership list, a pending-requests
 * count and role-based filter, sort and search. All screen data lives in one ViewState LiveData
 * that is replaced with modified copies, while one-shot navigation requests go out through a
 * SingleLiveEvent. updateWithClass stores the group, starts watching pending requests and, when
 * the refresh feature is on, builds the paging factory and observes its paged LiveData. Filter,
 * sort and search changes write new fields into that factory and invalidate its current data
 * source, so paging reloads with them. Both forever-observers are removed in onCleared.
 */
package com.garvonix.features.home.people.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.postUpdate
import com.garvonix.composer.compose.setUpdate
import com.garvonix.features.home.people.HomePeoplePaginatedAdapter
import com.garvonix.features.home.people.mvvm.dialogs.HomePeopleOptionsBottomSheetDialogViewModel
import com.garvonix.models.GroupMembershipRequest
import com.garvonix.users.isEnabled
import com.garvonix.utils.Feature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomePeopleViewModel(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val repo: HomePeopleRepository = HomePeopleRepositoryImpl()
) : ViewModel(),
    HomePeoplePaginatedAdapter.OnPersonClick {

    companion object {
        internal val LOG_TAG = HomePeopleViewModel::class.java.simpleName
        /**
         * Fixed once when the class loads: 10 items per page with the paginated-memberships
         * feature on, 100 otherwise. It is passed to toLiveData in setDataSource.
         */
        internal val defaultPageSize = if (isEnabled(Feature.PaginatedClassMemberships)) 10 else 100
        private const val SEARCH_DEBOUNCE_TIMEOUT_IN_MILLIS = 1000L
    }

    /**
     * Assigned only in setDataSource. Every other use checks isInitialized, so filter, sort or
     * search changes made before it is built only update the view state.
     */
    private lateinit var dataSourceFactory: HomePeopleMembershipsRequestDataFactory

    /**
     * The screen renders only this object. pagedList is set to null whenever a reload starts, so
     * the list clears while isLoading is true.
     */
    data class ViewState(
        val isLoading: Boolean,
        val pendingRequestsCount: Int = 0,
        val isPendingRequestsBannerVisible: Boolean = false,
        val roleFilterData: RoleData,
        val roleFilterCount: Int = 0,
        val sort: HomePeopleSortOptions,
        val pagedList: PagedList<HomePeopleUser>? = null,
        val shouldShowAddButton: Boolean,
        val showAdditionalOptionsMenu: Boolean = true,
        val searchQueryChanged: Boolean = false,
        val resetDataSource: Boolean = false
    )

    sealed class Events {
        class ShowFilterAndSortDialog(
            val filter: HomePeopleRoleFilterOptions,
            val sort: HomePeopleSortOptions,
            val roleCounts: List<RoleData>
        ) : Events()

        class ShowAddPeopleDialog(val groupUuid: String) : Events()
        class GoToPendingRequests(val groupUuid: String) : Events()
        class ShowPeopleMenuOptionsDialog(val dialogData: HomePeopleOptionsBottomSheetDialogViewModel.Data) :
            Events()

        object GoToSearchList : Events()
    }

    /**
     * Null until updateWithClass runs. Actions that need a group, such as add people or pending
     * requests, do nothing while it is null.
     */
    internal var groupUuid: String? = null
    private var membershipLiveData: LiveData<PagedList<HomePeopleUser>>? = null
    private var pendingRequestGqlLiveData: LiveData<GroupMembershipRequest?>? = null

    private val _viewStateLiveData = MutableLiveData<ViewState>()
    val viewStateLiveData: LiveData<ViewState> = _viewStateLiveData

    internal val _eventsLiveData = SingleLiveEvent<Events>()
    val eventsLiveData: LiveData<Events> = _eventsLiveData

    /**
     * Read by getMembershipCountForFilter and onFilterClicked. While the set is empty, every
     * filter counts as 0.
     */
    internal var roleCounts = emptySet<RoleData>()

    private fun getMembershipCountForFilter(filter: HomePeopleRoleFilterOptions): Int {
        // Returns the count of the entry whose filter matches. For example, an Everyone entry with
        // count 25 yields 25, and a filter with no entry yields 0.
        return roleCounts.firstOrNull { it.filter == filter }?.count ?: 0
    }

    private fun invalidateDataSource() {
        // Invalidating the current DataSource makes the paged LiveData ask the factory for a new
        // one, so the factory's updated filter, sort, count and query take effect.
        if (::dataSourceFactory.isInitialized) dataSourceFactory.sourceLiveData.value?.invalidate()
    }

    /**
     * Kept in a field so the same instance can be removed when the source changes or the ViewModel
     * is cleared.
     */
    private val pendingRequestGqlLiveDataObserver = Observer<GroupMembershipRequest?> { request ->
        // A null value means there are no pending requests.
        val count = request?.requestCount ?: 0
        _viewStateLiveData.setUpdate {
            copy(
                pendingRequestsCount = count,
                isPendingRequestsBannerVisible = count > 0
            )
        }
    }

    private val membershipLiveDataObserver = Observer<PagedList<HomePeopleUser>> { list ->
        _viewStateLiveData.setUpdate { copy(pagedList = list) }
    }

    /**
     * Role counts are fetched first so the Everyone total is known before the factory is built.
     * Sort falls back to FirstName if no state exists yet.
     */
    private fun setDataSource(uuid: String) = viewModelScope.launch {
        refreshRoleCounts()
        val membershipCount = getMembershipCountForFilter(HomePeopleRoleFilterOptions.Everyone)
        _viewStateLiveData.setUpdate { copy(isLoading = false, roleFilterCount = membershipCount) }

        dataSourceFactory =
            HomePeopleMembershipsRequestDataFactory(
                uuid,
                membershipCount,
                viewStateLiveData.value?.sort?.toClassMembershipsSortType()
                    ?: HomePeopleSortOptions.FirstName.toClassMembershipsSortType(),
                filterType = viewStateLiveData.value?.roleFilterData?.filter?.toOrgRole(),
                queryString = null,
                repo = repo
            )

        // Detaching the previous paged LiveData first stops an older group's list from overwriting
        // pagedList.
        membershipLiveData?.removeObserver(membershipLiveDataObserver)
        membershipLiveData = dataSourceFactory.toLiveData(defaultPageSize)
        membershipLiveData?.observeForever(membershipLiveDataObserver)
    }

    init {
        // Starts in loading state with the Everyone filter at count 0 and FirstName sort, until a
        // group's data arrives.
        _viewStateLiveData.value = ViewState(
            isLoading = true,
            roleFilterData = RoleData(
                0,
                HomePeopleRoleFilterOptions.Everyone
            ),
            sort = HomePeopleSortOptions.FirstName,
            shouldShowAddButton = true
        )
    }

    fun onAddPeopleClicked() {
        groupUuid?.let {
            _eventsLiveData.value = Events.ShowAddPeopleDialog(it)
        }
    }


    override fun onCleared() {
        super.onCleared()
        pendingRequestGqlLiveData?.removeObserver(pendingRequestGqlLiveDataObserver)
        membershipLiveData?.removeObserver(membershipLiveDataObserver)
    }

    /**
     * The list is cleared and loading is shown at once. The reload then runs in a coroutine.
     */
    fun onFilterAndSortChanged(filter: HomePeopleRoleFilterOptions, sort: HomePeopleSortOptions) {
        _viewStateLiveData.setUpdate {
            copy(isLoading = true, pagedList = null)
        }
        viewModelScope.launch {
            reloadList(false, filter, sort)
        }
    }

    fun onFilterClicked() {
        _eventsLiveData.value = Events.ShowFilterAndSortDialog(
            viewStateLiveData.value?.roleFilterData?.filter
                ?: HomePeopleRoleFilterOptions.Everyone,
            viewStateLiveData.value?.sort ?: HomePeopleSortOptions.FirstName,
            roleCounts.toList()
        )
    }

    override fun onMenuClick(user: HomePeopleUser) {
        viewModelScope.launch {
            MenuClickFetch(this@HomePeopleViewModel, user)()
        }
    }

    fun onPendingRequestsClicked() = viewModelScope.launch {
        groupUuid?.let {
            _eventsLiveData.value = Events.GoToPendingRequests(it)
        }
    }

    /**
     * After a change from the options dialog, the filter resets to Everyone, the current sort is
     * kept and role counts are fetched again.
     */
    fun onPeopleOptionsResult(shouldRefresh: Boolean) = viewModelScope.launch {
        if (shouldRefresh) {
            reloadList(true, HomePeopleRoleFilterOptions.Everyone,
                viewStateLiveData.value?.sort ?: HomePeopleSortOptions.FirstName)
        }
    }

    fun onSearchClicked() {
        _viewStateLiveData.setUpdate { copy(pagedList = null, isLoading = true) }
        _eventsLiveData.value = Events.GoToSearchList
    }

    fun onSearchFinished() {
        _viewStateLiveData.setUpdate { copy(isLoading = true) }
    }

    private var searchText: String = ""
    /**
     * The query is trimmed before comparing, so typing "ann " after "ann" triggers no reload.
     */
    fun onSearchQueryUpdated(query: String) {
        val s = query.trim()
        if (searchText == s) return
        _viewStateLiveData.setUpdate { copy(pagedList = null, isLoading = true) }
        searchText = s
        // Debounce: each change launches its own coroutine, and after the delay only the one whose
        // text still equals searchText continues. For example, "a" at 0 ms and "ab" at 300 ms: the
        // first wakes at 1000 ms, sees "ab", and stops. The second applies "ab" at 1300 ms.
        viewModelScope.launch(ioDispatcher) {
            delay(SEARCH_DEBOUNCE_TIMEOUT_IN_MILLIS)
            // A newer query arrived while waiting; let that one apply instead.
            if (s != searchText) {
                return@launch
            }

            // If the factory does not exist yet, the query is not stored anywhere and only the
            // loading state remains.
            if (::dataSourceFactory.isInitialized) dataSourceFactory.queryString = s
            invalidateDataSource()
        }
    }

    suspend fun refreshRoleCounts() {
        // Without a group, nothing is fetched. Otherwise the result is folded into a success
        // handler given this ViewModel and a failure handler.
        val result = groupUuid?.let { repo.getRoleCounts(it) } ?: return
        result.fold(RoleCountsUpdater(this), RoleCountsErrorLogger)
    }

    suspend fun reloadList(
        shouldRefresh: Boolean,
        filter: HomePeopleRoleFilterOptions,
        sort: HomePeopleSortOptions
    ) {
        // Without shouldRefresh, the cached roleCounts supply the count for the chosen filter.
        if (shouldRefresh) refreshRoleCounts()

        val membershipCount = getMembershipCountForFilter(filter)
        if (::dataSourceFactory.isInitialized) dataSourceFactory.apply {
            filterType = filter.toOrgRole()
            sortType = sort.toClassMembershipsSortType()
            this.membershipCount = membershipCount
        }

        invalidateDataSource()

        // Both roleFilterCount and roleFilterData carry the count for the chosen filter, so the
        // dialog and header show the same number.
        _viewStateLiveData.postUpdate {
            copy(isLoading = false,
                 roleFilterCount = membershipCount,
                 roleFilterData = RoleData(
                         membershipCount,
                         filter,
                 ),
                 sort = sort
            )
        }
    }

    fun reloadPendingRequests() {
        // Subscribes again when there is no LiveData yet or its latest value belongs to another
        // group. A null value (no pending requests) also passes: null != "g1" is true, so it
        // resubscribes.
        if (pendingRequestGqlLiveData == null || pendingRequestGqlLiveData?.value?.groupUuid != groupUuid) {
            pendingRequestGqlLiveData?.removeObserver(pendingRequestGqlLiveDataObserver)
            groupUuid?.let {
                pendingRequestGqlLiveData = repo.groupMembershipRequestsCountLiveData(it)
                pendingRequestGqlLiveData?.observeForever(pendingRequestGqlLiveDataObserver)
            }
        }
    }

    fun shouldGoToClassSettings(shouldGoToClassSettings: Boolean) = viewModelScope.launch {
        if (shouldGoToClassSettings) {
            // Fetches the group only when asked and a group is set. The result is then folded into
            // a poster for success and an ignorer for failure.
            val result = groupUuid?.let { repo.getGroupByUuid(it) } ?: return@launch
            result.fold(GoToClassSettingsPoster, ClassSettingsErrorIgnorer)
        }
    }

    fun updateWithClass(uuid: String) {
        // Selecting the group already shown is a no-op, so its list and observers are not rebuilt.
        if (groupUuid?.equals(uuid) == true) {
            return
        }
        _viewStateLiveData.setUpdate { copy(isLoading = true, pagedList = null) }
        groupUuid = uuid
        reloadPendingRequests()
        if (isEnabled(Feature.HomePeopleRefresh)) {
            setDataSource(uuid)
        }
    }

    override fun onPersonClick(user: HomePeopleUser) {
    }
}
