/*
 * Sends the tracking events of the PII-consent screen, the GDPR agreement screen, the
 * account-deletion screen and the delete-account dialog through RemindEventHelper. Screen and
 * button events go out as bare event keys with no properties. The three dialog events each add one
 * "source" property, which ties the dialog's view, cancel and confirm events to whatever opened
 * it. No state is kept between calls, so the methods may be called in any order.
 */
package com.garvonix.eventtracking.features

import com.garvonix.eventtracking.RemindEventHelper

/**
 * Tracking events of the privacy-consent (GDPR) screens and of deleting the account.
 */
object GdprEventHelper {
    @JvmStatic
    fun sendAboutPiiConsentToggleEvent() {
        // The new on or off value is not sent; the event only records that the consent switch was
        // flipped.
        RemindEventHelper.sendEventKey("about.pii.consent.toggle")
    }

    @JvmStatic
    fun sendAboutPiiConsentViewEvent() {
        RemindEventHelper.sendEventKey("about.pii.consent.view")
    }

    @JvmStatic
    fun sendGdprAccountDeletionCancelClickEvent() {
        RemindEventHelper.sendEventKey("gdpr.account.deletion.cancel.click")
    }

    @JvmStatic
    fun sendGdprAccountDeletionConfirmClickEvent() {
        RemindEventHelper.sendEventKey("gdpr.account.deletion.confirm.click")
    }

    @JvmStatic
    fun sendGdprAccountDeletionViewEvent() {
        RemindEventHelper.sendEventKey("gdpr.account.deletion.view")
    }

    @JvmStatic
    fun sendGdprAgreementAcceptClickEvent() {
        RemindEventHelper.sendEventKey("gdpr.agreement.accept.click")
    }

    @JvmStatic
    fun sendGdprAgreementDeclineClickEvent() {
        RemindEventHelper.sendEventKey("gdpr.agreement.decline.click")
    }

    @JvmStatic
    fun sendGdprAgreementLearnMoreClickEvent() {
        RemindEventHelper.sendEventKey("gdpr.agreement.learn.more.click")
    }

    @JvmStatic
    fun sendGdprAgreementPrivacyPolicyClickEvent() {
        RemindEventHelper.sendEventKey("gdpr.agreement.privacy.policy.click")
    }

    @JvmStatic
    fun sendGdprAgreementTermsOfServiceClickEvent() {
        RemindEventHelper.sendEventKey("gdpr.agreement.terms.of.service.click")
    }

    @JvmStatic
    fun sendGdprAgreementViewEvent() {
        RemindEventHelper.sendEventKey("gdpr.agreement.view")
    }

    /**
     * source says what opened the dialog, e.g. "from_delete_account_button".
     */
    @JvmStatic
    fun sendDeleteAccountDialogViewEvent(source: String) {
        // source is non-null here, unlike the file events' values, so this map never carries a
        // null.
        RemindEventHelper.sendEvent("delete.account.dialog.view", mapOf("source" to source))
    }

    /**
     * source says what opened the dialog, e.g. "from_delete_account_button".
     */
    @JvmStatic
    fun sendDeleteAccountDialogCancelEvent(source: String) {
        RemindEventHelper.sendEvent("delete.account.dialog.cancel", mapOf("source" to source))
    }

    /**
     * source says what opened the dialog, e.g. "from_delete_account_button".
     */
    @JvmStatic
    fun sendDeleteAccountDialogConfirmDeletionEvent(source: String) {
        // The same source value on the view, cancel and confirm events lets the three be counted
        // together for each entry point.
        RemindEventHelper.sendEvent("delete.account.dialog.confirm.deletion", mapOf("source" to source))
    }
}
