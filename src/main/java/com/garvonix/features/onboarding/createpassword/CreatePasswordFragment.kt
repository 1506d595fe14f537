/*
 * Runs the onboarding screen where the user picks a password. Typed text goes to a
 * CreatePasswordViewModel built from the fragment's user identifier and SMS code arguments. The
 * fragment draws that model's view state: the next button, the retry button, the password text and
 * the progress bar. It also reacts to the model's one-off events. On success it tells an attached
 * Listener and then the activity-scoped SignUpSharedViewModel. Between onStart and onStop it takes
 * event-bus messages for account claiming and phone verification, and feeds their outcome back
 * into the view model.
 */
package com.garvonix.features.onboarding.createpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.arch.showSnackbar
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.features.devicemerging.ClaimAccountActivity
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.features.settings.twostep.ClaimOrMergeNeeded
import com.garvonix.features.settings.twostep.CodeVerificationBottomSheetDialog
import com.garvonix.features.settings.twostep.ConfirmationType
import com.garvonix.features.settings.twostep.DeviceVerificationSuccess
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.activities.WebViewActivity
import com.garvonix.ui.fragments.BackHandleInterface
import com.garvonix.ui.fragments.BaseFragment
import com.garvonix.ui.fragments.onResponseFail
import com.garvonix.ui.listeners.OnLinkSpanClickedListener
import com.garvonix.ui.utility.setTextSilently
import com.garvonix.ui.views.RmdProgressBar
import com.garvonix.utils.AnimationUtils
import com.garvonix.utils.SimpleTextWatcher
import com.garvonix.utils.SpannableUtils
import com.squareup.otto.Subscribe
import com.ixvevik.onboarding.OnboardingWrapper

class CreatePasswordFragment : BaseFragment(), BackHandleInterface {

    /**
     * The factory reads the arguments only when the view model is first created. A key that
     * newInstance left out, because its value was null or empty, reaches the view model as null.
     */
    private val viewModel by viewModels<CreatePasswordViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val smsVerificationCode = arguments?.getString(EXTRA_SMS_VERIFICATION_CODE)
                val userIdentifier = arguments?.getString(EXTRA_USER_IDENTIFIER)
                return CreatePasswordViewModel(userIdentifier, smsVerificationCode) as T
            }
        }
    }

    /**
     * Scoped to the activity, so every fragment of that activity using activityViewModels gets the
     * same instance. It is built by reflection, which needs a public no-argument constructor.
     */
    private val sharedViewModel by activityViewModels<SignUpSharedViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SignUpSharedViewModel::class.java.newInstance() as T
            }
        }
    }

    interface Listener {
        fun onPasswordCreated()
    }

    /**
     * Kept as a field because setPassword passes this same instance to setTextSilently when it
     * writes text that came from the view model.
     */
    private val passwordTextChangedListener = object : SimpleTextWatcher() {
        override fun onChanged(s: String) {
            viewModel.onPasswordChanged(s)
        }
    }

    /**
     * Set only when the host context implements Listener. Otherwise it stays null, and a created
     * password reaches only the shared view model.
     */
    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_password, container, false)
    }

    /**
     * Clears the stored registration password on every back press and returns false in every case.
     */
    override fun onBackPressed(): Boolean {
        OnboardingWrapper.get().removeRegistrationPassword()
        return false
    }

    override fun onStart() {
        super.onStart()
        EventBusWrapper.get().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusWrapper.get().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EnhancedEditText>(R.id.createPasswordInput).addTextChangedListener(passwordTextChangedListener)

        // Each emitted state sets all four parts of the screen at once. The animate flags decide
        // between an animated change and an instant visibility switch.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            showNextButton(state.showNextButton, state.animateNextButton)
            showInvalidPasswordError(state.showPasswordRetryButton, state.animatePasswordRetryButton)
            setPassword(state.password, state.shouldUpdatePassword)
            requireView().findViewById<RmdProgressBar>(R.id.createPasswordProgressBar).isVisible = state.inProgress
        }

        // Events are one-off actions, kept apart from the state that is redrawn on every emission.
        // Each of the four kinds maps to exactly one handler.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                CreatePasswordViewModel.Events.PasswordCreated ->
                    onPasswordCreated()
                is CreatePasswordViewModel.Events.ShowError ->
                    onResponseFail(event.error)
                is CreatePasswordViewModel.Events.ShowMessage ->
                    showSnackbar(getString(event.message))
                is CreatePasswordViewModel.Events.GoToVerifyPhoneScreen ->
                    returnToVerifyPhoneScreen(event.userIdentifier, event.errorMessage)
            }
        }

        // A hardware Enter key-down or the keyboard's Done action submits the same way as the next
        // button. Returning true consumes the action, and any other key returns false.
        requireView().findViewById<EnhancedEditText>(R.id.createPasswordInput).setOnEditorActionListener { _, actionId, event ->
            when {
                (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) ||
                    actionId == EditorInfo.IME_ACTION_DONE -> {
                    viewModel.onNextPressed()
                    true
                } else -> false
            }
        }

        requireView().findViewById<EnhancedButton>(R.id.createPasswordNextButton).let { nextButton ->
            nextButton.setText(nextButton.text, TextView.BufferType.SPANNABLE)
            nextButton.setOnClickListener(
                TrackableClickListener(
                    { viewModel.onNextPressed() },
                    this, "next"
                )
            )
        }

        requireView().findViewById<EnhancedTextView>(R.id.createPasswordTermsOfServiceText).apply {
            // The click callback compares the clicked span's text with the same two resource
            // strings that are passed in as link texts. A span matching neither string does
            // nothing.
            SpannableUtils.setMultipleClickableLinkSpans(
                this,
                R.style.LinkSpan,
                OnLinkSpanClickedListener<String> { span ->
                    when (span) {
                        ResourcesWrapper.get().getString(R.string.terms_of_conditions_clickable) -> {
                            goToTermsOfService()
                        }
                        ResourcesWrapper.get().getString(R.string.privacy_policy_clickable) -> {
                            goToPrivacyPolicy()
                        }
                    }
                }, ResourcesWrapper.get().getString(R.string.terms_of_conditions_clickable), ResourcesWrapper.get().getString(R.string.privacy_policy_clickable)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks for the keyboard on the password field on every resume, including a return from the
        // web view or the claim screen.
        showKeyboardForView(requireView().findViewById(R.id.createPasswordInput))
    }

    private fun goToPrivacyPolicy() {
        // Leaves without logging or navigating when the fragment is not in a state where a
        // transaction is safe.
        if (!isTransactionSafe) return

        super.sendClickedStringTapEvent("privacy_policy")
        val privacyUrl = ResourcesWrapper.get().getString(R.string.privacy_policy_url)
        val toolbarTitle = ResourcesWrapper.get().getString(R.string.privacy_policy)
        startActivity(
            WebViewActivity.getIntent(
                privacyUrl, toolbarTitle, "privacy_policy"
            )
        )
    }

    private fun goToTermsOfService() {
        // Same guard as goToPrivacyPolicy: nothing is logged or opened unless a transaction is
        // safe.
        if (!isTransactionSafe) return

        super.sendClickedStringTapEvent("tos")
        val tosUrl = ResourcesWrapper.get().getString(R.string.terms_of_service_url)
        val toolbarTitle = ResourcesWrapper.get().getString(R.string.title_activity_terms_of_service)
        startActivity(
            WebViewActivity.getIntent(
                tosUrl, toolbarTitle, "terms_of_service"
            )
        )
    }

    override fun getScreenName(metadata: Map<String, Any>): String {
        return "nux_enter_password"
    }

    /**
     * The host listener is told first, then the shared view model advances the sign-up flow.
     */
    private fun onPasswordCreated() {
        listener?.onPasswordCreated()
        sharedViewModel.onNextPressed()
    }

    @Subscribe
    fun onClaimOrMergeNeeded(event: ClaimOrMergeNeeded) {
        // The claim token from the bus event goes to ClaimAccountActivity under its own request
        // code. The result comes back through onSafeActivityResult.
        startActivityForResult(ClaimAccountActivity.getIntent(requireContext(), event.claimToken), ClaimAccountActivity.REQUEST_CODE)
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The callback receives a string resource id, shows it in a snackbar and then submits
        // again through onNextPressed to retry the step.
        ClaimAccountActivity.handleClaimAccountResult(requestCode, resultCode, data) {
            activity?.showSnackbar(getString(it))
            viewModel.onNextPressed()
        }
    }

    @Subscribe
    fun onPhoneVerified(success: DeviceVerificationSuccess) {
        // The verified code goes back to the view model, which continues the password flow with
        // it. A pager keeps this page started beside the one shown, whose code it is not.
        if (isResumed) viewModel.onPhoneVerified(success.code)
    }

    private fun returnToVerifyPhoneScreen(userIdentifier: String?, errorMessage: String?) {
        // A null identifier becomes an empty string before the verification sheet is shown on the
        // parent fragment manager, tagged with its class name.
        CodeVerificationBottomSheetDialog.newInstance(userIdentifier.orEmpty(), false, false, errorMessage, ConfirmationType.AuthedConfirmation)
            .show(parentFragmentManager, CodeVerificationBottomSheetDialog::class.java.simpleName)
    }

    /**
     * Both animations take 250 ms. Without animation the button's visibility is simply set to
     * match show.
     */
    private fun showNextButton(show: Boolean, animate: Boolean) {
        if (animate) {
            if (show) {
                AnimationUtils.animateViewUp(requireView().findViewById(R.id.createPasswordNextButton), 250L)
            } else {
                AnimationUtils.animateViewGone(requireView().findViewById(R.id.createPasswordNextButton), 250L)
            }
        } else {
            requireView().findViewById<EnhancedButton>(R.id.createPasswordNextButton).isVisible = show
        }
    }

    private fun showInvalidPasswordError(show: Boolean, animate: Boolean) {
        // The validation-failure event is sent on every state emission where show is true, not
        // only when the error first appears. getScreenName ignores the map it is given and returns
        // a fixed name.
        val eventMetaData: MutableMap<String, Any> = ArrayMap()
        eventMetaData["screen_name"] = getScreenName(eventMetaData)
        eventMetaData["error"] = "password_length_error"
        if (show) RemindEventHelper.sendEvent("errors.validation_failed", eventMetaData)

        if (animate) {
            if (show) {
                AnimationUtils.fadeViewIn(requireView().findViewById(R.id.createPasswordRetryButton), ANIMATION_DURATION)
            } else {
                AnimationUtils.fadeViewGone(requireView().findViewById(R.id.createPasswordRetryButton), ANIMATION_DURATION)
            }
        } else {
            requireView().findViewById<EnhancedButton>(R.id.createPasswordRetryButton).isVisible = show
        }
    }

    /**
     * Writes to the field only when the state marks the password as changed by the view model. The
     * cursor then moves to the end, so "abc" puts the selection at 3 and null puts it at 0.
     */
    private fun setPassword(password: String?, shouldUpdatePassword: Boolean) {
        if (!shouldUpdatePassword) return

        requireView().findViewById<EnhancedEditText>(R.id.createPasswordInput).setTextSilently(password, passwordTextChangedListener)
        requireView().findViewById<EnhancedEditText>(R.id.createPasswordInput).setSelection(password?.length ?: 0)
    }

    companion object {

        @JvmField
        val TAG: String = CreatePasswordFragment::class.java.simpleName

        /**
         * Used only for fading the retry button; the next button uses a fixed 250 ms.
         */
        private const val ANIMATION_DURATION = 100L

        const val EXTRA_USER_IDENTIFIER = "user_identifier"
        const val EXTRA_SMS_VERIFICATION_CODE = "sms_verification_code"

        @JvmStatic
        fun newInstance(userIdentifier: String?, code: String?): CreatePasswordFragment {
            return CreatePasswordFragment().apply {
                arguments = Bundle().apply {
                    userIdentifier?.takeIf { it.isNotEmpty() }?.let {
                        putString(EXTRA_USER_IDENTIFIER, it)
                    }
                    code?.takeIf { it.isNotEmpty() }?.let {
                        putString(EXTRA_SMS_VERIFICATION_CODE, it)
                    }
                }
            }
        }
    }
}
