package com.garvonix.repos

import com.garvonix.models.Device
import com.garvonix.models.Medium
import com.garvonix.network.OnResponseListeners

interface DeviceRepo : RemindRepo {
    /**
     * In-memory list of the user's devices; keep it in memory rather than reading the disk data every time the devices are needed.
     */
    var devices: List<Device>

    fun getDevice(medium: Medium, successListener: OnResponseListeners.OnResponseSuccessListener<Device>)

    fun getAllDevices(medium: Medium, successListener: OnResponseListeners.OnResponseSuccessListener<List<Device>>)

    fun enableOrDisableDevice(deviceId: Long, isEnabled: Boolean, successListener: OnResponseListeners.OnResponseSuccessListener<Device>, failureListener: OnResponseListeners.OnResponseFailListener)

    /**
     * In DeviceRepoImpl this is the preferred voice-calls device, else the first device, else
     * null.
     */
    fun findPreferredDevice(): Device?

    fun findVerifiedDevices(): List<Device>

    /**
     * In DeviceRepoImpl this throws until getAllDevices has created the loader.
     */
    fun reloadAllDevices()
}
