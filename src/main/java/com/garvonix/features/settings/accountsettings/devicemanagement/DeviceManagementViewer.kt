package com.garvonix.features.settings.accountsettings.devicemanagement

/**
 * View side of the device list. Positions always refer to the presenter's deviceList.
 */
interface DeviceManagementViewer {

    /**
     * Prompts a user with confirmation dialog
     */
    fun showDeviceRemovalConfirmation(deviceToRemove: DeviceItemWrapper)

    /**
     * Resets the item at the provided adapter position to its default state
     */
    fun resetAdapterItem(position: Int)

    /**
     * Notifies the adapter a device has been removed
     */
    fun onDeviceRemoved(adapterPosition: Int)

    /**
     * Shows options for device (remove, edit, mark default, etc)
     */
    fun showDeviceOptions(deviceItemWrapper: DeviceItemWrapper)

    /**
     * Displays list of device items provided
     */
    fun showDeviceItems(deviceItems: List<DeviceItemWrapper>)

    /**
     * Notifies adapter that item position has been updated
     */
    fun updateDevice(index: Int)

    /**
     * Informs viewer to show snackbar error
     */
    fun showSnackbarError(error: String)

    /**
     * Launches AddDevice screen
     */
    fun addDevice()

    /**
     * Sets header text description for device management fragment
     */
    fun setHeaderText(headerText: String)

    /**
     * Sets description text
     */
    fun setAddDeviceText(addDeviceText: String)

    /**
     *  Launches Verify Phone Fragment for provided phone number
     */
    fun goToVerifyPhoneScreen(endpoint: String)

    /**
     * Opens help explaining why a device may be unreachable.
     */
    fun openReachabilityHelpCenter()

    /**
     * Appends one row for an item the presenter has already added at the end of its list.
     */
    fun addDeviceItemWrapper(deviceItem: DeviceItemWrapper)

    fun hide()
}
