package com.garvonix.network.operations

import com.garvonix.models.Device
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.graphql.SetPreferredVoiceCallsDeviceMutation

/**
 * These network operations interact with Remind's device services.
 */
interface DeviceOperations {
    /**
     * Sets a device as the user's preferred device for Voice Calls.
     */
    fun setPreferredVoiceCallsDevice(
        device: Device,
        successListener: OnResponseListeners.OnResponseSuccessListener<SetPreferredVoiceCallsDeviceMutation.Data>?,
        failListener: OnResponseListeners.OnResponseFailListener
    )
}
