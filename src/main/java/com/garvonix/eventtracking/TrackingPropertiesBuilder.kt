/*
 * Collects tracking properties through chainable setters, then copies them into a new
 * TrackingProperties when build is called. Each setter stores one value and returns the same
 * builder, so the setters can be chained in any order. Strings that are never set stay null,
 * userId and the screen sizes stay 0, and tablet stays false. appBuild has no setter: build
 * derives it from appVersion just before copying, so setAppVersion must come before build for a
 * build number to appear.
 */
package com.garvonix.eventtracking

class TrackingPropertiesBuilder
{
    // Written only inside build and never by a caller; if appVersion was never set, it stays null.
    private var appBuild: String? = null
    private var appName: String? = null
    private var appVersion: String? = null
    private var clientName: String? = null
    private var clientType: String? = null
    private var deviceManufacturer: String? = null
    private var deviceModel: String? = null
    private var deviceName: String? = null
    private var deviceType: String? = null
    private var sessionUUID: String? = null
    // A primitive with no null state, so an unset user id reaches TrackingProperties as 0.
    private var userId = 0L
    private var userUUID: String? = null
    // Both screen sizes default to 0 when their setters are not called.
    private var screenHeight = 0
    private var screenWidth = 0
    private var tablet = false

    fun setAppName(appName: String): TrackingPropertiesBuilder
    {
        this.appName = appName
        return this
    }

    fun setAppVersion(appVersion: String): TrackingPropertiesBuilder
    {
        this.appVersion = appVersion
        return this
    }

    fun setClientName(clientName: String): TrackingPropertiesBuilder
    {
        this.clientName = clientName
        return this
    }

    fun setClientType(clientType: String): TrackingPropertiesBuilder
    {
        this.clientType = clientType
        return this
    }

    fun setDeviceManufacturer(deviceManufacturer: String): TrackingPropertiesBuilder
    {
        this.deviceManufacturer = deviceManufacturer
        return this
    }

    fun setDeviceModel(deviceModel: String): TrackingPropertiesBuilder
    {
        this.deviceModel = deviceModel
        return this
    }

    fun setDeviceName(deviceName: String): TrackingPropertiesBuilder
    {
        this.deviceName = deviceName
        return this
    }

    fun setDeviceType(deviceType: String): TrackingPropertiesBuilder
    {
        this.deviceType = deviceType
        return this
    }

    fun setScreenHeight(screenHeight: Int): TrackingPropertiesBuilder
    {
        this.screenHeight = screenHeight
        return this
    }

    fun setScreenWidth(screenWidth: Int): TrackingPropertiesBuilder
    {
        this.screenWidth = screenWidth
        return this
    }

    fun setSessionUUID(sessionUUID: String): TrackingPropertiesBuilder
    {
        this.sessionUUID = sessionUUID
        return this
    }

    fun setTablet(tablet: Boolean): TrackingPropertiesBuilder
    {
        this.tablet = tablet
        return this
    }

    fun setUserId(userId: Long): TrackingPropertiesBuilder
    {
        this.userId = userId
        return this
    }

    fun setUserUUID(userUUID: String): TrackingPropertiesBuilder
    {
        this.userUUID = userUUID
        return this
    }

    // Each call creates a new TrackingProperties, so one builder can produce several independent
    // snapshots of its current values.
    fun build(): TrackingProperties
    {
        // TODO: do these params have default values?

        // The build number is the last dot-separated part of the version
        appVersion?.let {
            // For example, "6.2.14" splits into ["6", "2", "14"] and appBuild becomes "14"; a
            // version with no dot yields the whole string.
            val tokens = it.split("\\.".toRegex())
            appBuild = tokens[tokens.size - 1]
        }

        // Inside apply, unqualified names resolve first to the new TrackingProperties, so
        // this@TrackingPropertiesBuilder is needed to read the builder's own fields.
        return TrackingProperties().apply {
            clientType = this@TrackingPropertiesBuilder.clientType
            clientName = this@TrackingPropertiesBuilder.clientName
            appName = this@TrackingPropertiesBuilder.appName
            deviceManufacturer = this@TrackingPropertiesBuilder.deviceManufacturer
            deviceModel = this@TrackingPropertiesBuilder.deviceModel
            deviceName = this@TrackingPropertiesBuilder.deviceName
            deviceType = this@TrackingPropertiesBuilder.deviceType
            sessionUUID = this@TrackingPropertiesBuilder.sessionUUID
            userId = this@TrackingPropertiesBuilder.userId
            userUUID = this@TrackingPropertiesBuilder.userUUID
            screenHeight = this@TrackingPropertiesBuilder.screenHeight
            screenWidth = this@TrackingPropertiesBuilder.screenWidth
            tablet = this@TrackingPropertiesBuilder.tablet
            appVersion = this@TrackingPropertiesBuilder.appVersion
            // This copies the value derived above, so the derivation must stay before this block.
            appBuild = this@TrackingPropertiesBuilder.appBuild
        }
    }
}
