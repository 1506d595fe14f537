/*
 * Full-screen bottom-sheet warning dialog. Its two buttons forward the delete-account or go-back
 * choice to the host activity when that activity implements GdprFragmentListener.
 */
package com.garvonix.features.onboarding.gdpr

import android.os.Bundle
import android.view.View
import com.garvonix.R
import com.garvonix.ui.views.dialogs.FullScreenBottomSheetDialogFragment

class GdprUserWarningFragment : FullScreenBottomSheetDialogFragment() {

    override fun onCreateFullScreenView(): View {
        return View.inflate(context, R.layout.fragment_gdpr_user_warning, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both clicks only notify the activity; this dialog neither dismisses itself nor deletes
        // anything.
        inflatedView.findViewById<View>(R.id.gdprUserWarningDeleteAccountButton).setOnClickListener {
            (activity as? GdprFragmentListener)?.onGdprDeleteAccount()
        }
        inflatedView.findViewById<View>(R.id.gdprUserWarningGoBackButton).setOnClickListener {
            (activity as? GdprFragmentListener)?.onGdprWarningLeave()
        }
    }
}
