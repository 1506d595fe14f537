package com.garvonix.features.settings.accountsettings

import com.garvonix.models.Device

/**
 * Handles the functions for viewing the phone call settings and the current state of those settings.
 *
 * The main function options that can be configured:
 * 1. Whether or not the user opts out of receiving phone calls.
 * 2. What number(s) are they wishing to receive calls on (configurable by adding phone numbers).
 * */
interface CallPreferencesViewer {
    /**
     * Launch the interface for entering in your phone number.
     * */
    fun addSmsDevice()

    /**
     * Called if the user shouldn't be able to configure their preferences at the moment.
     * This is a fall back scenario in which it's a permissions issue.
     */
    fun hidePhoneCallPreferences()

    /**
     * Hides the view representing which number(the preferred verified device)
     * the users forwards their phone calls to. This state should occur when
     * the user has opted out of receiving calls.
     * */
    fun hidePhoneNumberView()

    /***
     * Displays the phone number calls are forwarded to.
     *
     * param: phoneNumber the number that should be displayed to the viewer.
     */
    fun setPhoneNumber(phoneNumber: String)

    /***
     * Launches a general alert displaying an error.
     *
     * param: errorMessage this is the error that should be displayed to the viewer.
     */
    fun showError(errorMessage: String)

    /**
     * Launches a dialog for user to pick which of the viewers devices to forward calls to.
     * The viewer is also offered to "add a phone number".
     *
     * @param possibleDevices -- the devices the user can forward calls to.
     * */
    fun showForwardingNumberDialog(possibleDevices: List<Device>)

    /**
     * Counterpart to hidePhoneCallPreferences. The presenter calls one or the other on every view
     * update, and this one when the user may edit call preferences and has at least one verified
     * number. Implementations must make the section visible again, since an earlier update may
     * have hidden it.
     */
    fun showPhoneCallPreferences()

    /**
     * Displays the view representing the preferred verified device to forward calls to,
     * as well as a button allowing this preferred device to be edited.
     * */
    fun showPhoneNumberView()

    /**
     * Sets the state of the view representing whether or not the user wishes to receive phone calls.
     * -- this is represented via a switch currently.
     *
     * @param receiveCalls -- represents whether or not to display the user as opted-in for the phone calls.
     * */
    fun showReceiveCalls(receiveCalls: Boolean)
}
