/*
 * Runs an onboarding screen where the user types a class code to join a class, or goes to search
 * for or create one. Screen flags live in a ViewState held in LiveData and are recomputed as the
 * code changes and once the current user loads, while one-shot navigation and error Events go out
 * through a SingleLiveEvent. On Next, the repository is asked whether the class uses
 * request-to-join: if it does, the screen navigates there, and otherwise a membership is posted
 * and the result goes to onJoinSuccess or onJoinFail. A joined or searched group is saved as the
 * last selected entity in default preferences.
 */
package com.garvonix.features.onboarding.joinfirstclass

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.setUpdate
import com.garvonix.core.AppPreferences
import com.garvonix.models.Group
import com.garvonix.network.RemindRequestException
import com.garvonix.network.success
import com.garvonix.sharedprefs.PromptPrefs
import com.garvonix.utils.Permission
import com.garvonix.utils.isGranted
import kotlinx.coroutines.launch
import type.NavigationListEntityType

class JoinFirstClassViewModel(
    private val repo: JoinFirstClassRepository =
        JoinFirstClassRepositoryImpl()
) : ViewModel() {
    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    private var classCode = ""

    init {
        // Search and divider stay hidden until the user loads, and showCreateClass here reflects
        // only the permission because the code is still empty.
        _viewState.value = ViewState(
            isLoading = false,
            showSearchClass = false,
            showCreateClass = showCreateClass,
            showDivider = false,
            showNextButton = false,
            animateNextButton = false
        )
        viewModelScope.launch {
            val result = repo.getCurrentUser()
            // If loading the user fails, the state keeps its initial hidden search and divider.
            result.success { user ->
                val showSearch = repo.isUserInUs() && !user.isChildPrimitive
                _viewState.setUpdate {
                    it.copy(
                        showSearchClass = showSearch,
                        showDivider = it.showCreateClass && showSearch
                    )
                }
            }
        }
    }

    /**
     * This is a getter, so it is re-evaluated on each read: create is offered only while no code
     * is typed and CREATE_GROUP is granted.
     */
    private val showCreateClass get() = classCode.isBlank() && Permission.CREATE_GROUP.isGranted

    /**
     * The length is checked after trimming, with inclusive bounds: 2 characters fail, while 3 to
     * 10 pass.
     */
    private val isClassCodeValid get() = classCode.length in MIN_CODE_LENGTH..MAX_CODE_LENGTH

    fun loadData() {
        repo.startLoader()
    }

    fun onSearchButtonClicked() {
        _events.value = Events.GoToSearchClass
    }

    fun onClassCodeChanged(newClassCode: String) {
        classCode = newClassCode.trim()
        // The old flag is read before the update so that animateNextButton marks only a change;
        // typing a third character gives false to true, so it animates, but a fourth gives true to
        // true, so it does not.
        val currentlyShowNext = viewState.value?.showNextButton ?: false
        val shouldShowNext = isClassCodeValid

        _viewState.setUpdate {
            it.copy(
                // The view state is the receiver here: its own showCreateClass is the old one.
                showCreateClass = this@JoinFirstClassViewModel.showCreateClass,
                showDivider = it.showSearchClass && this@JoinFirstClassViewModel.showCreateClass,
                showNextButton = shouldShowNext,
                animateNextButton = currentlyShowNext != shouldShowNext
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        repo.cleanup()
    }

    fun onCreateButtonClicked() {
        _events.value = Events.GoToCreateClass
    }

    fun onGroupSearchActivityFinished(groupUuid: String?) {
        // A null uuid leaves preferences untouched, but JoinClassSubmitted is still sent.
        groupUuid?.let {
            setTargetFilterAndClearNeeds(it)
        }
        _events.value = Events.JoinClassSubmitted
    }

    fun onJoinFail(error: RemindRequestException?) {
        _viewState.setUpdate { viewState -> viewState.copy(isLoading = false) }
        // Loading is cleared even for a null error, but ShowError is emitted only for a non-null
        // one.
        error?.let { _events.value = Events.ShowError(it) }
    }

    fun onJoinSuccess(groupUuid: String?) {
        groupUuid?.let {
            setTargetFilterAndClearNeeds(it)
            // getNux runs only when a group uuid came back.
            repo.getNux()
        }
        _viewState.setUpdate { viewState -> viewState.copy(isLoading = false) }
        _events.value = Events.JoinClassSubmitted
    }

    fun onNextButtonClicked() {
        // An out-of-range code triggers neither loading nor a request.
        if (!isClassCodeValid) {
            return
        }
        _viewState.setUpdate { viewState -> viewState.copy(isLoading = true) }
        viewModelScope.launch {
            val result = repo.isRequestToJoinEnabledForClass(classCode)
            // A failed lookup, a null groupsByCode or an empty list all fall back to a direct
            // join, and only the first group's flag counts.
            val useRequestToJoin = result.fold(
                { response -> response.groupsByCode?.firstOrNull()?.requestToJoinEnabled ?: false },
                { false }
            )
            if (useRequestToJoin) {
                // The class code, not a group uuid, is passed in the event's uuid field.
                _events.value = Events.GoToRequestToJoin(classCode)
            } else {
                postMembershipToJoinClass(classCode)
            }
        }
    }

    fun requestToJoinSuccessful() {
        PromptPrefs.getInstance().dismissPrompt("new_user_experience")
    }

    private fun postMembershipToJoinClass(classCode: String) = viewModelScope.launch {
        val result = repo.postMembershipToJoinClass(classCode)
        result.fold(
            // Typed nullable so the safe call stays: the callback can deliver a null group.
            { group: Group? -> onJoinSuccess(group?.getUuid()) },
            { error -> onJoinFail(error) }
        )
    }

    private fun setNewTargetFilter(groupUuid: String) {
        // Both keys are written together, so the stored uuid is always paired with the GROUP type.
        AppPreferences.PreferenceTypes.Default.sharedPref().putString("last_selected_entity_uuid_key", groupUuid)
        AppPreferences.PreferenceTypes.Default.sharedPref().putString("last_selected_entity_type_key", NavigationListEntityType.GROUP.rawValue)
    }

    private fun setTargetFilterAndClearNeeds(groupUuid: String) {
        setNewTargetFilter(groupUuid)
    }

    data class ViewState(
        val isLoading: Boolean,
        val showSearchClass: Boolean,
        val showCreateClass: Boolean,
        val showDivider: Boolean,
        val showNextButton: Boolean,
        val animateNextButton: Boolean
    )

    sealed class Events {
        object GoToSearchClass : Events()
        object GoToCreateClass : Events()
        object JoinClassSubmitted : Events()
        class GoToRequestToJoin(val uuid: String) : Events()
        class ShowError(val exception: RemindRequestException) : Events()
    }

    companion object {
        private const val MIN_CODE_LENGTH = 3
        private const val MAX_CODE_LENGTH = 10
    }
}
