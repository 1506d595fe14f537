/*
 * Callbacks that the GDPR dialogs invoke on their host activity.
 */
package com.garvonix.features.onboarding.gdpr

interface GdprFragmentListener {
    fun onGdprAgreementAccepted()
    fun onGdprAgreementDeclined()
    fun onGdprDeleteAccount()
    fun onGdprWarningLeave()
}
