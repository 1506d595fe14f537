// Stand-in for the Twilio Video SDK's com.twilio.video.LocalParticipant (the SDK is not rebuilt):
// this device's participant in a connected room. A published track is offered to every other
// participant of the room.
package com.twilio.video

class LocalParticipant internal constructor(val identity: String, private val room: Room) {

    internal val published = mutableListOf<Any>()

    fun publishTrack(localAudioTrack: LocalAudioTrack): Boolean = publish(localAudioTrack)

    fun publishTrack(localVideoTrack: LocalVideoTrack): Boolean = publish(localVideoTrack)

    private fun publish(track: Any): Boolean {
        if (room.state != Room.State.CONNECTED || track in published) return false
        published.add(track)
        Video.published(room, track)
        return true
    }
}
