/*
 * Decides whether to show a personal-data consent agreement during onboarding, then drives the
 * screens and server calls that follow the user's choice. updateView shows the agreement only
 * while an experiment variant is active. Accepting records consent locally at once and, for authed
 * users, sends it to the server, rolling back if that fails. Declining leads to a warning screen
 * that returns to the agreement or aborts sign-up. gdprViewer must be assigned before any call.
 */
package com.garvonix.features.onboarding.gdpr

import android.text.TextUtils
import com.ixvevik.experiments.Experiment
import com.ixvevik.onboarding.OnboardingWrapper
import com.garvonix.arch.BaseModule
import com.garvonix.eventtracking.features.GdprEventHelper
import com.garvonix.features.onboarding.signup.SignUpRepository
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.RemindRequestException
import com.garvonix.network.graphql.mutation.PIIConsentMutation
import com.garvonix.users.AccessTokenWrapper
import com.garvonix.users.UserWrapper
import com.garvonix.utils.isActive

class GdprModule(
    private val userIsAuthed: Boolean,
    private val signUpRepository: SignUpRepository,
) : BaseModule() {

    /**
     * Set by the owner before updateView or any action method runs, otherwise the lateinit access
     * throws.
     */
    lateinit var gdprViewer: GdprViewer

    override fun updateView() {
        val hasRegistrationPassword = !TextUtils.isEmpty(OnboardingWrapper.get().registrationPassword)
        // True only when the user record asks for consent and onboarding has not already stored
        // one.
        val userNeedsConsent = UserWrapper.getInstance().needPiiConsent() && !OnboardingWrapper.get().hasGivenPiiConsent()

        val gdprVariant = Experiment.Gdpr.SIGNUP_PII_CONSENT
        if (Experiment.GDPR.isActive(gdprVariant)) {
            // The first matching branch wins, so an authed user never reaches the password branch;
            // with neither condition, nothing is shown.
            when {
                userIsAuthed -> {
                    if (userNeedsConsent) showGdprAgreement()
                }
                hasRegistrationPassword -> {
                    if (!OnboardingWrapper.get().hasGivenPiiConsent()) {
                        showGdprAgreement()
                    }
                }
            }
        }
    }

    private fun showGdprAgreement() {
        gdprViewer.showGdprAgreement()
        GdprEventHelper.sendGdprAgreementViewEvent()

        sendPiiPromptedIfAuthenticated()
    }

    // User agrees they are old enough to consent - send consent to the server when authed
    fun onAgreementAccepted(onSuccessListener: OnResponseSuccessListener<PIIConsentMutation.Data>?,
                            onFailureListener: OnResponseFailListener?) {
        // Both flags change before any network call so the prompt can close immediately;
        // onConsentFailed restores them if the server call fails.
        OnboardingWrapper.get().setPiiConsentGiven(true)
        UserWrapper.getInstance().setNeedPiiConsent(false)

        gdprViewer.dismissGdprPrompt()
        GdprEventHelper.sendGdprAgreementAcceptClickEvent()

        // For a user who is not authed, consent stays local and nothing is sent from here.
        if (userIsAuthed) { // Authed
            // Wraps the caller's listener so the rollback and re-shown agreement happen before the
            // caller hears of the failure.
            sendPiiConsent(onSuccessListener, object : OnResponseFailListener {
                override fun onResponseFail(error: RemindRequestException) {
                    onConsentFailed()
                    onFailureListener?.onResponseFail(error)
                }
            })
        }
    }

    private fun onConsentFailed() {
        OnboardingWrapper.get().setPiiConsentGiven(false)
        UserWrapper.getInstance().setNeedPiiConsent(true)

        gdprViewer.showGdprAgreement() // Bring user back to the GDPR screen
    }

    fun onAgreementDeclined() {
        gdprViewer.showGdprDeclineWarning()
        GdprEventHelper.sendGdprAgreementDeclineClickEvent()
        GdprEventHelper.sendGdprAccountDeletionViewEvent()
    }

    fun onWarningLeave() {
        gdprViewer.showGdprAgreement()
        GdprEventHelper.sendGdprAccountDeletionCancelClickEvent()
    }

    fun onDeleteAccount() {
        gdprViewer.abortSignUp()
        GdprEventHelper.sendGdprAccountDeletionConfirmClickEvent()
    }

    //region Consent/Prompt API Communication
    fun sendPiiConsent(onSuccessListener: OnResponseSuccessListener<PIIConsentMutation.Data>?,
                       onFailureListener: OnResponseFailListener?) {
        signUpRepository.sendPiiConsent(onSuccessListener, onFailureListener)
    }

    private fun sendPiiPromptedIfAuthenticated(onSuccessListener: OnResponseSuccessListener<PIIConsentMutation.Data>? = null,
                                               onFailureListener: OnResponseFailListener? = null) {
        // Only sent once the user is logged in
        if (AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated) {
            signUpRepository.sendPiiPrompted(onSuccessListener, onFailureListener)
        }
    }
    //endregion
}
