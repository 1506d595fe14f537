/*
 * Shows the screen where the user enters a phone number during sign-up. Text edits and button
 * clicks go to LinkPhoneViewModel, which answers through viewState, which toggles the Next button,
 * and through events, which open the code-verification sheet or move the shared sign-up flow on.
 * While the fragment is started it is registered on the event bus, so phone-verification and
 * claim-or-merge events reach it only between onStart and onStop. A finished claim-account
 * activity is handled the same way as a verified phone.
 */
package com.garvonix.features.onboarding.linkphone

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.garvonix.features.devicemerging.ClaimAccountActivity
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.features.settings.twostep.ClaimOrMergeNeeded
import com.garvonix.features.settings.twostep.CodeVerificationBottomSheetDialog
import com.garvonix.features.settings.twostep.ConfirmationType
import com.garvonix.features.settings.twostep.DeviceVerificationSuccess
import com.garvonix.ui.fragments.BasePostSignUpFragment
import com.squareup.otto.Subscribe

class LinkPhoneFragment : BasePostSignUpFragment() {
    companion object {
        fun newInstance() = LinkPhoneFragment()
    }

    private val viewModel: LinkPhoneViewModel by viewModels()
    /**
     * The view model is scoped to the activity, so other sign-up screens share this instance, and
     * the factory builds it through reflection, which needs a public no-argument constructor.
     */
    private val sharedViewModel by activityViewModels<SignUpSharedViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SignUpSharedViewModel::class.java.newInstance() as T
            }
        }
    }

    private fun goNext() {
        sharedViewModel.onNextPressed()
    }

    private fun showCodeVerificationDialog(
        phone: String,
        updateDevicePrefs: Boolean,
        confirmationType: ConfirmationType
    ) {
        // When a fragment transaction is not safe, for example after state is saved, nothing is
        // shown and this request is dropped.
        if (isTransactionSafe) {
            CodeVerificationBottomSheetDialog.newInstance(
                phone,
                updateDevicePrefs,
                confirmationType = confirmationType
            ).show(parentFragmentManager, CodeVerificationBottomSheetDialog::class.java.simpleName)
        }
    }

    override fun getScreenName(metadata: Map<String, Any>): String {
        return "nux_link_phone"
    }

    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()

        return false
    }

    /**
     * The claim token from the event goes into the intent, and the result comes back through
     * onSafeActivityResult matched by ClaimAccountActivity.REQUEST_CODE.
     */
    @Subscribe
    fun onClaimOrMergeNeeded(event: ClaimOrMergeNeeded) {
        startActivityForResult(
            ClaimAccountActivity.getIntent(requireContext(), event.claimToken),
            ClaimAccountActivity.REQUEST_CODE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_link_phone, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe
    fun onPhoneVerified(success: DeviceVerificationSuccess) {
        viewModel.onPhoneVerified()
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The lambda receives a string resource id for the message, and the snackbar appears only
        // if the fragment is still attached to an activity.
        ClaimAccountActivity.handleClaimAccountResult(requestCode, resultCode, data) { messageRes ->
            activity?.let {
                it.showSnackbar(getString(messageRes))
            }

            // A completed claim or merge moves the flow forward just as a
            // DeviceVerificationSuccess event does.
            viewModel.onPhoneVerified()
        }
    }

    override fun onStart() {
        super.onStart()

        // Registration here pairs with the unregister in onStop, so bus events are delivered only
        // while the fragment is started and it is never registered twice.
        EventBusWrapper.get().register(this)
    }

    override fun onStop() {
        super.onStop()

        EventBusWrapper.get().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.requireView().findViewById<EnhancedEditText>(R.id.linkPhoneInput).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Every edit sends the whole current text, not the changed range.
                    viewModel.onTextChanged(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // NoOp
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // NoOp
                }
            }
        )

        requireView().findViewById<EnhancedTextView>(R.id.linkPhoneSkipButton).setOnClickListener {
            viewModel.onSkipPressed()
        }

        requireView().findViewById<EnhancedButton>(R.id.linkPhoneNextButton).setOnClickListener {
            // The number is read from the field when the button is clicked, so the view model gets
            // the text as it is at that moment.
            viewModel.onNextButtonClicked(
                this@LinkPhoneFragment.requireView().findViewById<EnhancedEditText>(R.id.linkPhoneInput).text.toString()
            )
        }

        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            this@LinkPhoneFragment.requireView().findViewById<EnhancedButton>(R.id.linkPhoneNextButton).visibility =
                if (viewState.nextButtonPresentable.showNextButton) View.VISIBLE else View.GONE
        }

        // Events are observed with the view's lifecycle, so they stop arriving after
        // onDestroyView, and each ShowCodeVerificationDialog passes its address, pref flag and
        // confirmation type unchanged to the sheet.
        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is LinkPhoneViewModel.Events.ShowCodeVerificationDialog -> {
                    showCodeVerificationDialog(
                        it.address,
                        it.updateDevicePrefs,
                        it.confirmationType
                    )
                }
                LinkPhoneViewModel.Events.GoNext -> goNext()
            }.exhaustive
        }
    }
}
