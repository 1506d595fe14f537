/*
 * Models the rows of the device-management settings list as a sealed hierarchy: header text rows,
 * device rows and add-email or add-phone rows. The add rows resolve their default label through
 * ResourcesWrapper at construction.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import com.garvonix.R
import com.garvonix.models.Medium
import com.garvonix.resources.ResourcesWrapper

sealed class DeviceSettingItems {
    data class HeaderPresentable(val text: String) : DeviceSettingItems()

    sealed class Clickable : DeviceSettingItems() {
        /**
         * isConfirmed defaults to true, so only rows built with false get the unconfirmed
         * subtitle.
         */
        data class DevicePresentable(
            val id: Long,
            val type: Medium,
            val userFriendlyDeviceName: String,
            val deviceNotificationEnabled: Boolean,
            val subtitle: String? = null,
            val isConfirmed: Boolean = true
        ) : Clickable()

        data class AddEmailDevicePresentable(
            val text: String = ResourcesWrapper.get().getString(R.string.add_email)
        ) : Clickable()

        data class AddSMSDevicePresentable(
            val text: String = ResourcesWrapper.get().getString(R.string.add_phone_number)
        ) : Clickable()
    }
}
