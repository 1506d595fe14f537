/*
 * Keeps the latest typed email and uses RemindTextUtils.validate to decide whether the button
 * shows and whether a tap delivers the text.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement.addemail

import com.garvonix.arch.BasePresenter
import com.garvonix.utils.RemindTextUtils

class AddEmailDevicePresenter : BasePresenter<AddEmailDeviceViewer>(
        AddEmailDeviceViewer::class.java) {

    /**
     * Empty until the first edit.
     */
    private var emailAddressText: String = ""

    override fun initialize() {
        // Do nothing.
    }

    override fun doUpdateView() {
        // Do nothing.
    }

    override fun cleanup() {
        // Do nothing.
    }


    fun afterTextChanged(emailAddress: String) {

        emailAddressText = emailAddress
        if (RemindTextUtils.validate(emailAddressText, 1)) {
            viewer().showContinueButton()
        } else {
            viewer().hideContinueButton()
        }
    }

    fun onNextClicked() {
        // If the user taps before typing, the empty string is checked here.
        if (RemindTextUtils.validate(emailAddressText, 1)) {
            viewer().deliverResult(emailAddressText)
        }
    }

}
