/*
 * Activity that displays a phone call's details and note, and saves an edited note. getIntent
 * packs two parcelables, which onCreate reads back to fill the views and wire Save. saveNote sends
 * the note through the GraphQL client on the lifecycle scope. If the save succeeds, it finishes
 * with RESULT_OK; otherwise, it re-enables Save and shows the error.
 */
package com.garvonix.features.notes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.api.Input
import com.garvonix.databinding.FragmentCallNotesBinding
import com.garvonix.models.CallDetails
import com.garvonix.models.PhoneCallNote
import com.garvonix.network.Error
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.Success
import com.garvonix.network.graphql.AddNoteMutation
import com.garvonix.network.performRequest
import kotlinx.coroutines.launch
import type.UpdatePhoneCallInput

/**
 * Shows the notes of one phone call: who was called, when and for how long, with the call's note
 * text and reasons. Save stores the note written here on the call (AddNoteMutation) and closes
 * the screen; the reasons are only shown, as that operation carries none.
 */
class CallNotesActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_PARENT_PHONE_CALL = "parent_phone_call"
        private const val EXTRA_CALL_DETAILS = "call_details"

        /**
         * The extra keys here are the ones onCreate reads, so they must change together.
         */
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

        // Either extra may be null when the intent was not built by getIntent; the code below then
        // shows less instead of failing.
        @Suppress("DEPRECATION")
        val phoneCall = intent.getParcelableExtra<PhoneCallNote>(EXTRA_PARENT_PHONE_CALL)
        @Suppress("DEPRECATION")
        val details = intent.getParcelableExtra<CallDetails>(EXTRA_CALL_DETAILS)

        details?.let {
            // Only present values become lines: a null callee name or start time is skipped. The
            // duration always adds a line; for example, 125 seconds shows as 02:05.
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
        val reasons = summary?.reasons.orEmpty()
        binding.notesReasonsPicker.text = reasons.joinToString(", ")
        binding.notesReasonsPicker.visibility = if (reasons.isEmpty()) View.GONE else View.VISIBLE
        // Reasons are shown read-only and hidden when there are none.
        binding.notesReasonsPicker.isEnabled = false
        val callUuid = summary?.uuid
        // Without a call uuid there is nothing to save the note on, so Save is hidden and the
        // click does nothing.
        binding.saveButton.visibility = if (callUuid == null) View.GONE else View.VISIBLE
        binding.saveButton.setOnClickListener { callUuid?.let { saveNote(binding, it) } }
    }

    private fun saveNote(binding: FragmentCallNotesBinding, callUuid: String) {
        // Disabled before sending so a second tap cannot start another mutation while one is in
        // flight; only a failure re-enables it.
        binding.saveButton.isEnabled = false
        val input = UpdatePhoneCallInput(uuid = callUuid, note = Input.optional(binding.notesEditText.text.toString()))
        // lifecycleScope cancels this coroutine if the activity is destroyed before the reply
        // arrives; then neither finish nor the toast runs.
        lifecycleScope.launch {
            val result = RemindGraphQLClient.apolloClient.mutate(AddNoteMutation(input)).performRequest()
            // A null error means success, meaning the mutation returned no error. A transport
            // failure without a message becomes "", so it still counts as an error.
            val error = when (result) {
                is Success -> result.successValue.updatePhoneCall.error?.message
                is Error -> result.failureValue.localizedMessage ?: ""
            }
            if (error == null) {
                setResult(RESULT_OK)
                finish()
            } else {
                binding.saveButton.isEnabled = true
                Toast.makeText(this@CallNotesActivity, error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
