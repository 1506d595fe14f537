/*
 * Lists the display calls a device row accepts from DeviceItemPresenter, including the
 * verify-button-or-switch choice.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

interface DeviceItemViewer {

    fun setLabelText(text: String)
    fun setDeviceEnabled(enabled: Boolean)
    fun showVerifyButton()
    fun showEnabledSwitch()
    fun showReachabilityReason(reason: String)
    fun hideReachabilityReason()
}
