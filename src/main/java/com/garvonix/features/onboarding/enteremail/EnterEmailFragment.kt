/*
 * Drives the sign-up screen where the user enters an email address. It forwards text edits, Enter
 * and Done key presses and next requests to EnterEmailViewModel, and renders each state it emits.
 * Every state emission refreshes the suggestion list, error text, progress bar and next button.
 * One-off events can advance the flow through the activity-scoped SignUpSharedViewModel, show an
 * error, open a code verification sheet or report a validation error. Otto bus events, received
 * only between onStart and onStop, bring back device verification and claim-or-merge results; a
 * claim-or-merge result launches ClaimAccountActivity, whose result also advances the flow.
 */
package com.garvonix.features.onboarding.enteremail

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.arch.showSnackbar
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.features.devicemerging.ClaimAccountActivity
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.features.settings.twostep.ClaimOrMergeNeeded
import com.garvonix.features.settings.twostep.CodeVerificationBottomSheetDialog
import com.garvonix.features.settings.twostep.ConfirmationType
import com.garvonix.features.settings.twostep.DeviceVerificationSuccess
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.fragments.BaseSignUpFragment
import com.garvonix.ui.views.RmdProgressBar
import com.garvonix.utils.animateView
import com.squareup.otto.Subscribe

class EnterEmailFragment : BaseSignUpFragment() {

    /**
     * Scoped to this fragment; the factory ignores the requested class and always returns an
     * EnterEmailViewModel.
     */
    private val viewModel by viewModels<EnterEmailViewModel>(factoryProducer = {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return EnterEmailViewModel() as T
            }
        }
    })

    /**
     * Scoped to the host activity, so the same instance is shared with anything else using
     * activityViewModels in that activity; it is created reflectively through its no-argument
     * constructor.
     */
    private val sharedViewModel: SignUpSharedViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return SignUpSharedViewModel::class.java.newInstance() as T
            }
        }
    }

    /**
     * Makes sure the stored email is written into the input only once per fragment instance, so
     * later state emissions do not overwrite what the user has typed since.
     */
    private var emailFilled = false

    override fun getMainViewResource(): Int {
        return R.layout.fragment_enter_email
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup input listeners
        requireView().findViewById<AutoCompleteTextView>(R.id.enterEmailInputEditText).addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    // Every edit is forwarded to the view model as the new input, including the
                    // programmatic setText in the state observer.
                    this@EnterEmailFragment.afterTextChanged(editable)
                }
            })
        requireView().findViewById<AutoCompleteTextView>(R.id.enterEmailInputEditText).setOnEditorActionListener { textView, i, keyEvent ->
            this@EnterEmailFragment.onEditorAction(i, keyEvent)
        }
        viewModel.initialize()
        // The state is forced non-null, so a null emission would throw here.
        viewModel.viewState.observe(viewLifecycleOwner, Observer { state: EnterEmailViewModel.ViewState? ->
            if (state!!.fillEmail && !emailFilled) {
                emailFilled = true
                requireView().findViewById<AutoCompleteTextView>(R.id.enterEmailInputEditText).setText(state.currentEmail)
            }
            // The suggestion adapter is rebuilt on every emission, not only when the account list
            // changes.
            this@EnterEmailFragment.setupAutoCompleteViews(state.emailAccounts)
            this@EnterEmailFragment.updateErrorText(state.errorText, state.showErrorText)
            requireView().findViewById<RmdProgressBar>(R.id.enterEmailProgressBar).visibility = if (state.isLoading) View.VISIBLE else View.GONE
            this@EnterEmailFragment.updateNextButton(state.nextEnabled)
        })
        // Proceed is matched by equality and the other events by type; a null or unrecognized
        // event reaches the final branch and throws.
        viewModel.events.observe(viewLifecycleOwner, Observer { events: EnterEmailViewModel.Events? ->
            if (events == EnterEmailViewModel.Events.Proceed) {
                sharedViewModel.onNextPressed()
            } else if (events is EnterEmailViewModel.Events.ShowError) {
                this@EnterEmailFragment.onResponseFail(events.remindRequestException)
            } else if (events is EnterEmailViewModel.Events.ShowConfirmationDialog) {
                this@EnterEmailFragment.showConfirmationDialog(events.email, events.confirmationType)
            } else if (events is EnterEmailViewModel.Events.ValidationError) {
                this@EnterEmailFragment.sendValidationErrorEvent(events.validationError)
            } else {
                throw NoWhenBranchMatchedException()
            }
        })
    }

    private fun afterTextChanged(editable: Editable?) {
        viewModel.onInputChanged(editable?.toString())
    }

    override fun validateAndNext() {
        viewModel.onNextPressed(requireView().findViewById<AutoCompleteTextView>(R.id.enterEmailInputEditText).text.toString())
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the @Subscribe handlers below only receive bus events while the
        // fragment is started.
        EventBusWrapper.get().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the suggestions on every resume, for example after returning from
        // ClaimAccountActivity.
        viewModel.loadEmailAccounts()
    }

    override fun onStop() {
        super.onStop()
        EventBusWrapper.get().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return false
    }

    // Event handling
    private fun onEditorAction(actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Enter counts only on key down, so the matching key up does not submit a second time;
        // when keyEvent is null, only the IME Done action can trigger.
        val pressingEnterAction = keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER
        val pressingDoneAction = actionId == EditorInfo.IME_ACTION_DONE
        if (pressingEnterAction || pressingDoneAction) {
            viewModel.onNextPressed(requireView().findViewById<AutoCompleteTextView>(R.id.enterEmailInputEditText).text.toString())
            // Returning true tells the editor that the action was consumed.
            return true
        }
        return false
    }

    @Subscribe
    fun onPhoneVerified(success: DeviceVerificationSuccess) {
        viewModel.onDeviceVerified(success.address)
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The callback supplies a string resource id. The snackbar is skipped when no activity is
        // attached, but the flow still advances.
        ClaimAccountActivity.handleClaimAccountResult(requestCode, resultCode, data) { messageId ->
            activity?.also {
                it.showSnackbar(getString(messageId))
            }
            sharedViewModel.onNextPressed()
        }
    }

    @Subscribe
    fun onClaimOrMergeNeeded(event: ClaimOrMergeNeeded) {
        // The result comes back through onSafeActivityResult with this request code.
        startActivityForResult(ClaimAccountActivity.getIntent(requireContext(), event.claimToken), ClaimAccountActivity.REQUEST_CODE)
    }

    // View Helpers
    private fun setupAutoCompleteViews(emails: List<String>) {
        // Without an attached activity there is no context for the adapter, so the suggestions are
        // left unchanged.
        activity?.let {
            val adapter = ArrayAdapter(it,
                    R.layout.list_row_single_select, emails)
            requireView().findViewById<AutoCompleteTextView>(R.id.enterEmailInputEditText).apply {
                setAdapter(adapter)
            }
        }
    }

    private fun showConfirmationDialog(email: String, confirmationType: ConfirmationType) {
        CodeVerificationBottomSheetDialog.newInstance(email, confirmationType = confirmationType).show(parentFragmentManager,
                CodeVerificationBottomSheetDialog::class.java.simpleName)
    }

    private fun updateErrorText(errorText: Int?, showError: Boolean) {
        // The text is replaced only when it will be shown; when hiding, the old text stays while
        // the view animates out.
        if (showError && errorText != null) {
            requireView().findViewById<EnhancedButton>(R.id.enterEmailErrorText).text = ResourcesWrapper.get().getString(errorText)
        }
        requireView().findViewById<EnhancedButton>(R.id.enterEmailErrorText).animateView(showError, ANIMATION_DURATION)
    }

    private fun updateNextButton(nextEnabled: Boolean) {
        nextButton.animateView(nextEnabled, ANIMATION_DURATION)
    }

    override fun getScreenName(metadata: MutableMap<String?, Any?>): String {
        // These entries are added to the caller's map before the screen name is returned.
        metadata["experiment"] = "2015.july.new_reg_flow"
        metadata["alternative"] = "variation"
        return "nux_enter_email"
    }

    companion object {
        /**
         * The duration passed to animateView for both the error text and the next button.
         */
        private const val ANIMATION_DURATION = 100L
        const val TAG: String = "EnterEmailFragment"

        fun newInstance(): EnterEmailFragment {
            val fragment = EnterEmailFragment()
            return fragment
        }
    }
}
