/*
 * Presents the About settings screen. Link clicks go straight to the AboutViewer. Switching the
 * terms agreement opens a delete-account dialog, whose outcome either deletes the account and
 * forces a logout, or re-checks the agreement. Each dialog step sends a GDPR event tagged
 * from_pii_consent_toggle, and the lifecycle hooks do nothing.
 */
package com.garvonix.features.settings.about

import com.garvonix.arch.BasePresenter
import com.garvonix.core.ForceLogout
import com.garvonix.core.SignoutReason
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.eventtracking.features.GdprEventHelper

class AboutPresenter(private val accountSettingsRepository: AccountSettingsRepository) : BasePresenter<AboutViewer>(AboutViewer::class.java) {

    override fun initialize() {}

    override fun doUpdateView() {}

    override fun cleanup() {}

    fun onTermsOfServiceClicked() {
        viewer().showTermsOfService()
    }

    fun onTermsAgreementToggled() {
        viewer().showDeleteAccountDialog()
        GdprEventHelper.sendAboutPiiConsentToggleEvent()
        GdprEventHelper.sendDeleteAccountDialogViewEvent("from_pii_consent_toggle")
    }

    fun onDeleteAccountConfirmed() {
        // Deletion is requested first. Then a ForceLogout carrying the same pii_consent reason is
        // posted on the event bus.
        accountSettingsRepository.deleteAccount(AccountSettingsRepository.REASON_PII_CONSENT)
        GdprEventHelper.sendDeleteAccountDialogConfirmDeletionEvent("from_pii_consent_toggle")
        EventBusWrapper.get().post(ForceLogout(SignoutReason.DeletedAccount(AccountSettingsRepository.REASON_PII_CONSENT)))
    }

    fun onDeleteAccountCancelled() {
        // Cancelling keeps the account, so the toggle is set back to agreed.
        viewer().setTermsOfServiceAgreedTo(true)
        GdprEventHelper.sendDeleteAccountDialogCancelEvent("from_pii_consent_toggle")
    }

    fun onLegalInfoClicked() {
        viewer().showLegalInfo()
    }

    fun onPrivacyPolicyClicked() {
        viewer().showPrivacyPolicy()
    }
}
