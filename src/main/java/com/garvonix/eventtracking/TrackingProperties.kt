package com.garvonix.eventtracking

/**
 * What every tracking event says about the app, the device and the session it came from. Built
 * with [TrackingPropertiesBuilder].
 */
class TrackingProperties {
    var appBuild: String? = null
    var appName: String? = null
    var appVersion: String? = null
    var clientName: String? = null
    var clientType: String? = null
    var deviceManufacturer: String? = null
    var deviceModel: String? = null
    var deviceName: String? = null
    var deviceType: String? = null
    var sessionUUID: String? = null
    var userId: Long = 0L
    var userUUID: String? = null
    var screenHeight: Int = 0
    var screenWidth: Int = 0
    var tablet: Boolean = false
}
