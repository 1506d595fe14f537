// Stand-in for the Twilio Video SDK's com.twilio.video.RemoteParticipant (the SDK is not rebuilt):
// another participant of the room. Its published tracks are subscribed to at once; the listener
// hears of each (those published before it was set, once it is set), on the main thread.
package com.twilio.video

class RemoteParticipant internal constructor(val identity: String, published: List<Any>) {

    interface Listener {
        fun onAudioTrackPublished(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication)
        fun onAudioTrackUnpublished(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication)
        fun onAudioTrackSubscribed(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication, remoteAudioTrack: RemoteAudioTrack)
        fun onAudioTrackSubscriptionFailed(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication, twilioException: TwilioException)
        fun onAudioTrackUnsubscribed(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication, remoteAudioTrack: RemoteAudioTrack)
        fun onAudioTrackEnabled(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication)
        fun onAudioTrackDisabled(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication)
        fun onVideoTrackPublished(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication)
        fun onVideoTrackUnpublished(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication)
        fun onVideoTrackSubscribed(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication, remoteVideoTrack: RemoteVideoTrack)
        fun onVideoTrackSubscriptionFailed(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication, twilioException: TwilioException)
        fun onVideoTrackUnsubscribed(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication, remoteVideoTrack: RemoteVideoTrack)
        fun onVideoTrackEnabled(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication)
        fun onVideoTrackDisabled(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication)
        fun onVideoTrackSwitchedOff(remoteParticipant: RemoteParticipant, remoteVideoTrack: RemoteVideoTrack)
        fun onVideoTrackSwitchedOn(remoteParticipant: RemoteParticipant, remoteVideoTrack: RemoteVideoTrack)
        fun onDataTrackPublished(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication)
        fun onDataTrackUnpublished(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication)
        fun onDataTrackSubscribed(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication, remoteDataTrack: RemoteDataTrack)
        fun onDataTrackSubscriptionFailed(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication, twilioException: TwilioException)
        fun onDataTrackUnsubscribed(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication, remoteDataTrack: RemoteDataTrack)
        fun onNetworkQualityLevelChanged(remoteParticipant: RemoteParticipant, networkQualityLevel: NetworkQualityLevel)
    }

    private var listener: Listener? = null
    private val audio = mutableListOf<RemoteAudioTrackPublication>()
    private val video = mutableListOf<RemoteVideoTrackPublication>()

    init {
        published.forEach { add(it) }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
        audio.forEach { subscribed(it) }
        video.forEach { subscribed(it) }
    }

    internal fun publish(track: Any) {
        add(track)?.let { subscribed(it) }
    }

    /**
     * The remote track copies the local track's name and enabled flag once, at publish time; later
     * enable() calls on the local track are never passed on, so the enabled and disabled callbacks
     * never fire here, unlike the SDK, which reports such changes. Data tracks and any other type
     * give null and reach no callback.
     */
    private fun add(track: Any): Any? = when (track) {
        is LocalAudioTrack -> RemoteAudioTrackPublication(RemoteAudioTrack(track.name, track.isEnabled)).also { audio.add(it) }
        is LocalVideoTrack -> RemoteVideoTrackPublication(RemoteVideoTrack(track.name, track.isEnabled)).also { video.add(it) }
        else -> null
    }

    /**
     * Publication and subscription are reported together in one posted task, with no failure path,
     * whereas the SDK subscribes as a separate step that can end in the subscription-failed
     * callbacks.
     */
    private fun subscribed(publication: Any) {
        val listener = listener ?: return
        Video.main.post {
            when (publication) {
                is RemoteAudioTrackPublication -> {
                    listener.onAudioTrackPublished(this, publication)
                    listener.onAudioTrackSubscribed(this, publication, publication.remoteAudioTrack!!)
                }
                is RemoteVideoTrackPublication -> {
                    listener.onVideoTrackPublished(this, publication)
                    listener.onVideoTrackSubscribed(this, publication, publication.remoteVideoTrack!!)
                }
            }
        }
    }
}
