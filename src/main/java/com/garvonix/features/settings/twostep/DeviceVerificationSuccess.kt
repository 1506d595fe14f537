/*
 * Holds what a device verification reports: an optional token and device, plus the address and
 * code.
 */
package com.garvonix.features.settings.twostep

import com.garvonix.shared.models.TokenWithDevice

data class DeviceVerificationSuccess(
    val tokenWithDevice: TokenWithDevice?,
    val address: String,
    val code: String
)
