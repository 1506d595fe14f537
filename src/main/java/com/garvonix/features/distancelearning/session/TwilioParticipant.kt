package com.garvonix.features.distancelearning.session

import com.twilio.video.AudioTrack
import com.twilio.video.LocalParticipant
import com.twilio.video.RemoteParticipant
import com.twilio.video.VideoTrack
import java.util.UUID

/**
 * One tile of a session: a participant with the tracks it shows. The local participant is made
 * before the room connects, so it has no identity until [setParticpant]; until then it is known by
 * its [uuid]. Two participants with one identity are equal.
 */
class TwilioParticipant() {

    constructor(remoteParticipant: RemoteParticipant) : this() {
        identity = remoteParticipant.identity
    }

    val uuid: String = UUID.randomUUID().toString()
    var identity: String? = null
        private set
    var audioTrack: AudioTrack? = null
    var videoTrack: VideoTrack? = null
    var screenTrack: VideoTrack? = null
    var isVideoMirrored: Boolean = false

    /** Muted while there is no audio track or it is off. */
    val isMuted: Boolean
        get() = audioTrack?.isEnabled != true

    fun setParticpant(localParticipant: LocalParticipant?) {
        identity = localParticipant?.identity
    }

    override fun equals(other: Any?): Boolean =
        other is TwilioParticipant && (identity?.let { it == other.identity } ?: (uuid == other.uuid))

    override fun hashCode(): Int = identity?.hashCode() ?: uuid.hashCode()
}
