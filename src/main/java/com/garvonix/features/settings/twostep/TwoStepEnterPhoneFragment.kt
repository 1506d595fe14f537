/*
 * A dialog that takes a phone number and submits it through its view model to request a
 * verification code. The view model returns one event per submit. On success the fragment opens
 * CodeVerificationBottomSheetDialog for that number; on failure it passes the error to
 * FormSubmitDialog. While the dialog is started it listens on the Otto bus. A
 * DeviceVerificationSuccess event dismisses it. A ClaimOrMergeNeeded event starts
 * ClaimAccountActivity, and that activity's result is handled in onActivityResult.
 */
package com.garvonix.features.settings.twostep

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.garvonix.R
import com.garvonix.arch.showSnackbar
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.features.devicemerging.ClaimAccountActivity
import com.garvonix.network.RemindRequestException
import com.garvonix.ui.fragments.FormSubmitDialog
import com.squareup.otto.Subscribe

import kotlin.NoWhenBranchMatchedException

import kotlinx.android.synthetic.main.fragment_enter_phone.*

class TwoStepEnterPhoneFragment : FormSubmitDialog(), View.OnClickListener, TextWatcher {

    // viewModels() ties the view model to this fragment, so a request still running outlives a
    // configuration change.
    private val viewModel: TwoStepEnterPhoneViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_enter_phone, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showKeyboardForView(enterPhoneInput)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. Events has
        // two subclasses and both are handled here, so any new subclass would reach else and
        // throw.
        viewModel.events.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is TwoStepEnterPhoneViewModel.Events.ShowVerifyScreen -> goToVerifyScreen(event.address)
                is TwoStepEnterPhoneViewModel.Events.ShowError -> showError(event.error)
                else -> throw NoWhenBranchMatchedException()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so bus events posted while the dialog is
        // stopped never reach it.
        EventBusWrapper.get().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusWrapper.get().unregister(this)
    }

    @Subscribe
    fun onPhoneVerified(success: DeviceVerificationSuccess?) {
        // The dialog closes on any success event while it is registered, and it never reads the
        // event's fields.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFormSubmitClick() {
        // The raw field text is sent with no trimming or checks at this point.
        viewModel.onFormSubmitClicked(enterPhoneInput.text.toString())
    }

    override fun getSubmitButton(): View = enterPhoneButton

    override fun onFormPrepared() {
        updateSubmitButton()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The keyboard is hidden before the superclass handles the dismissal.
        hideKeyboard()
        super.onDismiss(dialog)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // The submit button state is refreshed after every edit to the field.
        updateSubmitButton()
    }

    override fun getScreenName(metadata: Map<String, Any?>): String = "link_phone_enter_dialog"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The callback gets a string resource id, and the lambda passed to showSnackbar calls
        // dismiss.
        ClaimAccountActivity.handleClaimAccountResult(requestCode, resultCode, data) {
            showSnackbar(getString(it)) { dismiss() }
        }
    }

    @Subscribe
    fun onClaimOrMergeNeeded(event: ClaimOrMergeNeeded) {
        // REQUEST_CODE routes this activity's result back to onActivityResult above.
        startActivityForResult(ClaimAccountActivity.getIntent(requireContext(), event.claimToken), ClaimAccountActivity.REQUEST_CODE)
    }

    private fun showError(error: RemindRequestException) {
        // Request failures go to FormSubmitDialog's shared failure handling.
        onResponseFail(error)
    }

    private fun goToVerifyScreen(address: String) {
        // When isTransactionSafe() is false, the sheet is not shown for this event.
        if (isTransactionSafe()) {
            CodeVerificationBottomSheetDialog
                .newInstance(address, confirmationType = ConfirmationType.AuthedConfirmation)
                .show(
                    parentFragmentManager,
                    CodeVerificationBottomSheetDialog.TAG
                )
            // This dialog stays under the sheet, registered on the bus, until the sheet's
            // verification or claim outcome dismisses it.
        }
    }

    companion object {
        /**
         * The tag is the fully qualified class name.
         */
        val TAG = TwoStepEnterPhoneFragment::class.java.name
    }

    init {
        // The style is set at construction, so it is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.Dialog)
    }
}
