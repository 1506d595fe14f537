/*
 * Display actions for the GDPR consent step, including aborting sign-up.
 */
package com.garvonix.features.onboarding.gdpr

interface GdprViewer {

    fun showGdprAgreement()

    fun showGdprDeclineWarning()

    fun abortSignUp()

    fun dismissGdprPrompt()
}
