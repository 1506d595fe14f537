package com.garvonix.core

/**
 * Records that something happened in the app, by a dotted name
 * (e.g. "android.push_notification.set_up.play_services.success"), with optional details.
 */
object Logger {
    @JvmStatic
    @JvmOverloads
    fun log(message: String, properties: Map<String, Any?> = emptyMap()) {
        if (properties.isEmpty()) {
            RmdLog.info(1, message)
        } else {
            RmdLog.info(1, "%s %s", message, properties)
        }
    }
}
