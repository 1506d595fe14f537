/*
 * Drives the home screen. It keeps a ViewState LiveData holding the class-limits banner and a
 * join-request flag, and emits one-shot Events for navigation, dialogs and errors. On creation it
 * launches an app-version check and starts observing group membership requests from the repository
 * with observeForever; onCleared removes that observer. The selected class uuid is shared state:
 * updateBannerVisibility and onNewFilterSelected write it, while the join-request check and the
 * banner click read it. The coaching entry points send a tracking event, then either emit a
 * fixed-URL event or fetch active streams and choose an event by how many come back.
 */
package com.garvonix.features.home

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.classLimits.BannerViewState
import com.garvonix.composer.compose.postUpdate
import com.garvonix.composer.compose.setUpdate
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.eventtracking.Trackable
import com.garvonix.eventtracking.UIEvent
import com.garvonix.features.coaching.entrypoint.CoachingStreamPresentable
import com.garvonix.models.Group
import com.garvonix.models.GroupMembershipRequest
import com.garvonix.network.ResponseDataWrapper
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.graphql.CheckAppVersionQuery
import com.garvonix.network.graphql.queries.ActiveCoachingStreamsQuery
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.network.UpdateAppResponse
import com.garvonix.shared.network.updateAppResponse
import com.garvonix.users.UserWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * repo defaults to an implementation running its work on Dispatchers.IO, and a caller can pass a
 * different one.
 */
class HomeViewModel(val repo: HomeViewModelRepo = HomeViewModelRepoImpl(ioDispatcher = Dispatchers.IO)) : ViewModel() {

    data class ViewState(
        val hasRequestsToJoin: Boolean = false,
        val bannerViewState: BannerViewState = BannerViewState.Hidden
    )

    sealed class Events {
        data class ShowUpdateDialog(val updateAppResponse: UpdateAppResponse) : Events()
        data class ClassLimitsBannerClicked(val classUuid: String) : Events()
        /**
         * url is a string resource id, not the address text; the receiver resolves it.
         */
        data class ShowCoachingWebView(@StringRes val url: Int, val userId: Long) : Events()
        data class GoToCoachingStream(val chatUuid: String) : Events()
        data class ShowActiveCoachingStreams(val streams: List<CoachingStreamPresentable>) : Events()
        data class ShowCoachingManagement(@StringRes val url: Int) : Events()
        data class ShowError(val message: String) : Events()
        object GoToAccountSettings : Events()
    }

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    /**
     * Exposed read-only as events, while internal visibility still lets code in the same module
     * set values on it directly.
     */
    internal val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    /**
     * Null until a class is selected; while null, membership-request updates are ignored and
     * banner clicks emit nothing.
     */
    private var currentFilterUuid: String? = null

    /**
     * Kept so that onCleared removes the observer from the same LiveData it was attached to.
     */
    private var groupMembershipRequestLiveData: LiveData<List<GroupMembershipRequest>>? = null

    private val groupMembershipRequestObserver = Observer<List<GroupMembershipRequest>> { onGroupMembershipRequestsChanged(it) }

    init {
        // Seeds the defaults (hidden banner, no join requests) before the copy-based updates below
        // read the current state.
        _viewState.value = ViewState()
        checkForAppUpdate()
        observeGroupMembershipRequestChanges()
    }

    private fun checkForAppUpdate() = viewModelScope.launch {
        repo.checkForAppUpdate().getAppUpgradeEvent()?.let { showUpdateEvent ->
            _events.value = showUpdateEvent
        }
    }

    /**
     * Returns null when updateAppResponse() yields nothing, so checkForAppUpdate emits no dialog.
     */
    private fun Result<ResponseDataWrapper<CheckAppVersionQuery.Data>, Exception>.getAppUpgradeEvent(): Events.ShowUpdateDialog? {
        return updateAppResponse()?.let { Events.ShowUpdateDialog(it) }
    }

    private fun observeGroupMembershipRequestChanges() {
        // observeForever has no lifecycle owner, so the observer stays attached until onCleared. A
        // null LiveData from the repo means nothing is observed.
        groupMembershipRequestLiveData = repo.groupMembershipRequestLiveData().also {
            it?.observeForever(groupMembershipRequestObserver)
        }
    }

    // Only reacts while a class filter is selected; flags pending join requests for that class.
    private fun onGroupMembershipRequestsChanged(groupMembershipRequests: List<GroupMembershipRequest>) {
        if (currentFilterUuid == null) return

        // Example: with filter "abc" and a request for "abc" with requestCount 2 the flag is true;
        // a count of 0, or no entry for "abc", gives false.
        val groupHasRequestsToJoin = groupMembershipRequests
            .find { it.groupUuid == currentFilterUuid }
            ?.let { request ->
                request.requestCount > 0
            }?: false

        // Only hasRequestsToJoin changes; the banner state is carried over by copy.
        _viewState.postUpdate {
            it.copy(hasRequestsToJoin = groupHasRequestsToJoin)
        }
    }

    private fun postNewBannerViewState(bodyText: String, ctaText: String, checkFunction: () -> Boolean) {

        // checkFunction runs inside the update, so a false result replaces any visible banner with
        // Hidden.
        _viewState.setUpdate {
            it.copy(bannerViewState = if (checkFunction()) BannerViewState.Visible(bodyText, ctaText) else  BannerViewState.Hidden)
        }
    }

    /**
     * A null group or empty uuid keeps the previous filter, but the banner is still recomputed,
     * and a null group hides it.
     */
    fun updateBannerVisibility(group: Group?) {
        // the class home shows, also when a link chose it without the side navigation
        group?.getUuid()?.takeIf { it.isNotEmpty() }?.let { currentFilterUuid = it }
        postNewBannerViewState(
            bodyText = ResourcesWrapper.get().getString(R.string.class_limit_class_info_text),
            ctaText = ResourcesWrapper.get().getString(R.string.learn_more),
            checkFunction = { (group?.hasLimitedSendFunctionality == true) }
        )
    }

    fun bannerViewClicked() {
        currentFilterUuid?.let {
            _events.value = Events.ClassLimitsBannerClicked(it)
        }
    }

    fun onAccountSettingsSelected() {
        // The anonymous Trackable reports the screen name "home" whatever map it receives.
        RemindEventHelper.sendTapEvent(
            object: Trackable { override fun getScreenName(map: Map<String, Any?>): String = "home" },
            "settings",
            "action_overflow"
        )
        _events.value = Events.GoToAccountSettings
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with observeForever in init; without this the observer would keep referencing this
        // ViewModel after it is cleared.
        groupMembershipRequestLiveData?.removeObserver(groupMembershipRequestObserver)
    }

    fun onNewFilterSelected(filterUuid: String?) {
        // A null filterUuid clears the selection, and the refresh below then returns early,
        // leaving hasRequestsToJoin unchanged.
        currentFilterUuid = filterUuid
        // Re-evaluates the flag against the repository's cached requests right away instead of
        // waiting for the next LiveData emission.
        viewModelScope.launch { onGroupMembershipRequestsChanged(repo.cachedGroupMembershipRequests()) }
    }

    private fun toCoachingStreamPresentable(activeCoachingStream: ActiveCoachingStreamsQuery.ActiveCoachingStream): CoachingStreamPresentable {
        // uuid is read once here, but title reads studentName on each access and turns null into
        // an empty string.
        val uuid = activeCoachingStream.uuid
        return object : CoachingStreamPresentable {
            override val chatUuid: String get() = uuid
            override val title: String get() = activeCoachingStream.studentName ?: ""
        }
    }

    fun onCoachingStreamBannerSelected() {
        // Sent before the fetch, so it is recorded even when the fetch fails.
        UIEvent("coaching.entry.message_list.click").send()

        // A failure becomes its exception message, or an empty string, in ShowError. A null
        // coaching or stream list becomes the error "Missing active coaching streams". For
        // example, two streams give ShowActiveCoachingStreams with both of them.
        viewModelScope.launch {
            // No streams opens the get-started page, one opens it directly, several show a picker.
            _events.value = repo.fetchActiveCoachingStreams()
                .mapFailure { it.message ?: "" }
                .map { it.coaching?.activeCoachingStreams  }
                .flatMap { if (it != null) Success(it)  else  com.garvonix.network.Error("Missing active coaching streams") }
                .map { it.mapNotNull { toCoachingStreamPresentable(it) }}
                .let {value  ->
                    when (value) {
                        is Success -> if (value.successValue.isEmpty()) Events.ShowCoachingWebView(R.string.coaching_get_started_url, UserWrapper.getInstance().getUserId())
                                      else if (value.successValue.size == 1) Events.GoToCoachingStream(value.successValue.first().chatUuid)
                                      else Events.ShowActiveCoachingStreams(value.successValue)
                        is com.garvonix.network.Error -> Events.ShowError(value.failureValue)
                    }
                }
        }
    }

    fun onCoachingManagerBannerSelected() {
        UIEvent("coaching.manage.nav_list.click").send()
        // Nothing is fetched here; the management page comes from a fixed string resource.
        _events.value = Events.ShowCoachingManagement(R.string.coaching_management_url)
    }
}
