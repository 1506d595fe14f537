package com.garvonix.eventtracking

/**
 * A tracking event known only by its name, e.g. UIEvent("request_to_join.pending_group_modal.view").
 */
open class UIEvent(val name: String, val properties: Map<String, Any?> = emptyMap()) {
    fun send() {
        RemindEventHelper.sendEvent(name, properties)
    }
}
