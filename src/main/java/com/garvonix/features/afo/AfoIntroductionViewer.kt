/*
 * Defines the calls the AFO introduction presenter makes to render the title, blurb, button state
 * and referral confirmation, and to navigate to the upsell page.
 */
package com.garvonix.features.afo

import com.garvonix.models.Organization
import com.garvonix.models.UserRole

/**
 * The Viewer of the AFO Introduction Screen.
 */

interface AfoIntroductionViewer {
    fun goToUpsellPage(canUseName: Boolean, userRole: UserRole, organization: Organization)
    fun setTitleText(afoTitleText: String)
    fun setBlurb(blurb: String)
    fun setLearnMoreButtonState(secondaryState: Boolean)
    fun showReferralConfirmation(contactConfirmationMessage: String, showSnack: Boolean)
    fun showPlansPage()
}
