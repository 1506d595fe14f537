/*
 * Turns Twilio Video remote-participant notifications into `Event` objects passed to one optional
 * callback. Each handled notification emits one or two events: sometimes a log event (toggle,
 * exception or network quality), and usually a track-changed event with the participant identity
 * and a track or null. Video tracks whose name contains "screen" produce screen-share start and
 * stop events instead of video events. Publish and unpublish notifications and every data-track
 * notification are ignored. Nothing is emitted while `callback` is null.
 */
package com.garvonix.features.distancelearning.session

import com.twilio.video.NetworkQualityLevel
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.TwilioException

class RemoteParticipantListener : RemoteParticipant.Listener {

    /**
     * The only consumer of events; assigning a new function replaces the old one, and null makes
     * every handler drop its events.
     */
    var callback: ((Event) -> Unit)? = null

    override fun onAudioTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        // Reading the property once into a local stops the two events from going to different
        // functions if `callback` is reassigned between them, and returns early when it is null.
        val callback = this.callback ?: return
        // `isMuted` is false only when the publication has a subscribed track that reports
        // enabled; a null track (not subscribed) counts as muted.
        callback.invoke(
            Event.OnLogAudioToggled(
                isMuted = remoteAudioTrackPublication.remoteAudioTrack?.isEnabled != true,
                identity = remoteParticipant.identity
            )
        )
        // Sends the publication's current track, possibly null, so the consumer can rebind or
        // clear audio for this identity.
        callback.invoke(
            Event.OnAudioTrackChanged(
                identity = remoteParticipant.identity,
                audioTrack = remoteAudioTrackPublication.remoteAudioTrack
            )
        )
    }

    override fun onAudioTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        val callback = this.callback ?: return
        // Same calculation as in the disabled handler, so the muted flag comes from the track's
        // state, not from which handler fired.
        callback.invoke(
            Event.OnLogAudioToggled(
                isMuted = remoteAudioTrackPublication.remoteAudioTrack?.isEnabled != true,
                identity = remoteParticipant.identity
            )
        )
        callback.invoke(
            Event.OnAudioTrackChanged(
                identity = remoteParticipant.identity,
                audioTrack = remoteAudioTrackPublication.remoteAudioTrack
            )
        )
    }

    override fun onAudioTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        // unused
    }

    override fun onAudioTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack
    ) {
        // Uses the subscribed track passed in, not the publication's track, and emits no log
        // event.
        callback?.invoke(
            Event.OnAudioTrackChanged(
                identity = remoteParticipant.identity,
                audioTrack = remoteAudioTrack
            )
        )
    }

    override fun onAudioTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        twilioException: TwilioException
    ) {
        val callback = this.callback ?: return
        // The exception is logged before the track event, so consumers see the failure first.
        callback.invoke(
            Event.OnLogException(twilioException)
        )
        // Reports whatever track the publication holds after the failure, which may be null.
        callback.invoke(
            Event.OnAudioTrackChanged(
                identity = remoteParticipant.identity,
                audioTrack = remoteAudioTrackPublication.remoteAudioTrack
            )
        )
    }

    override fun onAudioTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        // unused
    }

    override fun onAudioTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack
    ) {
        // Passes null explicitly so the consumer drops its reference to this participant's audio.
        callback?.invoke(
            Event.OnAudioTrackChanged(
                identity = remoteParticipant.identity,
                audioTrack = null
            )
        )
    }

    override fun onDataTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication
    ) {
        // unused
    }

    override fun onDataTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack
    ) {
        // unused
    }

    override fun onDataTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        twilioException: TwilioException
    ) {
        // unused
    }

    override fun onDataTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication
    ) {
        // unused
    }

    override fun onDataTrackUnsubscribed(
        emoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack
    ) {
        // unused
    }

    override fun onNetworkQualityLevelChanged(
        remoteParticipant: RemoteParticipant,
        networkQualityLevel: NetworkQualityLevel
    ) {
        // Log-only: network quality changes never produce a track event.
        callback?.invoke(
            Event.OnLogNetworkQuality(
                networkLevel = networkQualityLevel,
                identity = remoteParticipant.identity
            )
        )
    }

    override fun onVideoTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        // Unlike the switched-off handler, enable and disable only forward the publication's
        // track, possibly null, with no log event.
        callback?.invoke(
            Event.OnVideoTrackChanged(
                identity = remoteParticipant.identity,
                videoTrack = remoteVideoTrackPublication.remoteVideoTrack
            )
        )
    }

    override fun onVideoTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        callback?.invoke(
            Event.OnVideoTrackChanged(
                identity = remoteParticipant.identity,
                videoTrack = remoteVideoTrackPublication.remoteVideoTrack
            )
        )
    }

    override fun onVideoTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        // unused
    }

    override fun onVideoTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack
    ) {
        // This is a case-sensitive substring test on the track name. For example, "screen-1" and
        // "myscreen" start a screen share, while "Screen" is treated as a camera track.
        callback?.invoke(
            if (remoteVideoTrack.name.contains("screen")) {
                Event.OnScreenShareStarted(
                    identity = remoteParticipant.identity,
                    screenTrack = remoteVideoTrack
                )
            } else {
                Event.OnVideoTrackChanged(
                    identity = remoteParticipant.identity,
                    videoTrack = remoteVideoTrack
                )
            }
        )
    }

    override fun onVideoTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        twilioException: TwilioException
    ) {
        val callback = this.callback ?: return
        // Same order as the audio failure path: the exception is logged first, then the
        // publication's possibly null track is reported.
        callback.invoke(
            Event.OnLogException(twilioException)
        )
        callback.invoke(
            Event.OnVideoTrackChanged(
                identity = remoteParticipant.identity,
                videoTrack = remoteVideoTrackPublication.remoteVideoTrack
            )
        )
    }

    override fun onVideoTrackSwitchedOff(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrack: RemoteVideoTrack
    ) {
        val callback = this.callback ?: return
        // `isOn` is read from the track's `isEnabled`, not from whether it was switched on or off.
        // The on and off handlers are therefore identical.
        callback.invoke(
            Event.OnLogVideoToggled(
                isOn = remoteVideoTrack.isEnabled,
                identity = remoteParticipant.identity
            )
        )
        callback.invoke(
            Event.OnVideoTrackChanged(
                identity = remoteParticipant.identity,
                videoTrack = remoteVideoTrack
            )
        )
    }

    override fun onVideoTrackSwitchedOn(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrack: RemoteVideoTrack
    ) {
        val callback = this.callback ?: return
        // Mirrors the switched-off handler exactly; the consumer distinguishes the cases only by
        // the track's state.
        callback.invoke(
            Event.OnLogVideoToggled(
                isOn = remoteVideoTrack.isEnabled,
                identity = remoteParticipant.identity
            )
        )
        callback.invoke(
            Event.OnVideoTrackChanged(
                identity = remoteParticipant.identity,
                videoTrack = remoteVideoTrack
            )
        )
    }

    override fun onVideoTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        // unused
    }

    override fun onVideoTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack
    ) {
        // Uses the same "screen" name test as subscription, so a track starts and stops through
        // the same event family.
        callback?.invoke(
            if (remoteVideoTrack.name.contains("screen")) {
                // A screen-share stop carries only the identity; the consumer must find the track
                // it stored from the start event.
                Event.OnScreenShareStopped(
                    identity = remoteParticipant.identity
                )
            } else {
                // Unlike audio, which sends null on unsubscribe, video keeps the track reference
                // and sets `isUnsubscribe`. The consumer must check this flag to tell removal
                // apart from a state change.
                Event.OnVideoTrackChanged(
                    identity = remoteParticipant.identity,
                    videoTrack = remoteVideoTrack,
                    isUnsubscribe = true
                )
            }
        )
    }

    /**
     * A closed set of events, so a `when` over `Event` can be exhaustive. Adding a subclass forces
     * every exhaustive `when` to handle it.
     */
    sealed class Event {

        /**
         * The track is declared nullable, but the only construction here passes the non-null
         * subscribed track.
         */
        class OnScreenShareStarted(
            val identity: String,
            val screenTrack: RemoteVideoTrack?
        ) : Event()

        class OnScreenShareStopped(
            val identity: String,
        ) : Event()

        /**
         * `isUnsubscribe` defaults to false and is set true only from `onVideoTrackUnsubscribed`
         * for non-screen tracks. `videoTrack` can be null when it comes from a publication.
         */
        class OnVideoTrackChanged(
            val identity: String,
            val videoTrack: RemoteVideoTrack?,
            val isUnsubscribe: Boolean = false
        ) : Event()

        /**
         * Reflects `isEnabled` of the track at notification time.
         */
        class OnLogVideoToggled(
            val isOn: Boolean,
            val identity: String
        ) : Event()

        /**
         * A null `audioTrack` means the participant has no usable audio track: it is unsubscribed,
         * or the publication holds no track.
         */
        class OnAudioTrackChanged(
            val identity: String,
            val audioTrack: RemoteAudioTrack?
        ) : Event()

        /**
         * True when the track is missing or disabled; see the handlers for the derivation.
         */
        class OnLogAudioToggled(
            val isMuted: Boolean,
            val identity: String
        ) : Event()

        class OnLogException(
            val exception: TwilioException
        ) : Event()

        /**
         * Carries the SDK's quality level unchanged, with the identity of the participant it
         * applies to.
         */
        class OnLogNetworkQuality(
            val networkLevel: NetworkQualityLevel,
            val identity: String
        ) : Event()
    }
}
