/*
 * Drives the admin signup step where an official email is entered and sent to the server for a
 * pending admin. Call loadData first, because it copies the user id, organization id and admin
 * role from the repo into fields that onNextSelected later checks. Typed text reaches viewState
 * through onEmailChanged. onNextSelected validates the email, launches the repo update if it is
 * valid, and reports the outcome as an event.
 */
package com.garvonix.features.signup

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.setUpdate
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Success
import com.garvonix.utils.RemindPatterns
import kotlinx.coroutines.launch

class AdminEnterOfficialEmailViewModel(
    private val repo: AdminEnterOfficialEmailRepo = AdminEnterOfficialEmailRepoImpl()
) : ViewModel() {

    /**
     * Null until loadData runs; a null or negative value makes updatePendingAdmin stop with a
     * MissingInfoError.
     */
    private var userId: Long? = null
    private var orgId: Long? = null
    private var adminRole: String? = null

    private val _viewState = MutableLiveData<ViewState>()
    private val _events = SingleLiveEvent<Events>()

    val viewState: LiveData<ViewState> = _viewState
    val events: LiveData<Events> = _events

    init {
        // Starts with an empty email and every flag false, so proceeding is disabled until text
        // arrives.
        _viewState.value = ViewState(
            currentEmail = "",
            canProceed = false,
            animateCanProceed = false,
            emailIsInvalid = false,
            isLoading = false
        )
    }

    data class ViewState(
        val currentEmail: String,
        val canProceed: Boolean,
        val animateCanProceed: Boolean,
        val emailIsInvalid: Boolean,
        val isLoading: Boolean
    )

    sealed class Events {
        data class MissingInfoError(@StringRes val error: Int) : Events()
        data class ShowRemindRequestException(val remindRequestException: RemindRequestException) : Events()
        object OfficialEmailEntered : Events()
    }

    fun loadData() {
        userId = repo.userId()
        orgId = repo.orgId()
        adminRole = repo.adminRole()
    }

    fun onEmailChanged(newEmail: String) {
        val trimmedEmail = newEmail.trim().takeUnless { it.isBlank() }
        trimmedEmail?.let {
            _viewState.setUpdate {
                // Any non-blank text enables proceeding and clears an earlier invalid flag; the
                // pattern check waits for onNextSelected.
                copy(
                    currentEmail = trimmedEmail,
                    canProceed = true,
                    animateCanProceed = true,
                    emailIsInvalid = false
                )
            }
        }
    }

    fun onNextSelected() {
        val emailToSave = _viewState.value?.currentEmail ?: return

        // A mismatch marks the email invalid and disables proceeding, then returns without a
        // network call.
        if (RemindPatterns.getEmailPattern().toRegex().matches(emailToSave).not()) {
            _viewState.setUpdate {
                copy(
                    canProceed = false,
                    animateCanProceed = false,
                    emailIsInvalid = true
                )
            }
            return
        }

        updatePendingAdmin(emailToSave)
    }

    private fun updatePendingAdmin(emailToSave: String) {
        // The checks run in this order, and the first failure posts one MissingInfoError and
        // returns, so at most one error is emitted and loading is not set.
        val userId = requireValidUserId() ?: return
        val orgId = requireValidOrgId() ?: return
        val adminRole = requireValidAdminRole() ?: return

        _viewState.setUpdate { copy(isLoading = true) }

        viewModelScope.launch {
            val result = repo.updatePendingAdmin(
                orgId = orgId,
                userId = userId,
                email = emailToSave,
                adminRole = adminRole
            )

            // Loading is cleared before the event is posted, for both Success and Error.
            _viewState.setUpdate { copy(isLoading = false) }

            val nextEvent = when (result) {
                is Success -> Events.OfficialEmailEntered
                is Error -> Events.ShowRemindRequestException(result.failureValue)
            }
            _events.value = nextEvent
        }
    }

    /**
     * Zero and positive ids pass; -1 or null posts the error and yields null.
     */
    private fun requireValidUserId() = userId.takeIf { it != null && it >= 0L } ?: run {
        postMissingInfoError()
        null
    }

    private fun requireValidOrgId() = orgId.takeIf { it != null && it >= 0L } ?: run {
        postMissingInfoError()
        null
    }

    /**
     * Null, empty or whitespace-only roles are rejected.
     */
    private fun requireValidAdminRole() = adminRole.takeIf { it.isNullOrBlank().not() } ?: run {
        postMissingInfoError()
        null
    }

    private fun postMissingInfoError() {
        _events.value = Events.MissingInfoError(R.string.verify_official_email_missing_info)
    }
}
