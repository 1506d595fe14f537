/*
 * Keeps the user's devices in memory and serves queries from that cache. getAllDevices stores a
 * DevicesLoader whose callback refreshes the cache. startLoader, reloadAllDevices and cleanup then
 * act on that stored loader. Because of this, getAllDevices must be called first: before that,
 * start and cleanup do nothing, and reloadAllDevices throws on the !! access.
 */
package com.garvonix.repos

import com.garvonix.loaders.CallBack
import com.garvonix.loaders.DevicesLoader
import com.garvonix.loaders.SingleDeviceLoader
import com.garvonix.models.Device
import com.garvonix.models.Medium
import com.garvonix.network.GraphQLModelConverter
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.graphql.mutation.EnableOrDisableDeviceMutation
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.models.toDevice
import com.garvonix.shared.network.graphql.RestQLRequest

import type.EnableOrDisableDeviceInput

class DeviceRepoImpl : DeviceRepo {
    private var allDevicesLoader: DevicesLoader? = null
    private var items: List<Device> = mutableListOf()

    override fun getDevice(medium: Medium, successListener: OnResponseListeners.OnResponseSuccessListener<Device>) {
        SingleDeviceLoader(medium, {
            successListener.onResponseSuccess(it)
        }).start()
    }

    override fun getAllDevices(medium: Medium, successListener: OnResponseListeners.OnResponseSuccessListener<List<Device>>) {

        // This method only creates and stores the loader. It does not call start, so startLoader
        // or reloadAllDevices must run it.
        allDevicesLoader = DevicesLoader(medium, object : CallBack<List<Device>?> {
            override fun onDataLoaded(devices: List<Device>?) {
                // A null result is cached as an empty list, but the listener still receives the
                // original value, which may be null.
                this@DeviceRepoImpl.devices = devices ?: emptyList()
                successListener.onResponseSuccess(devices)
            }
        })
    }

    override fun enableOrDisableDevice(deviceId: Long, isEnabled: Boolean, successListener: OnResponseListeners.OnResponseSuccessListener<Device>, failureListener: OnResponseListeners.OnResponseFailListener) {
        // Only the toggled device is returned or stored, and the in-memory list is left unchanged.
        // The Long id is narrowed to Int for the input.
        RestQLRequest(
                input = EnableOrDisableDeviceMutation(EnableOrDisableDeviceInput(deviceId.toInt(), isEnabled)),
                successListener = { device ->
                    successListener.onResponseSuccess(device)
                },
                offlineSuccessListener = { device ->
                    device?.let { DBWrapper.getInstance().updateDevice(it) }
                },
                failListener = { error ->
                    failureListener.onResponseFail(error)
                },
                graphQLModelConverter = object : GraphQLModelConverter<EnableOrDisableDeviceMutation.Data, Device> {
                    override fun convert(data: EnableOrDisableDeviceMutation.Data): Device? {
                        // If any link in the nested chain is null, the result is null.
                        return data.enableOrDisableDevice.device?.fragments?.deviceFragment?.toDevice()
                    }
                },
                isMutation = true
        )
    }

    override var devices: List<Device>
        get() = items
        set(value) {
            items = value
        }

    override fun cleanup() {
        allDevicesLoader?.unregister()
    }

    override fun reloadAllDevices() {
        allDevicesLoader!!.runOneTimeOnly()
    }

    /**
     * Returns a new list of verified devices in cache order, e.g. [A verified, B not, C verified]
     * gives [A, C].
     */
    override fun findVerifiedDevices(): List<Device> {
        val devices = mutableListOf<Device>()
        for (device in this.devices) {
            if (device.isVerified) devices.add(device)
        }
        return devices
    }

    override fun findPreferredDevice(): Device? {
        // Given [A, B(preferred)], this returns B. If no device is preferred, it returns A. An
        // empty cache returns null.
        return devices.find { it.isPreferredVoiceCallsDevice } ?: devices.firstOrNull()
    }

    override fun startLoader() {
        allDevicesLoader?.start()
    }
}
