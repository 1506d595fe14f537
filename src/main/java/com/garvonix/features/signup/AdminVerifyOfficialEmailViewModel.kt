/*
 * Drives a screen asking an admin whether their current email is official. loadData reads the
 * email, org ID and admin role from the repo and posts a title. officialEmailSelected then either
 * registers the admin with those values or tells the repo an official email is needed. Screen
 * state goes out through viewState, and one-off outcomes through events. loadData should run
 * first, since the verify path reads the fields it fills and the setUpdate lambdas copy the
 * current state.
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
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.resources.ResourcesWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdminVerifyOfficialEmailViewModel(
    private val repo: AdminVerifyOfficialEmailRepo = AdminVerifyOfficialEmailRepoImpl(ioDispatcher = Dispatchers.IO)
) : ViewModel() {

    data class ViewState(
        val title: String,
        val isLoading: Boolean
    )
    sealed class Events {
        data class ShowError(val remindRequestException: RemindRequestException) : Events()
        object GoToEnterOfficialEmail : Events()
        object OnOfficialEmailVerified : Events()
        data class MissingInfoError(@StringRes val errorText: Int) : Events()
    }

    private val _viewState = MutableLiveData<ViewState>()
    private val _events = SingleLiveEvent<Events>()

    val viewState: LiveData<ViewState> = _viewState
    val events: LiveData<Events> = _events

    /**
     * These stay null until loadData runs and are re-read from the repo on each loadData call.
     */
    private var currentEmail: String? = null
    private var orgId: Long? = null
    private var adminRole: String? = null

    fun loadData() {
        currentEmail = repo.currentEmail()
        orgId = repo.onboardingOrgID()
        adminRole = repo.adminRole()

        // If the repo returns no email, no view state is posted and the title stays unset.
        currentEmail?.let {
            _viewState.value = ViewState(
                ResourcesWrapper.get()
                    .getString(R.string.is_email_address_official, it),
                false
            )
        }
    }

    fun officialEmailSelected(isOfficialEmail: Boolean) {
        if (isOfficialEmail) {
            verifyOfficialEmail()
        } else {
            enterOfficialEmail()
        }
    }

    /**
     * needsOfficialEmail runs before the navigation event is posted.
     */
    private fun enterOfficialEmail() = viewModelScope.launch {
        repo.needsOfficialEmail()
        _events.value = Events.GoToEnterOfficialEmail
    }

    private fun postMissingInfoError() {
        _events.value =
            Events.MissingInfoError(R.string.verify_official_email_missing_info)
    }

    /**
     * A blank email such as "  " counts as missing, so the error event is posted and null is
     * returned, which makes the caller stop.
     */
    private fun requireValidEmail() =
        currentEmail?.takeUnless { it.isBlank() } ?: run {
            postMissingInfoError()
            null
        }

    private fun requireValidOrgId() =
        orgId?.takeUnless { it < 0L } ?: run {
            postMissingInfoError()
            null
        }

    private fun requireValidAdminRole() =
        adminRole?.takeUnless { it.isBlank() } ?: run {
            postMissingInfoError()
            null
        }

    private fun verifyOfficialEmail() {
        // The checks run in order and stop at the first failure, so each tap posts at most one
        // MissingInfoError.
        val requiredEmail = requireValidEmail() ?: return
        val requiredOrgId = requireValidOrgId() ?: return
        val requiredAdminRole = requireValidAdminRole() ?: return
        _viewState.setUpdate {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            val result =
                repo.registerAsAdmin(requiredEmail, requiredOrgId, requiredAdminRole)
            // Loading is cleared before the result event on both Success and Error.
            _viewState.setUpdate {
                it.copy(isLoading = false)
            }
            // Each finished request posts one event: verified on Success, or the failure carried
            // by Error.
            _events.value = when (result) {
                is Success -> Events.OnOfficialEmailVerified
                is Error -> Events.ShowError(result.failureValue)
            }
        }
    }
}
