/*
 * Turns each happening in a session's room into one Event, whose message names it and whose
 * attributes carry its details, and log hands that pair to DatadogLogger. Each Event subclass
 * fixes its message text and its attribute keys. The shared constructor drops every detail whose
 * value is null before it builds the map, so callers can pass optional values as they are. The
 * level is chosen per event: TwilioError goes out at Log.ERROR, and every other event goes out at
 * Log.INFO.
 */
package com.garvonix.features.distancelearning

import android.util.Log
import com.garvonix.network.DatadogLogger
import com.twilio.video.NetworkQualityLevel

/**
 * Logs what happens in a distance-learning session's room to Datadog (DatadogLogger, behind the
 * DataDog feature), one message an event with its details as attributes.
 */
class DistanceLearningDataDogTracker {

    sealed class Event(val message: String, vararg details: Pair<String, Any?>) {
        /**
         * A null value is left out rather than stored, because the map's values are non-null Any.
         * For example, RoomDisconnected("math", null) gives only {room_name=math}. If two details
         * share a key, toMap keeps the later pair.
         */
        val attributes: Map<String, Any> = details.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

        class RoomConnected(roomName: String, remoteParticipants: Int) :
            Event("distance_learning.room_connected", "room_name" to roomName, "remote_participants" to remoteParticipants)
        class RoomDidReconnect(roomName: String) :
            Event("distance_learning.room_reconnected", "room_name" to roomName)
        class RoomReconnecting(roomName: String, error: String) :
            Event("distance_learning.room_reconnecting", "room_name" to roomName, "error" to error)
        class RoomDisconnected(roomName: String, error: String?) :
            Event("distance_learning.room_disconnected", "room_name" to roomName, "error" to error)
        class ParticipantAdded(participantUsername: String) :
            Event("distance_learning.participant_added", "participant" to participantUsername)
        class ParticipantDisconnected(participantUsername: String) :
            Event("distance_learning.participant_disconnected", "participant" to participantUsername)
        class ParticipantScreenSharing(participantUsername: String) :
            Event("distance_learning.participant_screen_sharing", "participant" to participantUsername)
        class ToggleVideo(isOn: Boolean, participantUsername: String) :
            Event("distance_learning.toggle_video", "is_on" to isOn, "participant" to participantUsername)
        class ToggleAudio(isOn: Boolean, participantUsername: String) :
            Event("distance_learning.toggle_audio", "is_on" to isOn, "participant" to participantUsername)
        /**
         * The level is sent as its enum constant name, so the attribute is a string rather than
         * the enum itself.
         */
        class NetworkQualityChanged(participantUsername: String, networkLevel: NetworkQualityLevel) :
            Event("distance_learning.network_quality", "participant" to participantUsername, "level" to networkLevel.name)
        class TwilioError(error: String) :
            Event("distance_learning.twilio_error", "error" to error)
    }

    fun log(event: Event) {
        DatadogLogger.log(if (event is Event.TwilioError) Log.ERROR else Log.INFO, event.message, attributes = event.attributes)
    }
}
