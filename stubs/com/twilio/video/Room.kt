// Stand-in for the Twilio Video SDK's com.twilio.video.Room (the SDK is not rebuilt): one
// participant's connection to a room of the stand-in's Video. It knows its local participant once
// connected, and the other participants present.
package com.twilio.video

class Room internal constructor(val name: String, internal val identity: String, internal val listener: Listener) {

    enum class State { CONNECTING, CONNECTED, RECONNECTING, DISCONNECTED }

    interface Listener {
        fun onConnected(room: Room)
        fun onConnectFailure(room: Room, twilioException: TwilioException)
        fun onReconnecting(room: Room, twilioException: TwilioException)
        fun onReconnected(room: Room)
        fun onDisconnected(room: Room, twilioException: TwilioException?)
        fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant)
        fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant)
    }

    var state: State = State.CONNECTING
        internal set

    var localParticipant: LocalParticipant? = null
        internal set

    private val remotes = LinkedHashMap<String, RemoteParticipant>()

    val remoteParticipants: List<RemoteParticipant>
        get() = ArrayList(remotes.values)

    fun disconnect() {
        if (state == State.DISCONNECTED) return
        val joined = state == State.CONNECTED
        state = State.DISCONNECTED
        Video.leave(this, joined)
    }

    internal fun addRemote(participant: RemoteParticipant) {
        remotes[participant.identity] = participant
    }

    internal fun remote(identity: String): RemoteParticipant? = remotes[identity]

    internal fun removeRemote(identity: String): RemoteParticipant? = remotes.remove(identity)
}
