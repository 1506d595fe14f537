/*
 * Sets up the email version of the device management screen. It builds an
 * EmailDeviceManagementPresenter with a CallPreferencesRepoImpl and the email strings. It opens
 * AddEmailDeviceFragment for a result and passes the returned address to presenter.addEmail.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import android.app.Activity
import android.content.Intent

import com.garvonix.R
import com.garvonix.features.settings.accountsettings.devicemanagement.addemail.AddEmailDeviceFragment
import com.garvonix.resources.ResourcesWrapper

class EmailDeviceManagementFragment : DeviceManagementFragment<EmailDeviceManagementPresenter>() {

    override fun getRemoveDeviceMessage(): String = ResourcesWrapper.get().getString(R.string.remove_email_device)

    override fun createDeviceManagementPresenter(): EmailDeviceManagementPresenter {
        return EmailDeviceManagementPresenter(
            CallPreferencesRepoImpl(),
            ResourcesWrapper.get().getString(R.string.add_email),
            ResourcesWrapper.get().getString(R.string.email_notifications)
        )
    }

    override fun addDevice() {
        // The request code marks this result so that onSafeActivityResult can pick it out.
        startActivityForResult(AddEmailDeviceFragment.getIntent(requireContext()), REQUEST_ADD_EMAIL)
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onSafeActivityResult(requestCode, resultCode, data)
        // Results for other request codes are handled only by super.
        if (requestCode == REQUEST_ADD_EMAIL) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let { intent: Intent ->
                    if (intent.hasExtra(AddEmailDeviceFragment.EMAIL)) {
                        val email = intent.getStringExtra(AddEmailDeviceFragment.EMAIL)!!
                        presenter.addEmail(email)
                    }
                }
            }
        }
    }

    /**
     * Overridden to do nothing, so a verify tap on an email row opens no screen.
     */
    override fun goToVerifyPhoneScreen(endpoint: String) {
        // no-op
    }

    companion object {
        private const val REQUEST_ADD_EMAIL = 138
    }

}
