/*
 * Two steps run in order: postEmailDevice or postSMSVerification sends the trimmed address, and
 * its success opens CodeVerificationBottomSheetDialog for that same address. The sheet's view
 * model posts DeviceVerificationSuccess on the event bus, which this activity hears only while
 * started, between register in onStart and unregister in onStop.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement.addaddress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.garvonix.R
import com.garvonix.databinding.ActivityAddAddressBinding
import com.garvonix.databinding.FragmentAddAddressBinding
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.features.settings.twostep.CodeVerificationBottomSheetDialog
import com.garvonix.features.settings.twostep.ConfirmationType
import com.garvonix.features.settings.twostep.DeviceVerificationSuccess
import com.garvonix.network.V2
import com.garvonix.shared.network.requests.RemindRequest
import com.squareup.otto.Subscribe

/**
 * Adds an email address or a phone number to the user's devices and confirms it: the address is
 * typed (done on the keyboard sends it), the server sends it a code, and the code sheet confirms
 * it. The screen then closes with RESULT_OK.
 */
class AddAddressActivity : FragmentActivity() {

    private lateinit var form: FragmentAddAddressBinding
    /**
     * A missing extra counts as email.
     */
    private val isEmail get() = intent.getBooleanExtra(EXTRA_IS_EMAIL, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAddAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The form is inflated straight into the activity's root and attached at once.
        form = FragmentAddAddressBinding.inflate(layoutInflater, binding.root, true)
        setTitle(if (isEmail) R.string.add_email else R.string.add_phone_number)
        form.addAddressFooter.setText(R.string.add_address_footer)
        form.addAddressInput.findViewById<EditText>(R.id.editText).apply {
            // Email gets a text field with the email variation, phone the phone keypad.
            inputType = if (isEmail) EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or EditorInfo.TYPE_CLASS_TEXT
                        else EditorInfo.TYPE_CLASS_PHONE
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Any editor action sends, and returning true marks the action as handled.
            setOnEditorActionListener { _, _, _ -> send(); true }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusWrapper.get().register(this)
    }

    override fun onStop() {
        EventBusWrapper.get().unregister(this)
        super.onStop()
    }

    private fun send() {
        val address = form.addAddressInput.text().trim()
        // A blank entry is ignored without a message.
        if (address.isEmpty()) return
        val devices = V2.getInstance().devices()
        // A server failure only shows a toast; the form stays for another try.
        val fail = RemindRequest.OnResponseFailListener { error -> Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show() }
        if (isEmail) devices.postEmailDevice(address, { _, _, _ -> confirm(address) }, fail)
        else devices.postSMSVerification(address, { _, _, _ -> confirm(address) }, fail)
    }

    private fun confirm(address: String) {
        // AuthedConfirmation is passed on to postSMS as its boolean flag whenever the sheet checks
        // the code with the server.
        CodeVerificationBottomSheetDialog.newInstance(address, confirmationType = ConfirmationType.AuthedConfirmation)
            .show(supportFragmentManager, CodeVerificationBottomSheetDialog.TAG)
    }

    @Subscribe
    fun onDeviceVerified(event: DeviceVerificationSuccess) {
        // Any DeviceVerificationSuccess posted while the activity is started closes it with
        // RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val EXTRA_IS_EMAIL = "is_email"

        @JvmStatic
        fun newInstance(context: Context, isEmail: Boolean): Intent =
            Intent(context, AddAddressActivity::class.java).putExtra(EXTRA_IS_EMAIL, isEmail)
    }
}
