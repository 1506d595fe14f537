/*
 * Backs the onboarding email-entry screen: it exposes a ViewState as LiveData and one-shot Events
 * through a SingleLiveEvent. initialize seeds the state from the repo's stored registration email,
 * and later updates copy fields from that state. A valid email on Next goes to the repo as a
 * verification-code request, whose result becomes either a confirmation dialog or an error event.
 */
package com.garvonix.features.onboarding.enteremail

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.postUpdate
import com.garvonix.composer.compose.setUpdate
import com.garvonix.features.settings.twostep.ConfirmationType
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Success
import com.garvonix.utils.RemindPatterns
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EnterEmailViewModel(private val repo: EnterEmailRepo = EnterEmailRepoImpl()) : ViewModel() {
    /**
     * Written only inside this class; the UI observes the read-only viewState below.
     */
    private val _viewState by lazy { MutableLiveData<ViewState>() }
    private val _events by lazy { SingleLiveEvent<Events>() }

    val viewState by lazy { _viewState as LiveData<ViewState> }
    val events by lazy { _events as LiveData<Events> }

    data class ViewState(
            val currentEmail: String?,
            val nextEnabled: Boolean,
            val emailAccounts: List<String>,
            val isLoading: Boolean,
            @StringRes val errorText: Int?
    ) {
        /**
         * Blank counts as empty, so a currentEmail of "  " gives false.
         */
        val fillEmail: Boolean
            get() = !currentEmail.isNullOrBlank()

        val showErrorText: Boolean
            get() = errorText != null
    }

    sealed class Events {
        object Proceed : Events()

        data class ValidationError(val validationError: String) : Events()

        data class ShowError(val remindRequestException: RemindRequestException) : Events()

        data class ShowConfirmationDialog(
                val email: String,
                val confirmationType: ConfirmationType
        ) : Events()
    }

    fun initialize() {
        val registrationEmail = repo.getRegistrationEmail()
        // Next starts enabled only when a non-blank email is already stored; a null stored email
        // gives nextEnabled false.
        _viewState.value = ViewState(
                registrationEmail,
                !registrationEmail.isNullOrBlank(),
                listOf(),
                false,
                null
        )
    }

    fun loadEmailAccounts() {
        viewModelScope.launch {
            // A null account list from the repo becomes an empty list.
            val result = repo.emailAccounts()?.toList() ?: emptyList()
            _viewState.setUpdate { copy(emailAccounts = result) }
        }
    }

    fun onBackPressed() {
        // Clears the stored email so that leaving the screen does not carry it forward.
        repo.clearRegistrationEmail()
    }

    fun onDeviceVerified(email: String) {
        // Stores the email before Proceed is emitted, so the next step can read it.
        repo.updateRegistrationEmail(email)
        _events.value = Events.Proceed
    }

    fun onInputChanged(email: String?) {
        // Any edit clears a shown error, and Next follows blankness alone: full validation waits
        // for onNextPressed.
        _viewState.setUpdate { copy(nextEnabled = !email.isNullOrBlank(), errorText = null) }
    }

    fun onNextPressed(email: String) {
        // A failed pattern check shows the error and emits ValidationError with no repo call.
        if (!RemindPatterns.getEmailPattern().toRegex().matches(email)) {
            _viewState.setUpdate { copy(errorText = R.string.error_invalid_email) }
            _events.value = Events.ValidationError("invalid_email_error")
        } else {
            sendConfirmationCode(email)
        }
    }

    private fun sendConfirmationCode(email: String): Job = viewModelScope.launch {
        // Next stays disabled after Success too, until the input changes again.
        _viewState.setUpdate { copy(nextEnabled = false, isLoading = true) }
        when (val result = repo.sendVerificationCode(email)) {
            is Success -> {
                _viewState.setUpdate { copy(isLoading = false) }
                _events.value = Events.ShowConfirmationDialog(email, ConfirmationType.AuthedConfirmation)
            }
            is Error -> {
                _viewState.postUpdate { copy(isLoading = false) }
                // The repo's failure value is passed to the UI unchanged.
                _events.value = Events.ShowError(result.failureValue)
            }
        }
    }
}
