/*
 * Records a microphone clip of up to 15 seconds to a timestamped .m4a file in external storage. It
 * plays the clip back, lets the user delete it and record again, and passes the file path to a
 * listener. A four-value enum decides which buttons show, and every state change goes through
 * switchVisualState. One CountDownTimer, shared by recording and playback, moves the progress bar
 * forward in 500 ms steps. The recorder's max-duration callback or the player's completion
 * callback ends each phase. The instance is retained across configuration changes, so onCreateView
 * must re-sync a fresh layout with the recorder, player and progress that survived.
 */
package com.garvonix.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.ui.adapters.ViewHolder;
import com.garvonix.utils.CrashlyticsUtils;

import java.io.File;
import java.io.IOException;

/**
 * Dialog fragment that allows users to record an audio note and submit it
 */
public class RecordVoiceClipFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The cap is used in three places: MediaRecorder.setMaxDuration, the length of the recording
     * timer, and the progress bar maximum while recording.
     */
    private static final int MAX_RECORD_DURATION_MS = 15000; // 15 seconds
    /**
     * Each tick adds this fixed amount to the bar rather than reading elapsed time, so the bar is
     * only accurate to about one interval.
     */
    private static final int PROGRESS_UPDATE_INTERVAL = 500; // .5 seconds
    public final static String TAG = RecordVoiceClipFragment.class.getName();
    /**
     * Bundle keys read in onCreateView; VISUALSTATE holds the enum ordinal, not its name.
     */
    private static final String VISUALSTATE = "visual_State";
    private static final String FILENAME = "filename";

    /**
     * Restoring indexes values() by the saved ordinal, so reordering these constants changes what
     * a restored dialog shows.
     */
    private enum VisualState {RECORD, RECORDING, PLAY, PLAYING}

    /**
     * Non-null only from startRecording until stopRecording or a failed prepare/start releases it.
     */
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    private View startRecordButton;
    private View stopRecordButton;
    private View playButton;
    private View pauseButton;
    private View reRecordButton;
    private View attachButton;
    private ProgressBar progressBar;

    /**
     * Recording and playback share this timer. Every stop path cancels it and sets it to null so a
     * stale tick cannot move the bar.
     */
    private CountDownTimer timer;
    /**
     * Last value the timer wrote to the bar; onCreateView reapplies it after rotation, because the
     * retained instance keeps this field.
     */
    private int progress;

    /**
     * Absolute path, chosen once per instance. Every recording writes to this same path, so
     * recording again replaces the earlier clip.
     */
    private String mFileName;


    private VisualState currentVisualState;

    /**
     * The target fragment if one is set, otherwise the activity; see onAttach.
     */
    private RecordVoiceClipInterface listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Both stop methods tolerate null, so the recorder and player are released whichever one, if
     * any, was active.
     */
    @Override
    public void onDestroy() {
        stopRecording();
        stopPlaying();
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A target fragment takes priority over the host activity. If the chosen object does not
        // implement the interface, the cast failure is rethrown as IllegalArgumentException.
        Object target = getTargetFragment();
        if (target == null) {
            target = activity;
        }

        try {
            listener = (RecordVoiceClipInterface) target;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("RecordAudioNoteFragment caller "
                    + target.getClass().getName()
                    + " must implement RecordAudioInterface");
        }
    }

    public static RecordVoiceClipFragment newInstance() {
        RecordVoiceClipFragment fragment = new RecordVoiceClipFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // The arguments bundle is empty; only the style is configured here.
        fragment.setStyle(STYLE_NO_TITLE, R.style.Dialog_Scrollable_Animated);
        return fragment;
    }

    public interface RecordVoiceClipInterface {
        /**
         * Receives the absolute path of the recorded file; the file is left on disk.
         */
        public void onAttachAudioNote(String fileLocation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mRecorder, mPlayer, timer and progress alive through
        // rotation, so a recording or playback continues while only the views are rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_notes, container, false);

        startRecordButton = ViewHolder.get(view, R.id.record_button);
        stopRecordButton = ViewHolder.get(view, R.id.stop_button);
        playButton = ViewHolder.get(view, R.id.play_button);
        pauseButton = ViewHolder.get(view, R.id.pause_button);
        reRecordButton = ViewHolder.get(view, R.id.re_record_button);
        attachButton = ViewHolder.get(view, R.id.attach_audio_note_button);
        progressBar = ViewHolder.get(view, R.id.progress_indicator);

        startRecordButton.setOnClickListener(this);
        stopRecordButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        reRecordButton.setOnClickListener(this);
        attachButton.setOnClickListener(this);

        // Restores the path and the state from the saved ordinal. The progress reset here can be
        // overwritten by the RECORDING/PLAYING block below.
        if (savedInstanceState != null && savedInstanceState.containsKey(FILENAME)) {
            mFileName = savedInstanceState.getString(FILENAME);
            switchVisualState(VisualState.values()[savedInstanceState.getInt(VISUALSTATE)]);
            progressBar.setProgress(0);
        } else {
            // A non-null name means a retained instance, so its file and state are kept. A new
            // instance gets a path of the form <external storage>/<current millis>.m4a and starts
            // in RECORD.
            if (mFileName == null) {
                mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
                mFileName += "/" + System.currentTimeMillis() + ".m4a";
                currentVisualState = VisualState.RECORD;
            }
        }

        // Reapplies the state to the newly inflated buttons; until this call they keep the
        // layout's default visibility.
        switchVisualState(currentVisualState);

        // Update Time Remaining on rotation
        if (currentVisualState == VisualState.RECORDING) {
            // While recording, the maximum is the fixed cap and the bar resumes from the stored
            // progress count.
            progressBar.setMax(MAX_RECORD_DURATION_MS);
            progressBar.setProgress(progress);
        } else if (currentVisualState == VisualState.PLAYING) {
            // While playing, the bar is rebuilt from the live player's duration and position
            // rather than from the tick counter.
            progressBar.setMax(mPlayer.getDuration());
            progressBar.setProgress(mPlayer.getCurrentPosition());
        }

        return view;
    }

    /**
     * The PLAYING state is set before the player exists. Any IOException from setDataSource or
     * prepare is logged, and stopPlaying then returns the UI to PLAY.
     */
    private void startPlaying() {
        switchVisualState(VisualState.PLAYING);
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mFileName);
            mPlayer.setScreenOnWhilePlaying(true);
            // Natural end of the clip releases the player and timer through stopPlaying, which is
            // why the timer's onFinish is empty.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });
            // Synchronous prepare, so getDuration below already returns the clip length.
            mPlayer.prepare();

            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(mPlayer.getDuration());
            progressBar.setProgress(0);
            // A timer sized to the clip. For example, a 4000 ms clip gets about eight 500 ms ticks
            // that fill the bar up to its 4000 maximum.
            timer = new CountDownTimer(mPlayer.getDuration(), PROGRESS_UPDATE_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Don't worry about milli-second accuracy, I'm okay with it being off by half a second.
                    progress = progressBar.getProgress() + PROGRESS_UPDATE_INTERVAL;
                    progressBar.setProgress(progress);
                }

                @Override
                public void onFinish() {
                    // Automatically happens by listener
                }
            };
            // The timer starts just before the player, so the bar can run slightly ahead of the
            // audio.
            timer.start();
            mPlayer.start();
        } catch (IOException e) {
            TeacherApp.log(e);
            stopPlaying();
        }
    }

    private void stopPlaying() {
        // Safe to call when nothing is playing, for example from onDestroy or re-record. It always
        // ends in PLAY, and PLAY clears the bar.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        switchVisualState(VisualState.PLAY);
    }

    private void stopRecording() {
        // PLAY is the result unless stop fails. It is also the result when there is no recorder,
        // for example from onDestroy.
        VisualState state = VisualState.PLAY;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
                mRecorder.release();
            } catch (RuntimeException e) {
                mRecorder.release();
                // Falling back to RECORD after deleting the file prevents offering playback of a
                // clip that no longer exists.
                state = VisualState.RECORD;
                // Given weirdness with Android, sometimes you can click stop and an Exception will be thrown. Delete the files in this case on the SDCard
                File file = new File(mFileName);
                if (file.exists()) {
                    file.delete();
                }
            }
            // Cleared on both the success and failure paths so a later stop or onDestroy does not
            // touch a released recorder.
            mRecorder = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        switchVisualState(state);
    }

    /**
     * The annotation allows the AAC constant; the runtime SDK check below still picks AMR_NB on
     * older devices.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private void startRecording() {
        // The setters follow MediaRecorder's required order: audio source, then output format,
        // then output file and encoder, and only then prepare.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setMaxDuration(MAX_RECORD_DURATION_MS);
        mRecorder.setAudioEncoder(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 ? MediaRecorder.AudioEncoder.AAC : MediaRecorder.AudioEncoder.AMR_NB);
        // When the cap is hit, the recorder itself triggers stopRecording; the timer's onFinish
        // does nothing.
        mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                switch (what) {
                    case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                        stopRecording();
                        break;
                }
            }
        });

        try {
            mRecorder.prepare();
            // Every new recording restarts the bar at 0 against the 15000 ms maximum.
            progressBar.setMax(MAX_RECORD_DURATION_MS);
            progressBar.setProgress(0);
            timer = new CountDownTimer(MAX_RECORD_DURATION_MS, PROGRESS_UPDATE_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    progress = progressBar.getProgress() + PROGRESS_UPDATE_INTERVAL;
                    progressBar.setProgress(progress);
                }

                @Override
                public void onFinish() {
                    // Automatically happens by listener
                }
            };

            // RECORDING is set only after both start calls succeed. If prepare or start throws,
            // the catch releases the recorder and the previous state stays on screen.
            mRecorder.start();
            timer.start();
            switchVisualState(VisualState.RECORDING);
        } catch (IOException | IllegalStateException e) {
            CrashlyticsUtils.logException(e);
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Does nothing while any of the checked buttons is still null or when state is null, and
     * currentVisualState is then left unchanged. Attach is enabled only in the two playback
     * states, once a file exists.
     */
    private void switchVisualState(VisualState state) {
        if (state != null && reRecordButton != null && startRecordButton != null
                && stopRecordButton != null && playButton != null && pauseButton != null) {
            currentVisualState = state;
            switch (state) {
                case RECORD:
                    reRecordButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    startRecordButton.setVisibility(View.VISIBLE);
                    stopRecordButton.setVisibility(View.GONE);
                    attachButton.setEnabled(false);
                    break;
                case RECORDING:
                    attachButton.setEnabled(false);
                    reRecordButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    startRecordButton.setVisibility(View.GONE);
                    stopRecordButton.setVisibility(View.VISIBLE);
                    break;
                case PLAY:
                    // Only PLAY clears the bar, so stopping playback or a finished recording shows
                    // an empty bar.
                    progressBar.setProgress(0);
                    attachButton.setEnabled(true);
                    reRecordButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    startRecordButton.setVisibility(View.GONE);
                    stopRecordButton.setVisibility(View.GONE);
                    break;
                case PLAYING:
                    attachButton.setEnabled(true);
                    reRecordButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    startRecordButton.setVisibility(View.GONE);
                    stopRecordButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_button:
                startRecording();
                break;
            case R.id.stop_button:
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                stopRecording();
                break;
            case R.id.play_button:
                startPlaying();
                break;
            case R.id.pause_button:
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                stopPlaying();
                break;
            // Stops any playback, deletes the clip and returns to RECORD; the next recording
            // reuses the same path.
            case R.id.re_record_button:
                stopPlaying();
                File file = new File(mFileName);
                if (file.exists()) {
                    file.delete();
                }
                switchVisualState(VisualState.RECORD);
                break;
            case R.id.attach_audio_note_button:
                // Dismisses first, allowing state loss so the dismissal still works after state
                // was saved, and then hands the path to the listener if one is attached.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onAttachAudioNote(mFileName);
                }
                break;
        }
    }
}
