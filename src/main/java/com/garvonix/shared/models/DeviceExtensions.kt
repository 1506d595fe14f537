package com.garvonix.shared.models

import com.garvonix.models.Device
import com.garvonix.models.Medium
import fragment.DeviceFragment
import type.DeviceType

/**
 * The app's device for a GraphQL device; display texts fall back to the endpoint.
 */
fun DeviceFragment.toDevice(): Device = Device(
    id.toLong(),
    type.toMedium(),
    endpoint,
    verified,
    enabled,
    is_preferred_voice_calls_device,
    reachabilityInfo.reasonShort
)

private fun DeviceType.toMedium(): Medium = when (this) {
    DeviceType.SMS -> Medium.SMS
    DeviceType.EMAIL -> Medium.EMAIL
    DeviceType.ANDROID -> Medium.GCM
    DeviceType.IOS -> Medium.APNS
    DeviceType.VOICE -> Medium.LANDLINE
    DeviceType.UNKNOWN__ -> Medium.UNKNOWN
}
