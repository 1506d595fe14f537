/*
 * Rewrites a list of device-management rows so that every unconfirmed device row shows the
 * unconfirmed label as its subtitle. The when covers every subtype of the sealed hierarchy without
 * an else branch, so adding a new row type fails to compile until it is handled here.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import com.garvonix.R
import com.garvonix.resources.ResourcesWrapper

/**
 * Replaces the subtitle of every unconfirmed device with the "unconfirmed" label; other items pass through unchanged.
 */
private fun List<DeviceSettingItems>.generateUnconfirmedPresentable(): List<DeviceSettingItems> = map { item ->
    when (item) {
        is DeviceSettingItems.Clickable.DevicePresentable -> {
            // The row is rebuilt field by field rather than copied. A field added to
            // DevicePresentable must also be passed here, or it silently takes its default.
            DeviceSettingItems.Clickable.DevicePresentable(
                id = item.id,
                type = item.type,
                userFriendlyDeviceName = item.userFriendlyDeviceName,
                deviceNotificationEnabled = item.deviceNotificationEnabled,
                isConfirmed = item.isConfirmed,
                subtitle = if (!item.isConfirmed) ResourcesWrapper.get().getString(R.string.unconfirmed_device_subtitle) else {
                    // Confirmed rows keep their own subtitle, which may be null.
                    item.subtitle
                }
            )
        }

        is DeviceSettingItems.HeaderPresentable,
        is DeviceSettingItems.Clickable.AddEmailDevicePresentable,
        is DeviceSettingItems.Clickable.AddSMSDevicePresentable -> item
    }
}
