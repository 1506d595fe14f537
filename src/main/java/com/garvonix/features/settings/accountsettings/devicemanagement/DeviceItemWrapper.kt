/*
 * Pairs a device with its row listener, tracking key and verify flag for the device list. Because
 * the constructor is private, instances come from makeDeviceItem, which always sets viewType to
 * the device row layout id. getLayoutResId returns that id, and DeviceItemAdapter uses it both as
 * the view type and as the layout to inflate. DeviceItemPresenter reads device and
 * shouldVerifyDevices.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import com.garvonix.R
import com.garvonix.models.RemindDevice
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ViewIdWrapper

import kotlin.jvm.JvmStatic

class DeviceItemWrapper private constructor(
        val viewType: Int,
        val device: RemindDevice,
        val deviceItemListener: DeviceItemListener,
        val switchTrackingKey: String,
        val shouldVerifyDevices: Boolean
) : ViewIdWrapper {

    override fun getLayoutResId(): Int = viewType

    interface DeviceItemListener {
        fun onDeviceClicked(deviceItemWrapper: DeviceItemWrapper)
        fun onDeviceSwitchClick(deviceItemWrapper: DeviceItemWrapper, enabled: Boolean)
        /**
         * Unlike the other callbacks, this one receives an adapter position rather than the
         * wrapper.
         */
        fun onDeviceRemove(adapterPosition: Int)
        fun onVerifyDeviceClicked(itemViewModel: DeviceItemWrapper)
        fun onAddDeviceClick()
        fun onReachabilityClicked()
    }

    class ViewType {
        companion object {
            /**
             * The layout resource id doubles as the view type constant, which the adapter matches
             * on.
             */
            val DEVICE = R.layout.row_devices_settings_device
        }
    }

    companion object {

        @JvmStatic
        fun makeDeviceItem(
                device: RemindDevice,
                deviceItemListener: DeviceItemListener,
                switchTrackingKey: String,
                shouldVerifyDevices: Boolean
        ): DeviceItemWrapper = DeviceItemWrapper(
                viewType = ViewType.DEVICE,
                device = device,
                deviceItemListener = deviceItemListener,
                switchTrackingKey = switchTrackingKey,
                shouldVerifyDevices = shouldVerifyDevices
        )
    }
}
