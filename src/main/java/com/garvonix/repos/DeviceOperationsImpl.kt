/*
 * Sends the mutation that marks a device as the preferred voice-calls device, forwarding the
 * outcome to the given listeners.
 */
package com.garvonix.repos

import com.garvonix.models.Device
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.graphql.SetPreferredVoiceCallsDeviceMutation
import com.garvonix.network.operations.DeviceOperations
import com.garvonix.shared.network.graphql.GraphQLRequest

import type.UpdatePreferredVoiceCallsDeviceInput

class DeviceOperationsImpl : DeviceOperations {
    override fun setPreferredVoiceCallsDevice(device: Device, successListener: OnResponseListeners.OnResponseSuccessListener<SetPreferredVoiceCallsDeviceMutation.Data>?, failListener: OnResponseListeners.OnResponseFailListener) {
        // The mutation input takes an Int, so device.id (a Long) is narrowed with toInt and must
        // fit Int range to arrive unchanged. The success listener may be null and is passed
        // through as is.
        GraphQLRequest(
            SetPreferredVoiceCallsDeviceMutation(
                UpdatePreferredVoiceCallsDeviceInput(device.id.toInt())
            ),
            successListener,
            failListener
        )
    }
}
