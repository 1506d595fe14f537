package com.garvonix.features.distancelearning.waiting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garvonix.databinding.ActivityWaitingRoomBinding
import com.garvonix.databinding.FragmentWaitingRoomBinding
import com.garvonix.features.distancelearning.session.SessionActivity

/**
 * The waiting room of a distance-learning video session, opened from a video/<session id> link.
 * The session id it was opened for travels in its intent; Join opens the session's screen for it.
 */
class WaitingRoomActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_SESSION_ID = "session_id"

        @JvmStatic
        fun getIntent(context: Context, sessionId: String): Intent =
            Intent(context, WaitingRoomActivity::class.java).putExtra(EXTRA_SESSION_ID, sessionId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWaitingRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val room = FragmentWaitingRoomBinding.inflate(layoutInflater, binding.container, true)
        val sessionId = intent.getStringExtra(EXTRA_SESSION_ID)
        room.waitingRoomBackButton.setOnClickListener { finish() }
        room.waitingRoomJoinButton.setOnClickListener {
            sessionId?.let { startActivity(SessionActivity.getIntent(this, it)) }
        }
    }
}
