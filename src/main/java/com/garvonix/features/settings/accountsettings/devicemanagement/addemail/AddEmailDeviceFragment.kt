/*
 * Lets the user type an email address and hands it back to the calling activity as a result. Each
 * text edit goes to AddEmailDevicePresenter, which validates it and, through the
 * AddEmailDeviceViewer methods, tells this fragment to animate the continue button in or out. A
 * continue tap also goes to the presenter, which checks the stored text again before calling
 * deliverResult.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement.addemail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.ui.activities.FragmentShellActivity
import com.garvonix.utils.AnimationUtils
import com.garvonix.utils.ViewFinder

class AddEmailDeviceFragment : BaseMvpFragment<AddEmailDevicePresenter>(), TextWatcher, AddEmailDeviceViewer {

    /**
     * Both views are lateinit and assigned in onCreateView, so using them before the view exists
     * throws.
     */
    private lateinit var emailAddress : AutoCompleteTextView
    private lateinit var nextButton : EnhancedButton

    override fun createPresenter(): AddEmailDevicePresenter {
        return AddEmailDevicePresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragment = inflater.inflate(R.layout.fragment_add_device_fragment, container, false)
        emailAddress = ViewFinder.byId(fragment, R.id.emailAddressEditText)
        emailAddress.addTextChangedListener(this)

        nextButton = ViewFinder.byId(fragment, R.id.continueButton)
        // The button is enabled from the start and only moved by animation, so the presenter's own
        // check is what stops a tap on invalid text.
        nextButton.isEnabled = true
        nextButton.setOnClickListener { presenter.onNextClicked() }
        return fragment
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        // Do nothing.
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        // Do nothing.
    }

    /**
     * The whole current text is sent on every edit, not just the change, so the presenter always
     * holds the latest value.
     */
    override fun afterTextChanged(editable: Editable) {
        presenter.afterTextChanged(editable.toString())
    }

    /**
     * The same name is returned whatever the metadata holds.
     */
    override fun getScreenName(metadata: Map<String?, Any?>?): String {
        return "add_email_device"
    }

    override fun showContinueButton() {
        AnimationUtils.animateViewUp(nextButton, 250)
    }

    override fun hideContinueButton() {
        AnimationUtils.animateViewDown(nextButton, 250)
    }

    /**
     * requireActivity throws if the fragment is detached. The email goes under the EMAIL extra
     * with RESULT_OK, and finishing then returns it to the caller.
     */
    override fun deliverResult(email: String) {

        val activity = requireActivity()

        val resultIntent = Intent()
        resultIntent.putExtra(EMAIL, email)
        activity.setResult(Activity.RESULT_OK, resultIntent)
        requireActivity().finish()
    }

    companion object {
        @JvmField
        var EMAIL = "email"

        @JvmStatic
        fun getIntent(context: Context): Intent {
            val builder = FragmentShellActivity.IntentBuilder(context, AddEmailDeviceFragment::class.java)
            builder.setRequiresAuth(true)
            builder.setTitle(R.string.add_email)
            builder.setDisplayHomeAsUpEnabled(true)
            return builder.build()
        }
    }
}
