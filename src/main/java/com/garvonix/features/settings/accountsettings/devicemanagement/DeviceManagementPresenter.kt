/*
 * Loads the devices of one medium through the repo, keeps them as DeviceItemWrapper rows in
 * deviceList and pushes every change to the viewer. Loads, additions, removals and switch toggles
 * each build a new list and then tell the viewer either the full list or the affected position.
 * Removal is a two-step flow: onDeviceRemove(position) stores deviceToRemove and asks for
 * confirmation, then onDeviceRemoveConfirmed or onDeviceRemoveCancelled reads it. Confirmation
 * removes the row locally before the server delete is sent.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import com.garvonix.arch.BasePresenter
import com.garvonix.models.Device
import com.garvonix.models.Medium
import com.garvonix.models.RemindDevice
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.RmdBundle
import com.garvonix.network.V2
import com.garvonix.repos.DeviceRepo
import com.garvonix.shared.network.requests.RemindRequest

open class DeviceManagementPresenter(
    private val repo: DeviceRepo,
    private val deviceMedium: Medium,
    private val addDeviceText: String,
    private val headerText: String,
    private val trackingKeyForSwitch: String,
    private val shouldVerifyDevices: Boolean
) : BasePresenter<DeviceManagementViewer>(DeviceManagementViewer::class.java),
    DeviceItemWrapper.DeviceItemListener {

    /**
     * Never changed in place; each update assigns a new list, and the positions sent to the viewer
     * are indexes into it.
     */
    var deviceList: List<DeviceItemWrapper> = listOf()

    /**
     * Shared between the removal methods: set by either onDeviceRemove overload, read with !! by
     * confirm and cancel, and cleared only by cancel.
     */
    protected var deviceToRemove: DeviceItemWrapper? = null

    init {
        // Runs during construction, so the success listener is already registered with the repo
        // before initialize is called.
        getAllDevices()
    }

    private fun getAllDevices() {
        repo.getAllDevices(
            deviceMedium,
            object : OnResponseListeners.OnResponseSuccessListener<List<Device>> {
                override fun onResponseSuccess(response: List<Device>?) {
                    // A null response is ignored, so the rows already shown stay as they are.
                    response?.let {
                        onDevicesLoaded(it)
                    }
                }
            }
        )
    }

    override fun initialize() {
        repo.initialize()
        // getAllDevices only made the loader; nothing loads until it starts (as CallPreferencesPresenter does).
        repo.startLoader()
    }

    override fun doUpdateView() {
        // Re-sends the whole current list together with both texts, so any updateView call redraws
        // every row from deviceList.
        showDeviceItems(deviceList)
        viewer().setAddDeviceText(addDeviceText)
        viewer().setHeaderText(headerText)
    }

    override fun cleanup() {
        repo.cleanup()
    }

    /**
     * The cast requires every Device to be a RemindDevice; any other subtype throws
     * ClassCastException.
     */
    protected fun createDeviceItemWrapper(device: Device): DeviceItemWrapper {
        return DeviceItemWrapper.makeDeviceItem(
            device as RemindDevice,
            this,
            trackingKeyForSwitch,
            shouldVerifyDevices
        )
    }

    private fun onDevicesLoaded(devices: List<Device>) {
        // Every load replaces the list, so a device added, removed, swapped or changed since is
        // shown: with [a, b] shown, a load of [a, c], [a, b], [a, b, c] or [b] replaces it.
        deviceList = devices.map { createDeviceItemWrapper(it) }
        showDeviceItems(deviceList)
    }

    /**
     * Templated method
     */
    protected open fun showDeviceItems(items: List<DeviceItemWrapper>) {
        // Both onDevicesLoaded and doUpdateView go through this open hook, so a subclass can
        // change what is displayed.
        viewer().showDeviceItems(items)
    }

    fun onDeviceAdded(device: Device) {
        // Duplicates are matched by id: if the list already holds id 7, adding another id 7
        // returns early with no viewer call.
        val hasDevice = deviceList
            .any { it.device.id == device.id }
        if (hasDevice) return

        val newList = deviceList.toMutableList()

        val deviceItem = createDeviceItemWrapper(device)
        newList.add(deviceItem)
        deviceList = newList
        // Only the single new item is reported, and it sits at the end of deviceList (index
        // newList.size - 1).
        viewer().addDeviceItemWrapper(deviceItem)
    }

    /**
     * Template method
     */
    protected open fun onDeviceRemoved(deviceToRemove: DeviceItemWrapper) {
        val newList = deviceList.toMutableList()
        // Precondition: deviceToRemove's device is in deviceList. It is matched by device id, as
        // the list may have been reloaded (new wrappers) since the row was chosen; otherwise -1
        // and removeAt throws.
        val adapterPos = newList.indexOfFirst { it.device.id == deviceToRemove.device.id }
        newList.removeAt(adapterPos)
        deviceList = newList
        // The index the item had before removal is passed, so the adapter drops that same row.
        viewer().onDeviceRemoved(adapterPos)
    }

    override fun onDeviceClicked(deviceItemWrapper: DeviceItemWrapper) {
        viewer().showDeviceOptions(deviceItemWrapper)
    }

    override fun onReachabilityClicked() {
        viewer().openReachabilityHelpCenter()
    }

    override fun onDeviceSwitchClick(
        deviceItemWrapper: DeviceItemWrapper,
        enabled: Boolean
    ) {
        repo.enableOrDisableDevice(
            deviceItemWrapper.device.id,
            enabled,
            object : OnResponseListeners.OnResponseSuccessListener<Device> {
                override fun onResponseSuccess(response: Device?) {
                    if (response != null) {
                        val device = deviceItemWrapper.device

                        // The server's value is copied into the device object that deviceList
                        // already holds, so the wrapper and its position stay the same.
                        device.isEnabled = response.isEnabled

                        viewer().updateDevice(
                            deviceList
                                .indexOf(deviceItemWrapper)
                        )
                    }
                    // Runs whether or not a device came back, so the rows are redrawn from the
                    // devices' stored state.
                    updateView()
                }
            },
            object : OnResponseListeners.OnResponseFailListener {
                override fun onResponseFail(
                    response: RemindRequestException
                ) {
                    viewer().showSnackbarError(response.errorMessage)
                    // On failure isEnabled is left unchanged, and redrawing shows that stored
                    // state again after the error.
                    updateView()
                }
            }
        )
    }

    override fun onAddDeviceClick() {
        viewer().addDevice()
    }

    override fun onDeviceRemove(adapterPosition: Int) {
        // Nothing is removed yet; removal waits until the viewer's confirmation calls
        // onDeviceRemoveConfirmed.
        deviceToRemove = deviceList[adapterPosition]
        viewer().showDeviceRemovalConfirmation(deviceToRemove!!)
    }

    /**
     * Skips the confirmation dialog and removes at once, using the same path as a confirmed
     * removal.
     */
    fun onDeviceRemove(deviceItemWrapper: DeviceItemWrapper) {
        deviceToRemove = deviceItemWrapper
        onDeviceRemoveConfirmed()
    }

    fun onDeviceRemoveConfirmed() {
        // Requires that an onDeviceRemove overload ran first; otherwise the !! throws.
        val deviceToRemove = this.deviceToRemove!!

        // The local list and the viewer are updated before the server answers, and a failed delete
        // only shows a snackbar.
        onDeviceRemoved(deviceToRemove)
        makeRemoveDeviceCall(deviceToRemove)
    }

    /**
     * Templated method, removes address or endpoint from server
     */
    protected open fun makeRemoveDeviceCall(deviceToRemove: DeviceItemWrapper) {
        V2.getInstance().devices().deleteDevice(
            deviceToRemove.device.id,
            object : RemindRequest.OnResponseSuccessListener<Device> {
                // Nothing to do on success, since the row was already removed locally.
                override fun onResponseSuccess(statusCode: Int, device: Device?, rmdBundle: RmdBundle?) {
                }
            },
            object : RemindRequest.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException) {
                    viewer().showSnackbarError(e.errorMessage)
                }
            }
        )
    }

    fun onDeviceRemoveCancelled() {
        val adapterPosition = deviceList
            .indexOfFirst { it.device.id == deviceToRemove!!.device.id }

        // Returns the row the user started to remove to its default state.
        viewer().resetAdapterItem(adapterPosition)
        deviceToRemove = null
    }

    override fun onVerifyDeviceClicked(itemViewModel: DeviceItemWrapper) {
        viewer().goToVerifyPhoneScreen(itemViewModel.device.endpoint)
    }

    open fun onDeviceVerified(endpoint: String) {
        // The array that is fetched is not read; a success only triggers a fresh load through
        // getAllDevices and the repo, and a failure leaves the list unchanged.
        V2.getInstance().devices().getDevices(
            object : RemindRequest.OnResponseSuccessListener<Array<Device>> {
                override fun onResponseSuccess(statusCode: Int, devices: Array<Device>?, rmdBundle: RmdBundle?) {
                    getAllDevices()
                }
            },
            object : RemindRequest.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException) {
                }
            }
        )
    }
}
