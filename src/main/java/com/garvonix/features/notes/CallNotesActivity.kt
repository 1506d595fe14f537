package com.garvonix.features.notes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garvonix.databinding.FragmentCallNotesBinding
import com.garvonix.models.CallDetails
import com.garvonix.models.PhoneCallNote

/**
 * Shows the notes of one phone call: who was called, when and for how long, with the call's note
 * text and reasons. The app has no operation to store a note, so the screen only shows it.
 */
class CallNotesActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_PARENT_PHONE_CALL = "parent_phone_call"
        private const val EXTRA_CALL_DETAILS = "call_details"

        @JvmStatic
        fun getIntent(context: Context, parentPhoneCall: PhoneCallNote, callDetails: CallDetails): Intent =
            Intent(context, CallNotesActivity::class.java)
                .putExtra(EXTRA_PARENT_PHONE_CALL, parentPhoneCall)
                .putExtra(EXTRA_CALL_DETAILS, callDetails)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FragmentCallNotesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        @Suppress("DEPRECATION")
        val phoneCall = intent.getParcelableExtra<PhoneCallNote>(EXTRA_PARENT_PHONE_CALL)
        @Suppress("DEPRECATION")
        val details = intent.getParcelableExtra<CallDetails>(EXTRA_CALL_DETAILS)

        details?.let {
            listOfNotNull(
                it.calleeName,
                it.startTime?.let { start ->
                    DateUtils.formatDateTime(this, start.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
                },
                DateUtils.formatElapsedTime(it.callDurationSeconds.toLong())
            ).forEach { line ->
                binding.callDetailsView.addView(TextView(this).apply { text = line })
            }
        }

        val summary = phoneCall?.callDetails
        binding.notesEditText.setText(summary?.note.orEmpty())
        binding.notesEditText.isEnabled = false
        val reasons = summary?.reasons.orEmpty()
        binding.notesReasonsPicker.text = reasons.joinToString(", ")
        binding.notesReasonsPicker.visibility = if (reasons.isEmpty()) View.GONE else View.VISIBLE
        binding.notesReasonsPicker.isEnabled = false
        binding.saveButton.visibility = View.GONE
    }
}
