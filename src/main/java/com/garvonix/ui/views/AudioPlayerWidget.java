/*
 * Compound view that plays audio from a URL with one button, driven by an ExoPlayer and an int
 * state machine. setUrl releases any old player, builds a new one and prepares it in PREPARING,
 * and the ready event moves it to PREPARED. Taps then toggle between STARTED and PAUSED; the end
 * of playback rewinds to the start, and an error switches to ERROR so that a tap retries. A player
 * exists only while attached: attaching rebuilds it from the stored url, detaching releases it,
 * and only the url is saved in instance state.
 */
package com.garvonix.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.garvonix.R;
import com.garvonix.utils.ViewFinder;

/**
 * Audio Player widget with Play/Pause button.
 */
public class AudioPlayerWidget extends RelativeLayout {

    @IntDef({State.IDLE, State.PREPARING, State.PREPARED, State.STARTED, State.PAUSED, State.ERROR})
    public @interface State {
        int IDLE = 0;
        int PREPARING = 1;
        int PREPARED = 2;
        int STARTED = 3;
        int PAUSED = 4;
        int ERROR = 5;
    }

    private ImageView playButton;

    @Nullable
    @State
    private int state;

    @Nullable
    private String url;

    private ExoPlayer player;

    private Player.Listener onPreparedListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // Checking PREPARING means only the first ready event counts; later ready events, such
            // as after the rewind on completion, leave the state alone.
            if (Player.STATE_READY == playbackState && state == State.PREPARING) {
                state = State.PREPARED;
                playButton.setImageDrawable(getResources().getDrawable(R.drawable.attach_voice_play));
            }
        }
    };

    private Player.Listener onCompletionListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // Pausing and seeking to 0 leaves the player at the start in PAUSED, so the next tap
            // replays from the beginning.
            if (Player.STATE_ENDED == playbackState) {
                state = State.PAUSED;
                player.pause();
                player.seekTo(0);
                playButton.setImageDrawable(getResources().getDrawable(R.drawable.attach_voice_play));
            }
        }
    };

    private Player.Listener onErrorListener = new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException error) {
            // Any player error, whether during preparation or playback, shows the retry icon.
            setRetry();
        }
    };

    public AudioPlayerWidget(Context context) {
        this(context, null);
    }

    public AudioPlayerWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.audio_player_widget, this, true);
        playButton = ViewFinder.byId(this, R.id.play_button);

        state = State.IDLE;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in IDLE or PREPARING do nothing, so player is not touched while it may be
                // null or still loading.
                switch (state) {
                    case State.PREPARED:
                    case State.PAUSED:
                        play();
                        break;
                    case State.STARTED:
                        pause();
                        break;
                    case State.ERROR:
                        // Retrying rebuilds the whole player from the stored url instead of
                        // re-preparing the failed one.
                        setUrl(url);
                        break;
                }
            }
        });
    }

    private void play() {
        state = State.STARTED;
        player.play();
        player.addListener(onCompletionListener);
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.attach_voice_pause));
    }

    private void pause() {
        state = State.PAUSED;
        player.pause();
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.attach_voice_play));
    }

    private void reset() {
        // player is null before the first setUrl, after a null url and after an earlier reset, so
        // release is guarded.
        if (player != null) {
            player.release();
        }
        player = null;
        state = State.IDLE;
        // Clearing the icon hides the button until the new player is ready or fails.
        playButton.setImageDrawable(null);
    }

    private void setRetry() {
        state = State.ERROR;
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.attach_voice_retry));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // url survives reset, so attaching recreates and prepares the player; with a null url the
        // view stays IDLE with no icon.
        setUrl(url);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player and returns to IDLE, but keeps url for the next attach.
        reset();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not produced by onSaveInstanceState go straight to the superclass.
        if (!(state instanceof AudioPlayerWidget.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only the url comes back, not the play position or state; playback starts again from
        // preparation the next time setUrl runs.
        this.url = savedState.url;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.url = url;
        return savedState;
    }

    public void setUrl(@Nullable String url) {
        // Resetting first means each call leaves at most one live player, with the previous one
        // released.
        reset();
        this.url = url;

        if (url == null) {
            return;
        }

        player = new ExoPlayer.Builder(getContext()).build();
        // Listeners are added before prepare so the ready or error event cannot be missed.
        player.addListener(onPreparedListener);
        player.addListener(onErrorListener);
        player.addMediaItem(MediaItem.fromUri(url));

        // PREPARING must be set before preparing, because the prepared listener only moves to
        // PREPARED from this state.
        state = State.PREPARING;
        player.prepare();
        player.setVolume(1f);
    }

    @SuppressWarnings("WeakerAccess")
    @SuppressLint("ParcelCreator")
    public static class SavedState extends BaseSavedState {
        String url;

        private SavedState(Parcel in) {
            super(in);
            url = in.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The url is written after the superclass data, matching the read order in the Parcel
            // constructor.
            out.writeString(url);
        }

        @SuppressWarnings("hiding")
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
