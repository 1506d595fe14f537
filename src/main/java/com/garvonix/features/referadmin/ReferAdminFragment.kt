/*
 * Renders the admin-email form and forwards each user action to ReferAdminPresenter, which answers
 * through the ReferAdminViewer methods to set the question text, toggle the submit button, show
 * the self-referral dialog or finish. The presenter is built from the arguments ReferAdminActivity
 * sets, and onCreate hands it both question strings. A successful referral ends the activity with
 * RESULT_OK and two boolean extras, while the self-referral dialog reports its buttons back
 * through UserSelectionListener.
 */
package com.garvonix.features.referadmin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.arch.requireParcelable
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.features.afo.AfoIntroductionFragment
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.models.Organization
import com.garvonix.repos.DeviceRepoImpl
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.fragments.ConfirmationDialogFragment
import com.garvonix.utils.IntentUtils
import com.garvonix.utils.ViewFinder

class ReferAdminFragment : BaseMvpFragment<ReferAdminPresenter>(), ReferAdminViewer, ConfirmationDialogFragment.UserSelectionListener {
    private lateinit var adminEmailEditText: EnhancedEditText
    private lateinit var submitButton: EnhancedButton
    private lateinit var referQuestionText: EnhancedTextView
    /**
     * Request code given to setTargetFragment for the self-referral dialog; onApprove and onCancel
     * receive it as requestId but don't check it.
     */
    private val confirmAdminEmail = 1

    /**
     * When isTransactionSafe is false nothing happens: no result is set and the activity stays
     * open. Otherwise the result carries both flags under AfoIntroductionFragment's keys.
     */
    override fun completeReferral(requestedAccess: Boolean, canUseName: Boolean) {
        if (!isTransactionSafe) {
            return
        }

        requireActivity().run {
            val intent = Intent().apply {
                putExtra(AfoIntroductionFragment.REQUESTED_ACCESS, requestedAccess)
                putExtra(AfoIntroductionFragment.CAN_USE_NAME, canUseName)
            }
            setResult(Activity.RESULT_OK, intent)
        }
        requireActivity().finish()
    }

    /**
     * Builds the presenter from the fragment arguments: CAN_USE_NAME becomes the upsell flag, and
     * the organization is read with requireParcelable.
     */
    override fun createPresenter(): ReferAdminPresenter {
        val repo = DeviceRepoImpl()
        val upsellTeacher = requireArguments().getBoolean(ReferAdminActivity.CAN_USE_NAME)
        val organization = requireArguments().requireParcelable<Organization>(ReferAdminActivity.ORGANIZATION)
        return ReferAdminPresenter(repo, upsellTeacher, organization)
    }

    override fun getScreenName(metadata: MutableMap<String, Any>?) = "refer_admin"

    /**
     * Positive "continue" button of the self-referral dialog: logs the click and opens the
     * self-serve refer-admin URL instead of submitting anything.
     */
    override fun onApprove(requestId: Int, args: Bundle?) {
        RemindEventHelper.sendEventKey("admin_first_onboarding.admin_email.referred_themselves_modal.continue.click")
        IntentUtils.openUrl(activity, ResourcesWrapper.get().getString(R.string.self_serve_url_refer_admin))
    }

    /**
     * Negative "refer your admin" button only logs the click; the form is left as it was so
     * another email can be entered.
     */
    override fun onCancel(requestId: Int, args: Bundle?) {
        RemindEventHelper.sendEventKey("admin_first_onboarding.admin_email.referred_themselves_modal.refer_an_admin.click")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both strings go to the presenter so it can choose the upsell wording when the
        // CAN_USE_NAME flag is true.
        presenter.onScreenCreated(resources.getString(R.string.admin_email_question), resources.getString(R.string.admin_email_question_upsell))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = inflater.inflate(R.layout.fragment_refer_admin, container, false)
        adminEmailEditText = ViewFinder.byId<EnhancedEditText>(content, R.id.adminEmailEditText)
        submitButton = ViewFinder.byId<EnhancedButton>(content, R.id.submitButton)
        referQuestionText = ViewFinder.byId<EnhancedTextView>(content, R.id.referQuestionText)

        // Turns the up button into an X close icon and sets the title; skipped when the host has
        // no support action bar.
        actionBarActivity?.supportActionBar?.run {
            setHomeAsUpIndicator(R.drawable.actionbar_x)
            setDisplayHomeAsUpEnabled(true)
            title = ResourcesWrapper.get().getString(R.string.refer_your_admin)
        }

        // Validation runs after every edit, so the submit button's enabled state always follows
        // the current text.
        adminEmailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                presenter.onEmailTextChanged(text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No-op
            }
        })

        // Sends the current text; the presenter may reject it as the user's own email or ignore it
        // while a request is in flight.
        submitButton.setOnClickListener {
            presenter.onSubmitButtonClicked(adminEmailEditText.text.toString())
        }

        return content
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setReferQuestionText(text: String) {
        referQuestionText.text = text
    }

    override fun setSubmitButtonEnabled(enabled: Boolean) {
        submitButton.isEnabled = enabled
    }

    /**
     * The plans text is inserted into the message, and that same substring is then made a link to
     * the plans URL.
     */
    override fun showSameEmailError() {
        val plansText = ResourcesWrapper.get().getString(R.string.remind_plans)
        val message = String.format(ResourcesWrapper.get().getString(R.string.refer_self_error_message_with_link), plansText)
        ConfirmationDialogFragment.Builder(null)
            .setTitle(ResourcesWrapper.get().getString(R.string.refer_self_error_title))
            .setMessage(message)
            .setClickableSubstring(plansText) {
                IntentUtils.openUrl(activity, ResourcesWrapper.get().getString(R.string.plans_url))
            }
            .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.continue_text))
            .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.refer_your_admin))
            .setCustomStyle(R.style.ConfirmationDialogDefault)
            .build().run {
                // Targeting this fragment lets the dialog deliver onApprove and onCancel here with
                // confirmAdminEmail as requestId.
                setTargetFragment(this@ReferAdminFragment, confirmAdminEmail)
                show(parentFragmentManager, null)
            }

        RemindEventHelper.sendEventKey("admin_first_onboarding.admin_email.referred_themselves_modal.view")
    }
}
