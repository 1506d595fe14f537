/*
 * Shows a screen where the user enters an SMS verification code and hands every input to a
 * VerifyPhonePresenter, which answers through the VerifyPhoneViewer methods. The Builder writes
 * the number, an optional error message and two flags into the fragment arguments, and
 * createPresenter reads the same keys back. The presenter's callbacks either start the
 * password-creation activity or set the activity result and notify the host Listener. The host
 * context must implement Listener.
 */
package com.garvonix.features.verifyphone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.features.onboarding.createpassword.NeedCreatePasswordActivity
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.fragments.BackHandleInterface
import com.garvonix.utils.AnimationUtils
import com.garvonix.utils.SimpleTextWatcher
import com.garvonix.utils.ViewFinder

class VerifyPhoneFragment : BaseMvpFragment<VerifyPhonePresenter>(),
    TextView.OnEditorActionListener,
    VerifyPhoneViewer, BackHandleInterface {

    /**
     * Implemented by the host context; onPhoneVerified is called after showNextAfterSmsPost has
     * set the activity result.
     */
    interface Listener {
        fun onPhoneVerified()
    }

    /**
     * Builder for creating a VerifyPhoneFragment with custom parameters
     */
    class Builder(private val number: String) {
        /**
         * Kept nullable so that build can leave the key out, letting createPresenter tell unset
         * apart from false.
         */
        private var _shouldUpdatePreferences: Boolean? = null
        private var _errorMessage: String? = null
        private var _shouldPostVerification: Boolean = false

        fun shouldUpdatePreferences(
            shouldUpdatePreferences: Boolean
        ): Builder {
            _shouldUpdatePreferences = shouldUpdatePreferences
            return this
        }

        fun setErrorMessage(errorMessage: String?): Builder {
            _errorMessage = errorMessage
            return this
        }

        fun shouldPostVerification(shouldPostVerification: Boolean): Builder {
            _shouldPostVerification = shouldPostVerification
            return this
        }

        /**
         * The number and error message are always written, even when the message is null, and the
         * post-verification flag is always written with its default of false.
         */
        fun build(): VerifyPhoneFragment {
            val fragment = VerifyPhoneFragment()
            val arguments = Bundle()

            arguments.putString(UNCONFIRMED_NUMBER, number)
            // This literal key must match the one read in onResume.
            arguments.putString("error_message", _errorMessage)

            // make sure we don't pass this as a key-value pair if it's null
            if (_shouldUpdatePreferences != null) {
                arguments.putBoolean(SHOULD_UPDATE_PREFERENCES, _shouldUpdatePreferences!!)
            }

            arguments.putBoolean(SHOULD_POST_VERIFICATION, _shouldPostVerification)
            fragment.arguments = arguments

            return fragment
        }
    }
    /**
     * These views are assigned in onCreateView, and reading them before then throws, which is why
     * setUserVisibleHint checks the view first.
     */
    private lateinit var nextButton: EnhancedButton
    private lateinit var verificationCodeEditText: EnhancedEditText
    private lateinit var invalidPassword: EnhancedTextView
    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement Listener, this cast throws ClassCastException.
        listener = context as Listener?
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun createPresenter(): VerifyPhonePresenter {
        // Throws if the fragment was made without arguments; Builder.build always sets them.
        arguments!!.let {
            val userIdentifier = it.getString(UNCONFIRMED_NUMBER)
            // Null when the Builder never set the flag, because build leaves the key out in that
            // case.
            val shouldUpdatePreferences: Boolean? = if (it.containsKey(
                    SHOULD_UPDATE_PREFERENCES)) it.getBoolean(SHOULD_UPDATE_PREFERENCES)
                                            else null
            val shouldPostVerification = it.getBoolean(SHOULD_POST_VERIFICATION)
            return VerifyPhonePresenter(
                shouldPostVerification,
                shouldUpdatePreferences,
                userIdentifier
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_verify_phone, container, false)
        nextButton = ViewFinder.byId(view, R.id.next_button)
        nextButton.setText(nextButton.text, TextView.BufferType.SPANNABLE)
        // Clicks pass through TrackableClickListener with the label next before reaching the
        // presenter.
        nextButton.setOnClickListener(
            TrackableClickListener(
                View.OnClickListener { presenter.onNextClicked() },
                this,
                "next"
            )
        )

        verificationCodeEditText = ViewFinder.byId(view, R.id.verification_code)
        // Each text change is forwarded as a String to presenter.onCodeChanged.
        verificationCodeEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onChanged(s: String) {
                presenter.onCodeChanged(s)
            }
        })
        verificationCodeEditText.setOnEditorActionListener(this)
        invalidPassword = ViewFinder.byId(view, R.id.invalid_password)
        return view
    }

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Because && binds tighter than ||, this fires on an Enter key-down event or on the Done
        // IME action, where event may be null, and both act like tapping next.
        if (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER ||
                actionId == EditorInfo.IME_ACTION_DONE) {
            presenter.onNextClicked()
            return true
        }
        return false
    }

    override fun fadeOutInvalidPassword() {
        AnimationUtils.fadeViewOut(invalidPassword, 150)
    }

    override fun showNextImmediate(userIdentifier: String, code: String) {
        // Does nothing when the code is null or empty or when isTransactionSafe is false.
        if (isTransactionSafe && !TextUtils.isEmpty(code)) {
            startActivityForResult(
                NeedCreatePasswordActivity.getIntent(context, userIdentifier, code),
                125
            )
        }
    }

    override fun showNextAfterSmsPost(userIdentifier: String, code: String, token: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("sms_verification_code", code)
        returnIntent.putExtra("user_identifier", userIdentifier)
        // The token is stored under the public EXTRA_SMS_NUMBER key, beside the two literal keys
        // above.
        returnIntent.putExtra(EXTRA_SMS_NUMBER, token)
        // Only sets the result and does not finish the activity; throws if the fragment is no
        // longer attached.
        activity!!.setResult(Activity.RESULT_OK, returnIntent)

        listener?.onPhoneVerified()
    }

    override fun showInvalidVerification() {
        // Resets alpha to fully opaque in case an earlier fade changed it.
        invalidPassword.visibility = View.VISIBLE
        invalidPassword.alpha = 1f
    }

    override fun animateNextButtonUp() {
        AnimationUtils.animateViewUp(nextButton, 250)
    }

    override fun animateNextButtonDown() {
        AnimationUtils.animateViewDown(nextButton, 250)
    }

    override fun getScreenName(metadata: Map<String, Any>): String {
        return "sms_code_verification"
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a non-empty error message from the Builder is shown again each
        // time the fragment resumes.
        arguments!!.getString("error_message")?.let {
            if (!TextUtils.isEmpty(it)) {
                generalAlert(it)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        /*
         * Re-enable the next button when the fragment becomes visible with its view created
         */
        if (view != null && isVisibleToUser) {
            nextButton.isEnabled = true
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    companion object {
        const val EXTRA_SMS_NUMBER = "sms_number"
        const val TAG = "VerifyPhoneFragment"
        private const val SHOULD_POST_VERIFICATION = "should_post_verification"
        private const val SHOULD_UPDATE_PREFERENCES = "should_update_preferences"
        private const val UNCONFIRMED_NUMBER = "unconfirmed_number"

        /**
         * Visible to Java as a static method; it returns a Builder, so callers still need build to
         * get the fragment.
         */
        @JvmStatic
        fun newInstance(number: String): Builder {
            return Builder(number)
        }
    }
}
