package com.garvonix.models

/**
 * A way the user is reached (a phone, an email address, an app install) as the device settings
 * list it: its address (endpoint), the text shown, and whether it is verified and enabled.
 * reasonShort says why a device is not reachable, if it is not.
 */
interface RemindDevice {
    var id: Long
    var isEnabled: Boolean
    var isVerified: Boolean
    var reasonShort: String?
    var endpoint: String
    val display: String
}
