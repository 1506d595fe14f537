/*
 * Drives the screen for cancelling a pending request to join the group identified by groupUuid.
 * Construction immediately fetches the group's class info from the repository and publishes the
 * avatar Uri and class name on viewStateLiveData. One-off outcomes (errors, a completed cancel and
 * the learn-more link) go out on the separate events stream, so screen state and events travel
 * apart.
 */
package com.garvonix.features.requesttojoin.cancel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.resources.ResourcesWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PendingRequestCancelViewModel(
    private val groupUuid: String,
    private val repo: PendingRequestCancelRepository = PendingRequestCancelRepositoryImpl()
) : ViewModel() {
    sealed class ViewState {
        data class Data(
            val imageUrl: Uri,
            val className: String
        )

        sealed class SingleEvents {
            data class ShowError(val message: String) : SingleEvents()
            object CancelSuccess : SingleEvents()
            data class LearnMoreSuccess(val uri: Uri) : SingleEvents()
        }
    }

    private val _viewStateLiveData = MutableLiveData<ViewState.Data>()
    val viewStateLiveData: LiveData<ViewState.Data> get() = _viewStateLiveData

    private val _events = SingleLiveEvent<ViewState.SingleEvents>()
    val events: LiveData<ViewState.SingleEvents> get() = _events

    init {
        getClassInfo()
    }

    /**
     * Called only from init, so the fetch runs once per ViewModel instance; the returned Job is
     * not kept.
     */
    private fun getClassInfo(): Job {
        return viewModelScope.launch {
            val result = repo.getClassInfo(groupUuid)
            result.fold(
                { group ->
                    val uri = group.groupAvatar?.fileUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
                    val className = group.className
                    _viewStateLiveData.value = ViewState.Data(uri, className)
                },
                { handleError(it) }
            )
        }
    }

    /**
     * Failures from both repository calls end up here as a ShowError event carrying the
     * exception's localized message.
     */
    private fun handleError(it: Exception) {
        _events.value = ViewState.SingleEvents.ShowError(it.localizedMessage)
    }

    /**
     * Returns the launched Job so callers can wait on or cancel it.
     */
    fun onCancelClick(): Job {
        return viewModelScope.launch {
            val result = repo.cancelPendingRequest(groupUuid)
            result.fold(
                {
                    _events.postValue(ViewState.SingleEvents.CancelSuccess)
                },
                {
                    handleError(it)
                }
            )
        }
    }

    fun onLearnMoreClick() {
        // No repository call; the link comes from a string resource read through ResourcesWrapper.
        val uri = Uri.parse(ResourcesWrapper.get().getString(R.string.cancel_pending_request_learn_more_url))
        _events.postValue(ViewState.SingleEvents.LearnMoreSuccess(uri))
    }
}
