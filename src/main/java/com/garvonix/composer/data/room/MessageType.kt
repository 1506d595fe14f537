package com.garvonix.composer.data.room

/**
 * The kind of an announcement: urgent or not, sent now or scheduled.
 */
enum class MessageType(val isUrgent: Boolean) {
    BroadcastMessage(false),
    UrgentBroadcastMessage(true),
    ScheduledBroadcastMessage(false),
    ScheduledUrgentBroadcastMessage(true)
}
