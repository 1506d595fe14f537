/*
 * Screen for managing SMS phone numbers: it builds its presenter and sends the results of two
 * phone flows back to it. Tapping add opens a phone entry dialog, and a verified phone that
 * arrives on the event bus is passed to the presenter as a new device. Verifying an existing
 * number launches a separate activity, and an OK result from it hands the number to the presenter.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import android.app.Activity
import android.content.Intent

import com.garvonix.R
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.features.settings.twostep.DeviceVerificationSuccess
import com.garvonix.features.settings.twostep.TwoStepEnterPhoneFragment
import com.garvonix.features.verifyphone.VerifyPhoneActivity
import com.garvonix.models.Device
import com.garvonix.resources.ResourcesWrapper
import com.squareup.otto.Subscribe

class SmsDeviceManagementFragment : DeviceManagementFragment<SmsDeviceManagementPresenter>(),
        SmsDeviceManagementViewer {
    override fun getRemoveDeviceMessage(): String {
        return ResourcesWrapper.get().getString(R.string.remove_phone_number)
    }

    override fun addDevice() {
        // When isTransactionSafe is false, the tap is ignored and no dialog is shown.
        if (!isTransactionSafe) return
        val enterPhoneFragment = TwoStepEnterPhoneFragment()
        // Making this fragment the dialog's target gives the dialog a way to reach back to it.
        enterPhoneFragment.setTargetFragment(this, 0)
        enterPhoneFragment.show(parentFragmentManager, TwoStepEnterPhoneFragment.TAG)
    }

    override fun createDeviceManagementPresenter(): SmsDeviceManagementPresenter {
        return SmsDeviceManagementPresenter(CallPreferencesRepoImpl(),
                ResourcesWrapper.get().getString(R.string.add_phone_number),
                ResourcesWrapper.get().getString(R.string.text_notifications))
    }

    fun onSMSDeviceManuallyChanged(device: Device) {
        presenter.onDeviceAdded(device)
    }

    // The phone entry flow (twostep.TwoStepEnterPhoneFragment and its code sheet) reports the
    // verified phone on the event bus.
    override fun onStart() {
        super.onStart()
        // The fragment is registered only between onStart and onStop, so verification events
        // posted while it is stopped are not delivered here.
        EventBusWrapper.get().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusWrapper.get().unregister(this)
    }

    @Subscribe
    fun onPhoneVerified(success: DeviceVerificationSuccess) {
        // Events that carry no token, or a token with no device, are ignored.
        success.tokenWithDevice?.device?.let { onSMSDeviceManuallyChanged(it) }
    }

    override fun goToVerifyPhoneScreen(endpoint: String) {
        // The false argument to getIntent is passed through as is; REQUEST_CODE_VERIFY_PHONE
        // routes the result back to onSafeActivityResult.
        startActivityForResult(VerifyPhoneActivity.getIntent(endpoint, false), REQUEST_CODE_VERIFY_PHONE)
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onSafeActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_VERIFY_PHONE ->  //after returning from the verify phone activity, the verified
                //number is handed to the presenter.
                if (resultCode == Activity.RESULT_OK) {
                    // Both the data intent and its sms_number extra are asserted non-null, so an
                    // OK result missing either one throws.
                    presenter.onDeviceVerified(data!!.getStringExtra("sms_number")!!)
                }
        }
    }

    companion object {
        private const val REQUEST_CODE_VERIFY_PHONE = 125
    }

}
