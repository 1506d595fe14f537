/*
 * Drives one device row. setDevice stores the wrapper and refreshes, then doUpdateView pushes the
 * label, the enabled state, the choice of control and the reachability text to the viewer.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import android.text.TextUtils

import com.garvonix.arch.BasePresenter
import com.garvonix.utils.Feature
import com.garvonix.users.FeatureUtils

class DeviceItemPresenter
    : BasePresenter<DeviceItemViewer>(DeviceItemViewer::class.java) {

    // Reading this before setDevice throws UninitializedPropertyAccessException, so setDevice must
    // come first.
    private lateinit var item: DeviceItemWrapper

    override fun initialize() {}

    override fun cleanup() {}

    override fun doUpdateView() = viewer().run {

        setLabelText(item.device.display)

        setDeviceEnabled(item.device.isEnabled)

        // The verify button appears only for an unverified device when shouldVerifyDevices is
        // true, and every other case shows the enabled switch.
        when {
            !item.device.isVerified -> when {
                item.shouldVerifyDevices -> showVerifyButton()
                else -> showEnabledSwitch()
            }
            else -> showEnabledSwitch()
        }

        // The reason text is shown only when DeviceReachability is enabled and reasonShort is
        // non-empty, and it is hidden otherwise.
        if (FeatureUtils.isEnabled(Feature.DeviceReachability)
                && !TextUtils.isEmpty(item.device.reasonShort)) {

            showReachabilityReason(item.device.reasonShort!!);
        } else {

            hideReachabilityReason();
        }
    }

    // region Public API

    fun setDevice(item: DeviceItemWrapper) {
        this.item = item
        updateView()
    }

    // endregion
}
