/*
 * Shows an introduction screen whose text and actions are driven by AfoIntroductionPresenter, with
 * this fragment serving as its viewer. newInstance packs the user role and organization into the
 * arguments, and createPresenter reads them back. onCreateView binds the views before
 * onActivityCreated hands the presenter two sets of content strings. The presenter then calls back
 * into the setters and navigation methods below. A non-admin upsell launches ReferAdminActivity
 * for a result, and that result returns through onSafeActivityResult to the presenter.
 */
package com.garvonix.features.afo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.arch.requireParcelable
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.features.referadmin.ReferAdminActivity
import com.garvonix.models.Organization
import com.garvonix.models.UserRole
import com.garvonix.ui.activities.WebViewActivity
import com.garvonix.ui.utility.restorePadding
import com.garvonix.ui.utility.savePadding
import com.garvonix.utils.ViewFinder

class AfoIntroductionFragment : BaseMvpFragment<AfoIntroductionPresenter>(), AfoIntroductionViewer
{
    // These lateinit views are assigned in onCreateView, so presenter callbacks that touch them
    // must not arrive before the view exists.
    private lateinit var titleTextView: EnhancedTextView
    private lateinit var learnMoreButton: EnhancedButton
    private lateinit var contactConfirmationTextView: EnhancedTextView
    private lateinit var blurbTextView: EnhancedTextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View?
    {
        val view = inflater.inflate(R.layout.afo_introduction_fragment, container, false)

        titleTextView = ViewFinder.byId(view, R.id.titleTextView)
        learnMoreButton = ViewFinder.byId(view, R.id.learnMoreButton)
        // The Learn More click goes straight to the plans web page and does not pass through the
        // presenter.
        learnMoreButton.setOnClickListener {
            startActivity(
                WebViewActivity.getIntent(
                    getString(R.string.create_class_class_limit_remind_plans_url), null, null
                )
            )
        }
        contactConfirmationTextView = ViewFinder.byId(view, R.id.contactConfirmationTextView)
        blurbTextView = ViewFinder.byId(view, R.id.blurbTextView)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)
        // Both content sets share the same two titles and differ only in the confirmation
        // disclaimers and the blurb. The presenter receives both sets and decides which one to
        // show.
        val researchContent = AfoIntroductionPresenter.IntroductionContent(
            resources.getString(R.string.afo_title_school),
            resources.getString(R.string.afo_title_district),
            resources.getString(R.string.school_plan_confirmation_disclaimer),
            resources.getString(R.string.district_plan_confirmation_disclaimer),
            resources.getString(R.string.afo_intro_blurb_2)
        )

        val controlContent = AfoIntroductionPresenter.IntroductionContent(
            resources.getString(R.string.afo_title_school),
            resources.getString(R.string.afo_title_district),
            resources.getString(R.string.admin_invoice_confirmation),
            resources.getString(R.string.admin_invoice_confirmation),
            resources.getString(R.string.afo_intro_blurb)
        )

        presenter.onScreenCreated(researchContent, controlContent)
    }

    // Admins open the self-serve URL in an external viewer. All other roles go to
    // ReferAdminActivity, and its result is handled in onSafeActivityResult.
    override fun goToUpsellPage(canUseName: Boolean, userRole: UserRole, organization: Organization)
    {
        if (userRole == UserRole.ADMIN)
        {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.self_serve_url))))
        }
        else
        {
            startActivityForResult(ReferAdminActivity.newIntent(canUseName, organization), REQUEST_CODE)
        }
    }

    override fun getScreenName(metadata: Map<String, Any>?): String = "afo_introduction"

    override fun setTitleText(afoTitleText: String)
    {
        titleTextView.text = afoTitleText
    }

    override fun showPlansPage()
    {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.plans_url))))
    }

    override fun setLearnMoreButtonState(secondaryState: Boolean)
    {
        // Replacing a view's background can reset its padding to the drawable's own padding, so
        // the current padding is saved here and restored after the swap.
        val padding = learnMoreButton.savePadding()
        // In the secondary state the button shows a brand-colored border with brand text.
        // Otherwise it uses the solid standalone button with white text.
        if (secondaryState)
        {
            learnMoreButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_brand_border)
            learnMoreButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.brand))
        }
        else
        {
            learnMoreButton.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.button_blue_standalone_states)
            learnMoreButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
        learnMoreButton.restorePadding(padding)
    }

    override fun showReferralConfirmation(contactConfirmationMessage: String, showSnack: Boolean)
    {
        // The snackbar is optional, but the confirmation text view is always made visible and
        // updated.
        if (showSnack)
        {
            Snackbar.make(snackBarParent, resources.getString(R.string.got_it), Snackbar.LENGTH_SHORT).show()
        }
        contactConfirmationTextView.visibility = View.VISIBLE
        contactConfirmationTextView.text = contactConfirmationMessage
    }

    override fun setBlurb(blurb: String)
    {
        blurbTextView.text = blurb
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    // Results for any other request code are ignored.
    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        if (requestCode == REQUEST_CODE)
        {
            // A missing result Intent, or one without the extra, counts as false.
            presenter.onAdminReferredResult(data?.getBooleanExtra(REQUESTED_ACCESS, false) == true)
        }
    }

    override fun createPresenter(): AfoIntroductionPresenter
    {
        // Both values come from the arguments that newInstance writes, and requireArguments throws
        // if the fragment has no arguments.
        val organization = requireArguments().requireParcelable<Organization>(ORGANIZATION)
        // The role is stored as an enum ordinal, so reordering UserRole would change which role
        // saved arguments map to. A missing key reads as 0.
        val userRole = UserRole.fromOrdinal(super.requireArguments().getInt(USER_ROLE))
        return AfoIntroductionPresenter(organization, userRole)
    }

    companion object
    {
        @JvmField
        val USER_ROLE = "user_type"
        @JvmField
        val ORGANIZATION = "organization"
        @JvmField
        val CAN_USE_NAME = "can_use_name"
        @JvmField
        val REQUESTED_ACCESS = "requested_access"
        // Links the startActivityForResult call in goToUpsellPage to the check in
        // onSafeActivityResult.
        private const val REQUEST_CODE = 133

        // Use this factory instead of the bare constructor so that createPresenter finds the
        // arguments it requires.
        @JvmStatic
        fun newInstance(userRole: UserRole, organization: Organization): AfoIntroductionFragment {
            val args = Bundle()
            args.putInt(USER_ROLE, userRole.ordinal)
            args.putParcelable(ORGANIZATION, organization)

            val fragment = AfoIntroductionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
