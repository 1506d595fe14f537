/*
 * Drives an onboarding screen where the user reviews rostered classes, marks some to archive and
 * then confirms the choice. retrieveClaimableClasses fills the shared view state, row taps raise
 * events offering archive or unarchive, and those choices rewrite the matching row in place.
 * onConfirmSelected splits the rows into claim and archive lists, sends one mutation, then polls a
 * status endpoint until completion and refreshes the user. While isLoading is true, row taps and
 * repeated confirms are ignored, and every confirmation path clears isLoading again before posting
 * its event.
 */
package com.garvonix.features.onboarding.rostering

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.postUpdate
import com.garvonix.network.Error
import com.garvonix.network.Success
import com.garvonix.network.graphql.mutation.ClaimAndArchiveClassesMutation
import com.garvonix.resources.ResourcesWrapper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import type.ClaimAndArchiveClassesInput

class ConfirmRosteredClassesViewModel(
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val repo: ConfirmRosteredClassesRepo = ConfirmRosteredClassesRepoImpl()
) : ViewModel() {

    data class ViewState(
        val classes: List<ConfirmRosteredClassesClassPresentable>,
        val isLoading: Boolean
    )

    private val _viewState: MutableLiveData<ViewState> = MutableLiveData()
    val viewState: LiveData<ViewState> get() = _viewState

    sealed class Events {
        data class ShowArchiveClassOption(val classPresentable: ConfirmRosteredClassesClassPresentable) : Events()
        data class ShowUnArchiveClassOption(val classPresentable: ConfirmRosteredClassesClassPresentable) : Events()
        data class ShowError(val errorMessage: String) : Events()
        object ConfirmationSucceeded : Events()
    }

    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> get() = _events

    private fun selectToArchivedFor(selectedClassPresentable: ConfirmRosteredClassesClassPresentable, selectedToArchive: Boolean) {
        // Returns without effect when nothing has been loaded yet. Rows are matched with ==, so
        // every row equal to the selected one is rebuilt, and isLoading is carried over unchanged.
        val state = _viewState.value ?: return
        _viewState.value = ViewState(classes = state.classes.map {
            if(selectedClassPresentable == it) {
                it.withNewUserAction(selectedToArchive)
            } else {
                it
            }
        }, isLoading = state.isLoading)
    }

    fun retrieveClaimableClasses() {
        // Clears the list and sets isLoading before the request, which makes
        // onClaimableClassSelected and onConfirmSelected ignore input until the result arrives.
        _viewState.value = ViewState(listOf(), true)
        viewModelScope.launch {
            val eitherClassesPresentable = repo.retrieveClaimableClasses().map { it.toPresentables() }.mapFailure { it.localizedMessage }
            // viewModelScope runs on the main dispatcher here, so value can be set directly,
            // unlike the IO work in onConfirmSelected.
            _viewState.value = when (eitherClassesPresentable) {
                is Success -> ViewState(eitherClassesPresentable.successValue, false)
                is Error -> {
                    _events.value = Events.ShowError(eitherClassesPresentable.failureValue)
                    // On failure the classes already in state are kept, which is the empty list
                    // set at the start unless the state changed meanwhile.
                    ViewState(_viewState.value?.classes ?: listOf(), false)
                }
            }
        }
    }

    fun onClaimableClassSelected(selectedClassPresentable: ConfirmRosteredClassesClassPresentable) {
        if(_viewState.value?.isLoading == true) return

        // A presentable that no longer equals any row in the current list produces no event.
        val presentable = _viewState.value?.classes?.find { it == selectedClassPresentable }
        if(presentable != null) {
            _events.value = when(selectedClassPresentable.rowType) {
                ConfirmRosteredClassRowType.ProposedToBeClaimed, ConfirmRosteredClassRowType.OwnedToBeClaimed, ConfirmRosteredClassRowType.SuggestedToBeArchivedToBeClaimed -> Events.ShowArchiveClassOption(presentable)
                ConfirmRosteredClassRowType.MarkedToBeArchived -> Events.ShowUnArchiveClassOption(presentable)
            }
        }
    }

    fun onArchiveSelectedFor(classPresentable: ConfirmRosteredClassesClassPresentable) {
        selectToArchivedFor(classPresentable, selectedToArchive = true)
    }

    fun onUnArchiveSelectedFor(classPresentable: ConfirmRosteredClassesClassPresentable) {
        selectToArchivedFor(classPresentable, selectedToArchive = false)
    }

    fun onConfirmSelected() {
        if(_viewState.value?.isLoading == true) return
        val queriedClasses = _viewState.value?.classes ?: return
        // The class list is captured before the flag is set, so the mutation uses the rows as they
        // were at the moment of the tap.
        _viewState.value = _viewState.value?.copy(isLoading = true)
        // Runs on ioDispatcher, so all later state changes go through postUpdate and postValue
        // rather than setting value.
        viewModelScope.launch(ioDispatcher) {
            val confirmationResult = repo.confirmClasses(createMutationInput(queriedClasses))
            // Polling has to finish within the timeout, otherwise the confirmation counts as failed
            confirmationResult.suspendFlatMap {
                // pollStatus returns Unit, so finishing in time gives Success(Unit) and the 30000
                // ms limit gives null, which becomes the timeout Error. Error and Unknown statuses
                // are reported inside pollStatus and still count as finished here.
                withTimeoutOrNull(DEFAULT_CONFIRM_CLASSES_TIME_OUT) {
                    pollStatus(it)
                }?.let { Success(it) } ?: Error(ResourcesWrapper.get().getString(R.string.unclaimed_classes_reached_timeout))
            }.mapFailure { errorMessage ->
                _viewState.postUpdate { it.copy(isLoading = false) }
                // mapFailure is used only for its side effect; it runs for a failed mutation or a
                // timeout, never after polling that ended within the limit.
                _events.postValue(Events.ShowError(errorMessage))
            }
        }
    }

    // Keeps checking the status endpoint while the request is pending
    suspend fun pollStatus(pollStatusResponse: PollStatusResponses) {
        // Recurses once per Pending response. With retryAfterSeconds = 5, each wait is 5000 ms, so
        // at most six waits fit in the 30000 ms limit before the cancellable delay is cut off.
        when(pollStatusResponse) {
            is PollStatusResponses.ValidResponse.Pending -> {
                delay(TimeUnit.SECONDS.toMillis(pollStatusResponse.retryAfterSeconds))
                pollStatus(repo.checkStatus(pollStatusResponse.statusEndpoint))
            }
            PollStatusResponses.ValidResponse.Complete -> {
                handleCompletion()
            }
            is PollStatusResponses.Error -> {
                _viewState.postUpdate { it.copy(isLoading = false) }
                _events.postValue(Events.ShowError(pollStatusResponse.message))
            }
            PollStatusResponses.Unknown -> {
                _viewState.postUpdate { it.copy(isLoading = false) }
                _events.postValue(Events.ShowError(ResourcesWrapper.get().getString(R.string.unclaimed_classes_received_unknown_state)))
            }
        }
    }

    suspend fun handleCompletion() {
        val result = repo
            .updateUser()
            .mapFailure { it.localizedMessage }
        // isLoading is cleared before the event on both outcomes, so the screen is usable again
        // when the error or success is shown.
        _viewState.postUpdate { it.copy(isLoading = false) }
        _events.postValue(
            when(result) {
                is Success -> Events.ConfirmationSucceeded
                is Error -> Events.ShowError(result.failureValue)
            }
        )
    }

    private fun createMutationInput(currentClasses: List<ConfirmRosteredClassesClassPresentable>): ClaimAndArchiveClassesMutation {
        // Rows of the three claim types go to the claim list, and every other row, such as
        // MarkedToBeArchived, goes to the archive list.
        val (toClaim, toArchive) = currentClasses.partition { it.rowType == ConfirmRosteredClassRowType.ProposedToBeClaimed || it.rowType == ConfirmRosteredClassRowType.OwnedToBeClaimed || it.rowType == ConfirmRosteredClassRowType.SuggestedToBeArchivedToBeClaimed }
        return ClaimAndArchiveClassesMutation(
            ClaimAndArchiveClassesInput(
                toClaim.toClaimAndArchiveClassesRequestInput(),
                toArchive.toClaimAndArchiveClassesRequestInput()
            )
        )
    }

    companion object {
        /**
         * Milliseconds, as passed to withTimeoutOrNull.
         */
        const val DEFAULT_CONFIRM_CLASSES_TIME_OUT: Long = 30000
    }
}
