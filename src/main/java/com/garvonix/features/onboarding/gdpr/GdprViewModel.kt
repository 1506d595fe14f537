package com.garvonix.features.onboarding.gdpr

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.eventtracking.features.GdprEventHelper
import com.garvonix.network.failure

import kotlinx.coroutines.launch

class GdprViewModel(
    private val userIsAuthed: Boolean,
    private val repository: GdprRepository = GdprRepositoryImpl(),
) : ViewModel() {

    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    init {
        refresh()
    }

    private fun onConsentFailed() {
        repository.needsPiiConsent = true
        repository.hasGivenPiiConsent = false
        _events.value = Events.ShowGdprAgreement
    }

    private fun sendPiiPromptedIfAuthenticated() {
        if (repository.isUserAuthenticated()) {
            viewModelScope.launch {
                repository.sendPiiPrompted()
            }
        }
    }

    private fun showGdprAgreement() {
        _events.value = Events.ShowGdprAgreement
        GdprEventHelper.sendGdprAgreementViewEvent()
        sendPiiPromptedIfAuthenticated()
    }

    fun onAgreementAccepted() {
        // Consent is recorded locally before the server call, so the prompt dismisses at once. A
        // failed send rolls the flags back in onConsentFailed.
        repository.hasGivenPiiConsent = true
        repository.needsPiiConsent = false
        _events.value = Events.DismissGdprPrompt

        GdprEventHelper.sendGdprAgreementAcceptClickEvent()

        // Only authenticated users send consent to the server. Otherwise only the local flags are
        // set.
        if (userIsAuthed) {
            viewModelScope.launch {
                val result = repository.sendPiiConsent()
                result.failure {
                    onConsentFailed()
                    // The agreement is re-shown on any failure, but an error appears only when the
                    // failure has a message.
                    it.message?.let { message -> _events.value = Events.ShowError(message) }
                }
            }
        }
    }

    fun onAgreementDeclined() {
        _events.value = Events.ShowGdprDeclineWarning
        GdprEventHelper.sendGdprAgreementDeclineClickEvent()
        GdprEventHelper.sendGdprAccountDeletionViewEvent()
    }

    fun onDeleteAccount() {
        viewModelScope.launch {
            // AbortSignUp is emitted only after deleteUser returns. The confirm-click event below
            // fires immediately, before deletion finishes.
            repository.deleteUser("pii_consent")
            _events.value = Events.AbortSignUp
        }
        GdprEventHelper.sendGdprAccountDeletionConfirmClickEvent()
    }

    fun onWarningLeave() {
        _events.value = Events.ShowGdprAgreement
        GdprEventHelper.sendGdprAccountDeletionCancelClickEvent()
    }

    fun refresh() {
        // A blank password counts as no password.
        val hasPassword = !repository.registrationPassword.isNullOrBlank()
        // A prompt needs both the consent-required flag and no recorded consent.
        val needsConsent = repository.needsPiiConsent && !repository.hasGivenPiiConsent
        if (userIsAuthed && needsConsent) {
            // Authenticated user has not given pii consent yet, lets ask them now.
            showGdprAgreement()
        } else if (!userIsAuthed && hasPassword && !repository.hasGivenPiiConsent) {
            // User entered a password but has not consented yet, show the agreement now.
            showGdprAgreement()
        }
    }

    sealed class Events {
        class ShowError(val message: String) : Events()
        object ShowGdprAgreement : Events()
        object AbortSignUp : Events()
        object DismissGdprPrompt : Events()
        object ShowGdprDeclineWarning : Events()
    }
}
