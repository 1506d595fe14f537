/*
 * Full-screen dialog for class limits, with an upgrade link, a learn-more link and a close button.
 * The companion factory chooses between this dialog and ClassLimitsEducationDialog. Once the view
 * exists, onViewCreated wires each control, and both links go through openUrl, which hands the URL
 * to the activity as an ACTION_VIEW intent.
 */
package com.garvonix.features.classlimit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.ui.dialogs.FullScreenDialogFragment
import com.garvonix.utils.Feature
import com.garvonix.users.isEnabled

class LearnMoreDialog : FullScreenDialogFragment() {

    /**
     * When the fragment is not attached, activity is null and the start call is skipped.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
        activity?.startActivity(intent)
    }

    companion object {
        // Shows the class limits education dialog when the feature is on and a class is given.
        @JvmStatic
        @JvmOverloads
        fun newInstance(classUuid: String? = null): FullScreenDialogFragment =
            if (Feature.ClassLimits.isEnabled() && classUuid != null) {
                ClassLimitsEducationDialog.newInstance(classUuid)
            } else {
                // Reached when the feature is off or classUuid is null, for example through the
                // no-argument overload that @JvmOverloads generates for Java callers.
                LearnMoreDialog()
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_class_limits_learn_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() returns the view that was just passed in, so it is non-null at this point.
        requireView().findViewById<EnhancedButton>(R.id.learnMoreUpgradeButton).setOnClickListener {
            openUrl(getString(R.string.class_limits_upgrade_url))
        }
        requireView().findViewById<EnhancedTextView>(R.id.learnMoreLink).setOnClickListener {
            openUrl(getString(R.string.class_limits_learn_more_url))
        }
        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            dismiss()
        }
    }
}
