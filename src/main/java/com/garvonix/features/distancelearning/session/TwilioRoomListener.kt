/*
 * Maps the Room.Listener callbacks onto a smaller set of RoomEvents, delivered through one
 * optional callback. A first connection and a reconnection both become Connected, told apart by
 * isReconnected. A failed connect and a disconnect both become Disconnected, and the failed
 * connect always carries an exception. An arrival passes on the whole RemoteParticipant, but a
 * departure passes only its identity string.
 */
package com.garvonix.features.distancelearning.session

import com.twilio.video.RemoteParticipant
import com.twilio.video.Room
import com.twilio.video.TwilioException

/**
 * Hears the session's room and hands each change on as one [RoomEvent] to the callback set with
 * [setCallBack]. While none is set, events are dropped.
 */
class TwilioRoomListener : Room.Listener {

    sealed class RoomEvent {
        class Connected(val room: Room, val isReconnected: Boolean) : RoomEvent()
        class Disconnected(val roomName: String, val exception: TwilioException?) : RoomEvent()
        class Reconnecting(val roomName: String, val exception: TwilioException) : RoomEvent()
        class AddParticipant(val participant: RemoteParticipant) : RoomEvent()
        class RemoveParticipant(val idenity: String) : RoomEvent()
    }

    /**
     * Only one receiver is held, so a second setCallBack replaces the first rather than adding to
     * it.
     */
    private var callBack: ((RoomEvent) -> Unit)? = null

    fun setCallBack(callBack: (RoomEvent) -> Unit) {
        this.callBack = callBack
    }

    override fun onConnected(room: Room) {
        callBack?.invoke(RoomEvent.Connected(room, false))
    }

    /**
     * A failed first connect is reported as Disconnected, so a receiver cannot tell it apart from
     * a disconnect that carried an error.
     */
    override fun onConnectFailure(room: Room, twilioException: TwilioException) {
        callBack?.invoke(RoomEvent.Disconnected(room.name, twilioException))
    }

    override fun onReconnecting(room: Room, twilioException: TwilioException) {
        callBack?.invoke(RoomEvent.Reconnecting(room.name, twilioException))
    }

    override fun onReconnected(room: Room) {
        callBack?.invoke(RoomEvent.Connected(room, true))
    }

    override fun onDisconnected(room: Room, twilioException: TwilioException?) {
        callBack?.invoke(RoomEvent.Disconnected(room.name, twilioException))
    }

    override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) {
        callBack?.invoke(RoomEvent.AddParticipant(remoteParticipant))
    }

    override fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant) {
        callBack?.invoke(RoomEvent.RemoveParticipant(remoteParticipant.identity))
    }
}
