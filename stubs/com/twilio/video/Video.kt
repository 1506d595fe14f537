// Stand-in for the Twilio Video SDK's com.twilio.video.Video (the SDK is not rebuilt; Twilio Video is
// a media service): connect() joins a room that lives in this process. Rooms are kept by name; each
// connection is one participant, named by its access token (no grant is checked). Participants of
// one room see each other join, publish tracks and leave, through the listeners, on the main
// thread. No audio or video flows.
package com.twilio.video

import android.content.Context
import android.os.Handler
import android.os.Looper

object Video {

    internal val main = Handler(Looper.getMainLooper())
    private val rooms = HashMap<String, MutableList<Room>>()

    @JvmStatic
    fun connect(context: Context, connectOptions: ConnectOptions, roomListener: Room.Listener): Room {
        val room = Room(connectOptions.roomName, connectOptions.accessToken, roomListener)
        main.post { join(room) }
        return room
    }

    private fun join(room: Room) {
        if (room.state == Room.State.DISCONNECTED) return
        if (room.identity.isBlank() || room.name.isBlank()) {
            room.state = Room.State.DISCONNECTED
            room.listener.onConnectFailure(room, TwilioException(20101, "Invalid Access Token or room name"))
            return
        }
        val present = rooms.getOrPut(room.name) { mutableListOf() }
        room.localParticipant = LocalParticipant(room.identity, room)
        room.state = Room.State.CONNECTED
        for (other in present) {
            room.addRemote(RemoteParticipant(other.identity, other.localParticipant!!.published))
            val joined = RemoteParticipant(room.identity, emptyList())
            other.addRemote(joined)
            other.listener.onParticipantConnected(other, joined)
        }
        present.add(room)
        room.listener.onConnected(room)
    }

    internal fun published(room: Room, track: Any) {
        for (other in rooms[room.name].orEmpty()) {
            if (other !== room) other.remote(room.identity)?.publish(track)
        }
    }

    internal fun leave(room: Room, joined: Boolean) {
        main.post {
            val present = rooms[room.name] ?: mutableListOf()
            if (joined && present.remove(room)) {
                for (other in present) {
                    other.removeRemote(room.identity)?.let { other.listener.onParticipantDisconnected(other, it) }
                }
            }
            room.listener.onDisconnected(room, null)
        }
    }
}
