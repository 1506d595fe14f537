/*
 * Keeps a RecyclerView of session participants, the local user plus remote Twilio participants, in
 * step with room and track events, and shows each one as a video tile. The init block installs two
 * callbacks. Room events add, remove or reload entries, and per-participant events swap audio,
 * camera or screen tracks. Every handler changes the shared participants list in place, logs to
 * the optional tracker, and then notifies the adapter at the affected positions. Disconnect,
 * reconnect and page-count changes are published to observers through events. loadLocalParticipant
 * is expected to run before the room connects, because loadRoom writes back into the local
 * participant's existing slot.
 */
package com.garvonix.features.distancelearning.session

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.features.distancelearning.DistanceLearningDataDogTracker
import com.garvonix.features.distancelearning.SessionVideoLayout
import com.garvonix.features.distancelearning.TwilioAudioAndVideoManager
import com.twilio.video.AudioTrack
import com.twilio.video.CameraCapturer
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteParticipant
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.VideoTrack
import com.twilio.video.VideoView

/**
 * Positions in participants are the adapter positions, so every structural change below is
 * followed by the matching notify call.
 */
class SessionRoomAdapter(
    private val roomListener: TwilioRoomListener,
    private val dataDogTracker: DistanceLearningDataDogTracker?,
    private val remoteParticipantListener: RemoteParticipantListener = RemoteParticipantListener(),
    private val participants: MutableList<TwilioParticipant> = mutableListOf()
) : RecyclerView.Adapter<SessionRoomAdapter.ParticipantViewHolder>() {

    /**
     * UpdatePageCount is sent after each change to the list's size, and after every loadRoom.
     */
    sealed class RoomEvent {
        class Disconnected(val exception: TwilioException?) : RoomEvent()
        class Reconnecting(val exception: TwilioException) : RoomEvent()
        class UpdatePageCount(val pageCount: Int) : RoomEvent()
    }

    /**
     * Values are set with MutableLiveData.setValue, which must run on the main thread, so both
     * listener callbacks are expected to arrive there.
     */
    private val _events = MutableLiveData<RoomEvent>()
    val events: LiveData<RoomEvent> = _events
    /**
     * A single instance is kept for the adapter's life. Its uuid locates its slot in participants,
     * and the reload and switch methods change its fields in place.
     */
    val localParticipant: TwilioParticipant = TwilioParticipant()

    override fun getItemCount(): Int = participants.size

    init {
        roomListener.setCallBack { event ->
            when (event) {
                is TwilioRoomListener.RoomEvent.Connected -> loadRoom(
                    event.room,
                    event.isReconnected
                )
                is TwilioRoomListener.RoomEvent.Disconnected -> {
                    dataDogTracker?.log(
                        DistanceLearningDataDogTracker.Event.RoomDisconnected(
                            event.roomName,
                            event.exception?.localizedMessage
                        )
                    )
                    _events.value = RoomEvent.Disconnected(event.exception)
                }
                is TwilioRoomListener.RoomEvent.Reconnecting -> {
                    // localizedMessage can be null, so a fixed text is logged instead.
                    val exceptionLocalizedMessage = event.exception.localizedMessage ?: "Unknown error message"
                    dataDogTracker?.log(
                        DistanceLearningDataDogTracker.Event.RoomReconnecting(
                            event.roomName,
                            exceptionLocalizedMessage
                        )
                    )
                    _events.value = RoomEvent.Reconnecting(event.exception)
                }
                is TwilioRoomListener.RoomEvent.AddParticipant -> {
                    dataDogTracker?.log(
                        DistanceLearningDataDogTracker.Event.ParticipantAdded(
                            event.participant.identity
                        )
                    )
                    addParticipant(event.participant)
                }
                is TwilioRoomListener.RoomEvent.RemoveParticipant -> {
                    dataDogTracker?.log(
                        DistanceLearningDataDogTracker.Event.ParticipantDisconnected(
                            event.idenity
                        )
                    )
                    removeParticipant(event.idenity)
                }
            }
        }

        remoteParticipantListener.callback = { event ->
            when (event) {
                is RemoteParticipantListener.Event.OnScreenShareStarted -> {
                    updateRemoteParticipant(event.identity, event.screenTrack)
                }
                is RemoteParticipantListener.Event.OnScreenShareStopped -> {
                    updateRemoteParticipant(
                        event.identity,
                        participants.first { it.identity == event.identity }.screenTrack,
                        isUnsubscribed = true
                    )
                }
                is RemoteParticipantListener.Event.OnAudioTrackChanged -> {
                    updateRemoteParticipant(event.identity, event.audioTrack)
                }
                is RemoteParticipantListener.Event.OnVideoTrackChanged -> {
                    updateRemoteParticipant(
                        event.identity,
                        event.videoTrack,
                        event.isUnsubscribe
                    )
                }
                is RemoteParticipantListener.Event.OnLogVideoToggled -> {
                    dataDogTracker?.log(
                        DistanceLearningDataDogTracker.Event.ToggleVideo(
                            isOn = event.isOn,
                            participantUsername = event.identity
                        )
                    )
                }
                is RemoteParticipantListener.Event.OnLogAudioToggled -> {
                    dataDogTracker?.log(
                        DistanceLearningDataDogTracker.Event.ToggleAudio(
                            isOn = !event.isMuted,
                            participantUsername = event.identity
                        )
                    )
                }
                is RemoteParticipantListener.Event.OnLogException -> {
                    val localizedMessage = event.exception.localizedMessage ?: ""
                    dataDogTracker?.log(
                        DistanceLearningDataDogTracker.Event.TwilioError(
                            localizedMessage
                        )
                    )
                }
                is RemoteParticipantListener.Event.OnLogNetworkQuality -> {
                    dataDogTracker?.log(
                        DistanceLearningDataDogTracker.Event.NetworkQualityChanged(
                            event.identity,
                            event.networkLevel
                        )
                    )
                }
            }
        }
    }

    /**
     * Looks up the identity first, so a repeated AddParticipant event neither adds a second tile
     * nor attaches the listener twice.
     */
    private fun addParticipant(remoteParticipant: RemoteParticipant) {
        val exist = participants.firstOrNull { it.identity == remoteParticipant.identity }

        if (exist == null) {
            remoteParticipant.setListener(remoteParticipantListener)
            participants.add(TwilioParticipant(remoteParticipant))
            // The new entry is appended, so its position is the last index.
            notifyItemInserted(participants.size - 1)
            _events.value = RoomEvent.UpdatePageCount(pageCount())
        }
    }

    private fun loadRoom(room: Room, isReconnected: Boolean) {
        // The local slot is found before anything is changed. If loadLocalParticipant never ran,
        // the index is -1 and the assignment below throws.
        val localParticipantIndex =
            participants.indexOfFirst { it.uuid == localParticipant.uuid }

        // Binds the room's local participant first, then publishes whichever of the already
        // created tracks are local tracks. The safe casts skip tracks that are null or not local.
        localParticipant.setParticpant(room.localParticipant)

        (localParticipant.audioTrack as? LocalAudioTrack)?.let {
            room.localParticipant?.publishTrack(it)
        }

        (localParticipant.videoTrack as? LocalVideoTrack)?.let {
            room.localParticipant?.publishTrack(it)
        }

        // Stores the same instance back at its existing position, which keeps the local tile where
        // it was.
        participants[localParticipantIndex] = localParticipant

        val logEvent = if (isReconnected) {
            DistanceLearningDataDogTracker.Event.RoomDidReconnect(room.name)
        } else {
            DistanceLearningDataDogTracker.Event.RoomConnected(
                room.name,
                room.remoteParticipants.size
            )
        }
        this.dataDogTracker?.log(logEvent)

        // Attaches the listener to every remote participant in the room. minus then drops wrappers
        // equal to entries already listed, so what a reconnect re-adds depends on
        // TwilioParticipant's equality.
        participants.addAll(room.remoteParticipants.map {
            it.setListener(remoteParticipantListener)
            TwilioParticipant(it)
        }.minus(participants))

        // A full refresh is used because both the local slot and an appended range may have
        // changed.
        notifyDataSetChanged()

        _events.value = RoomEvent.UpdatePageCount(pageCount())
    }

    /**
     * Ceiling division by ITEMS_PER_PAGE. For example, 5 participants give 5/2 = 2 plus 1 for the
     * remainder, so 3 pages; 4 give 2 pages; 0 give 0.
     */
    private fun pageCount(): Int {
        val size = participants.size
        return size / ITEMS_PER_PAGE + if (size % ITEMS_PER_PAGE > 0) 1 else 0
    }

    private fun removeParticipant(identity: String) {
        // The identity must be present. Otherwise index is -1 and removeAt throws.
        val index = participants.indexOfFirst { it.identity == identity }
        participants.removeAt(index)
        notifyItemRemoved(index)
        _events.value = RoomEvent.UpdatePageCount(pageCount())
    }

    /**
     * Rebinds only the local tile, and does nothing while the local participant is not in the
     * list.
     */
    private fun updateParticipant() {
        val localParticipantIndex =
            participants.indexOfFirst { it.uuid == localParticipant.uuid }

        if (localParticipantIndex >= 0) {
            participants[localParticipantIndex] = localParticipant
            notifyItemChanged(localParticipantIndex)
        }
    }

    private fun updateRemoteParticipant(identity: String, audioTrack: AudioTrack?) {
        val remoteParticipantIndex =
            participants.indexOfFirst { it.identity == identity }

        // The identity must already be listed, or the -1 index makes this lookup throw.
        val remoteParticipant = participants[remoteParticipantIndex]
        remoteParticipant.audioTrack = audioTrack

        participants[remoteParticipantIndex] = remoteParticipant
        notifyItemChanged(remoteParticipantIndex)
    }

    /**
     * Handles both camera and screen tracks, telling them apart by track name. With isUnsubscribed
     * the chosen field is cleared rather than set.
     */
    private fun updateRemoteParticipant(
        identity: String,
        videoTrack: VideoTrack?,
        isUnsubscribed: Boolean = false
    ) {
        val remoteParticipantIndex =
            participants.indexOfFirst { it.identity == identity }

        val remoteParticipant = participants[remoteParticipantIndex]

        // Check if the videoTrack is a screen track or not
        if (videoTrack?.name?.contains(SCREEN_TRACK_NAME) == true) {
            // Logs screen sharing only when it starts, not when it stops.
            if (isUnsubscribed.not()) {
                dataDogTracker?.log(
                    DistanceLearningDataDogTracker.Event.ParticipantScreenSharing(
                        identity
                    )
                )
            }
            remoteParticipant.screenTrack = if (isUnsubscribed) null else videoTrack
        } else {
            remoteParticipant.videoTrack = if (isUnsubscribed) null else videoTrack
        }

        participants[remoteParticipantIndex] = remoteParticipant
        notifyItemChanged(remoteParticipantIndex)
    }

    /**
     * Used after the local audio track is recreated or released, so only the local tile is
     * redrawn.
     */
    fun reloadLocalParticipant(audioTrack: LocalAudioTrack?) {
        localParticipant.audioTrack = audioTrack
        updateParticipant()
    }

    fun reloadLocalParticipant(videoTrack: LocalVideoTrack?) {
        localParticipant.videoTrack = videoTrack
        updateParticipant()
    }

    /**
     * Must be called once before connecting. It appends without checking for an existing entry,
     * and loadRoom depends on the slot it creates. Mirroring starts on only when the front camera
     * is the source.
     */
    fun loadLocalParticipant(audioVideoManager: TwilioAudioAndVideoManager) {
        localParticipant.audioTrack = audioVideoManager.localAudioTrack
        localParticipant.videoTrack = audioVideoManager.localVideoTrack
        localParticipant.isVideoMirrored =
            audioVideoManager.cameraSource == CameraCapturer.CameraSource.FRONT_CAMERA
        participants.add(localParticipant)
    }

    /**
     * Lets a camera switch update mirroring without rebuilding the tracks.
     */
    fun switchLocalParticipantCamera(isMirrored: Boolean) {
        localParticipant.isVideoMirrored = isMirrored
        updateParticipant()
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        holder.onBindParticipant(participants[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val view = parent.inflate(R.layout.participant_view_item)
        return ParticipantViewHolder(view)
    }

    /**
     * Looks up both views once per holder, so binding does no extra searches beyond the inner
     * video view.
     */
    class ParticipantViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        private val muteIcon: ImageButton
        private val videoView: SessionVideoLayout

        init {
            muteIcon = view.findViewById(R.id.muteIcon)
            videoView = view.findViewById(R.id.videoView)
        }

        /**
         * The mute icon is shown only when the participant is muted. Mirroring follows the
         * participant's flag whichever track is drawn.
         */
        fun onBindParticipant(participant: TwilioParticipant) {
            muteIcon.visibility = if (participant.isMuted) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val twilioVideoView = videoView.findViewById<VideoView>(R.id.sessionUserVideo)
            twilioVideoView.setMirror(participant.isVideoMirrored)

            // A screen share, when present, takes priority over the camera track in the same tile.
            if (participant.screenTrack != null) {
                videoView.renderVideoTrack(participant.screenTrack)
            } else {
                videoView.renderVideoTrack(participant.videoTrack)
            }
        }
    }

    companion object {
        /**
         * Two tiles per page, which is the divisor used by pageCount.
         */
        const val ITEMS_PER_PAGE = 2
        const val SCREEN_TRACK_NAME = "screen"
    }
}
