package com.garvonix.features.onboarding.gdpr

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garvonix.core.Crash

/**
 * Keeps at most one GDPR dialog on screen. Dialogs are looked up by tag, so they are found again
 * after the fragment manager restores them.
 */
class GdprFragmentController {

    private var showingAgreement = false
    private var showingWarning = false

    /**
     * Dismiss the GDPR agreement dialog if it is in the fragment manager
     */
    fun dismissPrompt(fragmentManager: FragmentManager) {
        if (showingAgreement) {
            Crash.assertError("should not be showing agreement screen when asked to dismiss prompt")
        }
        (fragmentManager.findFragmentByTag(USER_AGREEMENT_FRAGMENT_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * Show the GDPR agreement screen in the fragment manager after removing any existing
     * GDPR fragments
     */
    fun showAgreement(fragmentManager: FragmentManager) {
        if (showingAgreement) {
            Crash.assertError("should not be showing agreement screen when asked to show agreement screen")
        }
        (fragmentManager.findFragmentByTag(USER_WARNING_FRAGMENT_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
        // This is skipped when an agreement dialog already exists, so repeated calls do not stack
        // duplicate dialogs.
        if ((fragmentManager.findFragmentByTag(USER_AGREEMENT_FRAGMENT_TAG) as? DialogFragment) == null) {
            GdprUserAgreementFragment().show(fragmentManager, USER_AGREEMENT_FRAGMENT_TAG)
        }
    }

    /**
     * Show the GDPR prompt warning in the fragment manager after removing any existing
     * GDPR fragments
     */
    fun showWarning(fragmentManager: FragmentManager) {
        if (showingWarning) {
            Crash.assertError("should not be showing warning screen when asked to show warning screen")
        }
        (fragmentManager.findFragmentByTag(USER_AGREEMENT_FRAGMENT_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
        if ((fragmentManager.findFragmentByTag(USER_WARNING_FRAGMENT_TAG) as? DialogFragment) == null) {
            GdprUserWarningFragment().show(fragmentManager, USER_WARNING_FRAGMENT_TAG)
        }
    }

    companion object {
        /**
         * Changing these tags would leave dialogs shown under the old tag beyond reach of find and
         * dismiss.
         */
        const val USER_AGREEMENT_FRAGMENT_TAG = "gdpr_agreement_fragment"
        const val USER_WARNING_FRAGMENT_TAG = "gdpr_warning_fragment"
    }
}
