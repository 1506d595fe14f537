/*
 * Shows a dialog that records a short microphone clip to a file, lets the user play it back or
 * re-record it, and hands the file path back to the caller. Button clicks go through onClick into
 * start and stop methods for MediaRecorder and MediaPlayer. Each start method creates a
 * CountDownTimer that moves the progress bar forward in fixed steps. Each stop method releases its
 * media object, cancels the timer and calls switchVisualState, which sets which buttons are
 * visible. retainInstance keeps the fields across configuration changes, so onViewCreated can
 * restore the buttons and progress bar for the state that was active.
 */
package com.garvonix.ui.fragments.annoucement

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.core.RmdLog
import com.garvonix.databinding.FragmentAudioNotesBinding
import com.garvonix.ui.fragments.BaseDialogFragment

import java.io.File
import java.io.IOException

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class RecordVoiceClipFragment : BaseDialogFragment(), View.OnClickListener {
    /**
     * Each value maps in switchVisualState to a set of visible buttons; Unknown changes nothing
     * and is only the initial value until onCreateView sets Record.
     */
    sealed class VisualState {
        object Unknown : VisualState()
        object Record : VisualState()
        object Recording : VisualState()
        object Play : VisualState()
        object Playing : VisualState()
    }

    sealed class Events {
        /**
         * Carries the recorded file path and is posted to events when the user attaches the clip.
         */
        class Done(val filePath: String) : Events()
    }

    /**
     * onAttach takes this from the target fragment, or else from the host context, unless
     * setRecordVoiceClipListener already supplied one.
     */
    interface RecordVoiceClipInterface {
        fun onAttachAudioNote(path: String?)
    }

    private lateinit var binding: FragmentAudioNotesBinding

    /**
     * Only the attach branch of onClick writes here; observers get the read-only events view.
     */
    private var _events: MutableLiveData<Events> = SingleLiveEvent()
    val events: LiveData<Events> = _events

    private var currentVisualState: VisualState = VisualState.Unknown

    /**
     * Absolute path of the .m4a clip; recording, playback and the re-record deletion all use this
     * one path, so a new recording replaces the old file.
     */
    private var mFileName: String? = null
    private var mRecorder: MediaRecorder? = null
    var mPlayer: MediaPlayer? = null
    var timer: CountDownTimer? = null
    /**
     * Last value a timer tick wrote to the bar; kept so onViewCreated can restore the bar
     * mid-recording after the view is rebuilt.
     */
    private var progress = 0
    private var listener: RecordVoiceClipInterface? = null

    /**
     * The UI switches to Playing before preparing; if setDataSource or prepare throws IOException,
     * the player is released, the UI goes back to Play, and the return inside the inline also
     * exits startPlaying.
     */
    private fun startPlaying() {
        switchVisualState(VisualState.Playing)
        val player = MediaPlayer().also {
            it.setScreenOnWhilePlaying(true)
            it.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(player: MediaPlayer) {
                    // Natural end of the clip goes through stopPlaying, which releases the player
                    // and resets the bar to 0 via the Play state.
                    player.stop()
                    stopPlaying()
                }
            })
            try {
                it.setDataSource(mFileName)
                it.prepare()
            } catch (e: IOException) {
                it.release()
                RmdLog.logException(e)
                switchVisualState(VisualState.Play)
                return
            }
        }
        binding.progressIndicator.visibility = View.VISIBLE
        // The bar is measured in milliseconds of clip, and each tick adds
        // PROGRESS_UPDATE_INTERVAL, so a 6000 ms clip fills in about 12 ticks.
        binding.progressIndicator.max = player.duration
        binding.progressIndicator.progress = 0
        timer = object : CountDownTimer(player.duration.toLong(), PROGRESS_UPDATE_INTERVAL.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                progress = binding.progressIndicator.progress + PROGRESS_UPDATE_INTERVAL
                binding.progressIndicator.progress = progress
            }

            // Nothing happens on finish; the completion listener handles the reset.
            override fun onFinish() {}
        }
        mPlayer = player
        try {
            timer?.start()
            mPlayer?.start()
        } catch (e: IOException) {
            RmdLog.logException(e)
        }
    }

    /**
     * setOutputFormat comes before setOutputFile, setMaxDuration and setAudioEncoder, because
     * MediaRecorder needs the format set first and everything set before prepare.
     */
    private fun startRecording() {
        val recorder = MediaRecorder().also {
            it.setAudioSource(MediaRecorder.AudioSource.MIC)
            it.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            it.setOutputFile(mFileName)
            it.setMaxDuration(MAX_RECORD_DURATION_MS)
            it.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            it.setOnInfoListener(object : MediaRecorder.OnInfoListener {
                override fun onInfo(recorder: MediaRecorder, what: Int, extra: Int) {
                    // Hitting the 15000 ms cap ends the recording the same way as the stop button.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecording()
                    }
                }
            })
        }
        mRecorder = recorder
        try {
            mRecorder?.prepare()
            binding.progressIndicator.max = MAX_RECORD_DURATION_MS
            binding.progressIndicator.progress = 0
            timer = object : CountDownTimer(MAX_RECORD_DURATION_MS.toLong(), PROGRESS_UPDATE_INTERVAL.toLong()) {
                override fun onTick(millisUntilFinished: Long) {
                    progress = binding.progressIndicator.progress + PROGRESS_UPDATE_INTERVAL
                    binding.progressIndicator.progress = progress
                }

                override fun onFinish() {}
            }
            // The UI moves to Recording only after start succeeds; if prepare or start throws, the
            // recorder is released and the Record buttons stay shown.
            mRecorder?.start()
            timer?.start()
            switchVisualState(VisualState.Recording)
        } catch (e: IOException) {
            RmdLog.logException(e)
            mRecorder?.release()
            mRecorder = null
        } catch (e: RuntimeException) {
            RmdLog.logException(e)
            mRecorder?.release()
            mRecorder = null
        }
    }

    private fun stopPlaying() {
        mPlayer?.release()
        mPlayer = null
        timer?.cancel()
        timer = null
        switchVisualState(VisualState.Play)
    }

    /**
     * The target state defaults to Play. If stop throws RuntimeException, for example when stopped
     * too soon after start, the partial file is deleted and the UI returns to Record. With no
     * recorder, the null-checked calls do nothing and the state still becomes Play.
     */
    private fun stopRecording() {
        var state: VisualState = VisualState.Play
        try {
            mRecorder?.stop()
            mRecorder?.release()
        } catch (e: RuntimeException) {
            //handle cleanup here
            mRecorder?.release()
            state = VisualState.Record
            mFileName?.let {
                val file = File(it)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
        mRecorder = null
        timer?.cancel()
        timer = null
        switchVisualState(state)
    }

    /**
     * The state is stored so onViewCreated can apply it again; only Play resets the bar to 0, and
     * attach is enabled only in Play and Playing.
     */
    private fun switchVisualState(state: VisualState) {
        currentVisualState = state
        when (state) {
            VisualState.Record -> {
                binding.reRecordButton.visibility = View.GONE
                binding.pauseButton.visibility = View.GONE
                binding.playButton.visibility = View.GONE
                binding.recordButton.visibility = View.VISIBLE
                binding.stopButton.visibility = View.GONE
                binding.attachAudioNoteButton.isEnabled = false
            }
            VisualState.Play -> {
                binding.progressIndicator.progress = 0
                binding.attachAudioNoteButton.isEnabled = true
                binding.reRecordButton.visibility = View.VISIBLE
                binding.pauseButton.visibility = View.GONE
                binding.playButton.visibility = View.VISIBLE
                binding.recordButton.visibility = View.GONE
                binding.stopButton.visibility = View.GONE
            }
            VisualState.Playing -> {
                binding.attachAudioNoteButton.isEnabled = true
                binding.reRecordButton.visibility = View.VISIBLE
                binding.pauseButton.visibility = View.VISIBLE
                binding.playButton.visibility = View.GONE
                binding.recordButton.visibility = View.GONE
                binding.stopButton.visibility = View.GONE
            }
            VisualState.Recording -> {
                binding.attachAudioNoteButton.isEnabled = false
                binding.reRecordButton.visibility = View.GONE
                binding.pauseButton.visibility = View.GONE
                binding.playButton.visibility = View.GONE
                binding.recordButton.visibility = View.GONE
                binding.stopButton.visibility = View.VISIBLE
            }
            VisualState.Unknown -> {
            }
        }
    }

    //region >>>>>>>>>>>>>>>> Lifecycles <<<<<<<<<<<<<<<<<<<<
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener != null) return
        // A target fragment takes priority over the hosting context as the listener source.
        val caller: Any = targetFragment ?: context
        try {
            listener = caller as? RecordVoiceClipInterface
        } catch (e: ClassCastException) {
            throw IllegalArgumentException(
                    "RecordAudioNoteFragment caller ${caller.javaClass.name} must implement ${RecordVoiceClipInterface::class.java.name}")
        }
    }

    override fun onClick(v: View) {
        when {
            v.id == binding.recordButton.id -> {
                startRecording()
            }
            v.id == binding.stopButton.id -> {
                timer?.cancel()
                timer = null
                stopRecording()
            }
            v.id == binding.playButton.id -> {
                startPlaying()
            }
            v.id == binding.pauseButton.id -> {
                timer?.cancel()
                timer = null
                stopPlaying()
            }
            v.id == binding.reRecordButton.id -> {
                // Playback is stopped before the file is deleted, so the next recording starts
                // fresh at the same path.
                stopPlaying()
                mFileName?.let {
                    val file = File(it)
                    if (file.exists()) {
                        file.delete()
                    }
                }
                switchVisualState(VisualState.Record)
            }
            v.id == binding.attachAudioNoteButton.id -> {
                // Dismissing first runs onDismiss, which calls stopRecording; only then are the
                // listener and the Done event given the path.
                stopPlaying()
                dismissAllowingStateLoss()
                listener?.onAttachAudioNote(mFileName)
                mFileName?.let { _events.value = (Events.Done(it)) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the recorder, player, timer and path alive across configuration changes, which is
        // why onCreateView picks a new file name only when there is no saved state.
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentAudioNotesBinding.inflate(inflater, container, false)
        if (savedInstanceState == null) {
            // The file name is the current time in milliseconds plus .m4a, placed in the app's
            // external music directory.
            mFileName = requireContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath + "/" + System.currentTimeMillis() + ".m4a"
            currentVisualState = VisualState.Record
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopRecording()
    }

    override fun onDestroy() {
        // onDismiss also runs when the view is rebuilt on rotation; playback is released only here.
        stopPlaying()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.attachAudioNoteButton.setText(R.string.attach_button, TextView.BufferType.SPANNABLE)

        binding.recordButton.setOnClickListener(this)
        binding.stopButton.setOnClickListener(this)
        binding.playButton.setOnClickListener(this)
        binding.pauseButton.setOnClickListener(this)
        binding.reRecordButton.setOnClickListener(this)
        binding.attachAudioNoteButton.setOnClickListener(this)
        switchVisualState(currentVisualState)
        // Restores the bar for a session that was recording or playing when the view was rebuilt.
        if (currentVisualState == VisualState.Recording) {
            binding.progressIndicator.max = MAX_RECORD_DURATION_MS
            binding.progressIndicator.progress = progress
        } else if (currentVisualState == VisualState.Playing) {
            if (mPlayer != null) {
                binding.progressIndicator.max = mPlayer!!.duration
            }
            binding.progressIndicator.progress = mPlayer!!.currentPosition
        }
    }

    fun setRecordVoiceClipListener(listener: RecordVoiceClipInterface) {
        this.listener = listener
    }

    /**
     * Returns a fixed screen name and ignores metadata.
     */
    override fun getScreenName(metadata: Map<String, Any?>): String = "message_voice_recorder"

    companion object {
        /**
         * Step added to the progress bar on each timer tick, in milliseconds.
         */
        private const val PROGRESS_UPDATE_INTERVAL = 500 //every 0.5 seconds
        /**
         * Used both as the recorder's max duration and as the bar maximum while recording, so a
         * full recording is 30 steps of 500 ms.
         */
        private const val MAX_RECORD_DURATION_MS = 15000 //15 seconds
        //endregion

        //region >>>>>>>>>>>>>>>> Constructors <<<<<<<<<<<<<<<<<<<<
        @JvmStatic
        fun newInstance(): RecordVoiceClipFragment = RecordVoiceClipFragment().apply {
            // Starts with an empty arguments bundle and a title-less dialog style.
            arguments = Bundle()
            setStyle(STYLE_NO_TITLE, R.style.Dialog_Scrollable_Animated)
        }

        //endregion
        /**
         * Fragment's TAG
         */
        @JvmField
        val TAG: String = RecordVoiceClipFragment::class.java.name
    }
}
