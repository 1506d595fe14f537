package com.garvonix.features.distancelearning.session

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvonix.databinding.ActivitySessionBinding
import com.garvonix.databinding.FragmentSessionRoomBinding
import com.garvonix.features.distancelearning.DistanceLearningDataDogTracker
import com.garvonix.features.distancelearning.TwilioAudioAndVideoManager
import com.garvonix.users.UserWrapper
import com.twilio.video.ConnectOptions
import com.twilio.video.Room
import com.twilio.video.Video

/**
 * The screen of a live distance-learning video session: it joins the session's video room (named
 * by the session id) as the signed-in user, with this device's microphone and camera, and shows a
 * tile for each participant. Leaving, or the room ending, closes it. A shake on it opens the
 * session's feedback form (RageDetector) rather than the bug report.
 */
class SessionActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_SESSION_ID = "session_id"

        @JvmStatic
        fun getIntent(context: Context, sessionId: String): Intent =
            Intent(context, SessionActivity::class.java).putExtra(EXTRA_SESSION_ID, sessionId)
    }

    private var room: Room? = null
    private var audioAndVideo: TwilioAudioAndVideoManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySessionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val sessionId = intent.getStringExtra(EXTRA_SESSION_ID) ?: return finish()
        val roomBinding = FragmentSessionRoomBinding.inflate(layoutInflater, binding.container, true)

        val roomListener = TwilioRoomListener()
        val adapter = SessionRoomAdapter(roomListener, DistanceLearningDataDogTracker())
        val manager = TwilioAudioAndVideoManager(this)
        audioAndVideo = manager
        adapter.loadLocalParticipant(manager)
        roomBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        roomBinding.recyclerView.adapter = adapter
        adapter.events.observe(this) { event ->
            roomBinding.sessionReconnectingWarning.visibility =
                if (event is SessionRoomAdapter.RoomEvent.Reconnecting) View.VISIBLE else View.GONE
            if (event is SessionRoomAdapter.RoomEvent.Disconnected) finish()
        }
        roomBinding.sessionLeaveButton.setOnClickListener { room?.disconnect() }

        // The participant's identity is the user's id; the stand-in room grants it.
        val options = ConnectOptions.Builder(UserWrapper.getInstance().userIdAsString)
            .roomName(sessionId)
            .build()
        room = Video.connect(this, options, roomListener)
    }

    override fun onDestroy() {
        room?.disconnect()
        audioAndVideo?.release()
        super.onDestroy()
    }
}
