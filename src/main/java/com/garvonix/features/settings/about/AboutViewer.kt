/*
 * Lets the About presenter open screens and the delete dialog, and set the terms toggle.
 */
package com.garvonix.features.settings.about

interface AboutViewer {
    fun showTermsOfService()
    fun showPrivacyPolicy()
    fun showLegalInfo()
    fun showDeleteAccountDialog()
    fun setTermsOfServiceAgreedTo(agreedTo: Boolean)
}
