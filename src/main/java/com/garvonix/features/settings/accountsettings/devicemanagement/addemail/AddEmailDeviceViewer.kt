/*
 * Calls the presenter uses to toggle the button and return the email.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement.addemail

interface AddEmailDeviceViewer {
    fun showContinueButton()
    fun hideContinueButton()
    fun deliverResult(email:String)
}
