/*
 * Extends the shared device presenter for the SMS medium by appending pending phone numbers, read
 * from a local database, after the regular devices. initialize must run first: it records whether
 * SMS is supported and starts observing pending devices, and cleanup removes that observer again.
 * Each database emission rebuilds the pending rows and redraws the list. Adapter positions at or
 * beyond deviceList.size therefore point at pending entries, which removal, deletion and
 * verification handle on their own path.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.garvonix.database.room.PendingDevicesDBHelper
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.models.Medium
import com.garvonix.models.PendingDevice
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.V2
import com.garvonix.shared.network.graphql.GraphQLWrapper
import com.garvonix.users.UserWrapper

class SmsDeviceManagementPresenter(
    repo: CallPreferencesRepo,
    addDeviceText: String,
    headerText: String
) : DeviceManagementPresenter(
    repo,
    Medium.SMS,
    addDeviceText,
    headerText,
    "sms",
    false
) {
    private lateinit var pendingDevices: LiveData<List<PendingDevice>>
    private var isEnabled = true
    /**
     * This list is rebuilt on every emission and replaced, never edited in place, when a row is
     * removed or verified.
     */
    private var pendingItemWrappers = mutableListOf<DeviceItemWrapper>()

    override fun initialize() {
        super.initialize()
        isEnabled = checkSmsAvailability()
        pendingDevices = PendingDevicesDBHelper.getAllPendingDevices()
        // observeForever is not bound to a lifecycle, so the observer stays active until cleanup
        // removes it.
        pendingDevices.observeForever(observer)
    }

    override fun doUpdateView() {
        super.doUpdateView()
        // When SMS is unsupported for the user, the whole section is hidden after every update.
        if (!isEnabled) viewer().hide()
    }

    override fun cleanup() {
        super.cleanup()
        pendingDevices.removeObserver(observer)
    }

    override fun showDeviceItems(items: List<DeviceItemWrapper>) {
        val results = items.toMutableList()
        // Pending rows always come after the regular ones: with 2 devices and 1 pending entry
        // there are 3 rows, and the pending one sits at position 2.
        results.addAll(pendingItemWrappers)
        super.showDeviceItems(results)
    }

    override fun onDeviceRemove(adapterPosition: Int) {
        if (adapterPosition >= deviceList.size) {
            // With deviceList.size of 2, position 3 maps to pendingItemWrappers[1].
            deviceToRemove = pendingItemWrappers[adapterPosition - deviceList.size]
            viewer().showDeviceRemovalConfirmation(deviceToRemove!!)
        } else {
            super.onDeviceRemove(adapterPosition)
        }
    }

    override fun onDeviceRemoved(deviceToRemove: DeviceItemWrapper) {
        if (pendingItemWrappers.contains(deviceToRemove)) {
            // The row is removed from a copy, the copy is swapped in, and the shifted adapter
            // position is reported.
            val list = mutableListOf<DeviceItemWrapper>()
            list.addAll(pendingItemWrappers)
            val index = list.indexOf(deviceToRemove)
            list.removeAt(index)
            pendingItemWrappers = list
            // Pending rows follow the regular devices in the adapter.
            viewer().onDeviceRemoved(deviceList.size + index)
        } else {
            super.onDeviceRemoved(deviceToRemove)
        }
    }

    private fun checkSmsAvailability(): Boolean {
        val userWrapper = UserWrapper.getInstance()
        return userWrapper.isUserSmsSupported
    }

    override fun onVerifyDeviceClicked(itemViewModel: DeviceItemWrapper) {
        RemindEventHelper.sendEventKey("account_settings.call_preferences.verify_device.click")
        val deviceEndpoint: String = itemViewModel.device.endpoint
        // Both callbacks are null, so the verify screen opens right away whatever the request's
        // outcome.
        V2.getInstance().devices().postSMSVerification(deviceEndpoint, null, null)
        viewer().goToVerifyPhoneScreen(deviceEndpoint)
    }

    override fun onDeviceVerified(endpoint: String) {
        super.onDeviceVerified(endpoint)
        // Drops the verified number from the pending rows so it does not also appear as pending
        // after the redraw.
        pendingItemWrappers = pendingItemWrappers.filter { it.device.endpoint != endpoint }.toMutableList()
        doUpdateView()
    }

    override fun makeRemoveDeviceCall(deviceToRemove: DeviceItemWrapper) {
        if (deviceToRemove.device is PendingDevice) {
            // Pending devices are deleted through GraphQL by their id as an Int; only failure is
            // reported, and this call does not touch pendingItemWrappers.
            GraphQLWrapper.getInstance().removePendingDevice(null, OnResponseListeners.OnResponseFailListener { viewer().showSnackbarError(it.errorMessage) }, deviceToRemove.device.id.toInt())
        } else {
            super.makeRemoveDeviceCall(deviceToRemove)
        }
    }

    private val observer = Observer<List<PendingDevice>?> {
        // Null emissions are skipped; the current regular devices are redrawn, and showDeviceItems
        // appends the rebuilt pending rows.
        if (it != null) {
            pendingItemWrappers = mutableListOf()
            for (device in it) pendingItemWrappers.add(DeviceItemWrapper.makeDeviceItem(device, this, "sms", true))
            showDeviceItems(deviceList)
        }
    }
}
