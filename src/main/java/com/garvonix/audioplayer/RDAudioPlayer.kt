/*
 * Wraps an optional ExoPlayer behind a five-state machine held in `state`, and offers play, pause
 * and seekTo calls that each name the URI they target. Each call compares that URI with the one
 * stored in `mediaURI`; a different URI, or an Idle, Completed or Error state, goes through
 * resetAndStart, which drops playlist item 0 and calls prepare to load the new item and start
 * playback, and pause or seek then act on that Started result. A player listener registered in
 * init moves `state` to Completed or Error on its own and fires onCompletionListener. newInstance
 * builds an ExoPlayer whose audio renderers begin with an FFmpeg renderer. With no player, prepare
 * returns Error and every player call is skipped.
 */
package com.garvonix.audioplayer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import androidx.annotation.OptIn
import androidx.annotation.VisibleForTesting
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import com.garvonix.core.RmdLog
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import java.net.URI
import java.util.ArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class RDAudioPlayer(
    internal val mediaPlayer: ExoPlayer? = null,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {

    /**
     * Holds the URI of the current item; play, pause and seekTo assign it only after their state
     * change, so their comparisons see the previous URI.
     */
    var mediaURI: URI? = null
        set(value) {
            // Logs the path of the URI being replaced, not the new one.
            field?.let { previousUri ->
                RmdLog.info("rdAudioPlayer.set_mediaURI.${previousUri.path}")
            }
            field = value
        }
    /**
     * Invoked from the player listener when playback reaches STATE_ENDED, after `state` is set to
     * Completed.
     */
    var onCompletionListener: (() -> Unit)? = null

    @VisibleForTesting
    open var state: RDAudioPlayerState = RDAudioPlayerState.Idle


    /**
     * Singleton states, so every `when` below is exhaustive over exactly these five cases.
     */
    sealed class RDAudioPlayerState {
        object Idle : RDAudioPlayerState()
        object Started : RDAudioPlayerState()
        object Paused : RDAudioPlayerState()
        object Completed : RDAudioPlayerState()
        object Error : RDAudioPlayerState()
    }

    init {
        // Registered once at construction; with a null player no listener exists and `state` never
        // reaches Completed or Error through callbacks.
        mediaPlayer?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Only the ended state is handled; buffering or ready transitions leave `state`
                // untouched.
                if (playbackState == Player.STATE_ENDED) {
                    RmdLog.info("rdAudioPlayer.start.media_completed")
                    state = RDAudioPlayerState.Completed
                    onCompletionListener?.invoke()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                // Moving to Error makes the next play, pause or seek reload the item through
                // resetAndStart.
                state = RDAudioPlayerState.Error
                RmdLog.error("rdAudioPlayer.error.${error.errorCode}.${error.errorCodeName}.${error.message}")
            }
        })
    }

    @OptIn(UnstableApi::class)
    class CustomRenderersFactory(context: Context) : DefaultRenderersFactory(context) {
        override fun buildAudioRenderers(
            context: Context,
            extensionRendererMode: Int,
            mediaCodecSelector: MediaCodecSelector,
            enableDecoderFallback: Boolean,
            audioSink: AudioSink,
            eventHandler: Handler,
            eventListener: AudioRendererEventListener,
            out: ArrayList<Renderer>
        ) {
            // Renderers earlier in the list get priority for a track, so FFmpeg decoding is tried
            // before the default audio renderers added next.
            out.add(FfmpegAudioRenderer())
            // then add the original renderers
            super.buildAudioRenderers(
                context,
                extensionRendererMode,
                mediaCodecSelector,
                enableDecoderFallback,
                audioSink,
                eventHandler,
                eventListener,
                out
            )
        }
    }

    /**
     * Runs on ioDispatcher, which defaults to Main. Returns Error when there is no player or
     * adding the item throws; otherwise it prepares the player, requests play-when-ready and
     * returns Started at once, before any buffering finishes. The deferred is always completed
     * before it is awaited, so the await does not suspend. The idleState argument is not read.
     */
    @VisibleForTesting
    open suspend fun prepare(
        idleState: RDAudioPlayerState.Idle,
        mediaURI: URI
    ): Result<RDAudioPlayerState.Started, RDAudioPlayerState.Error> =
        withContext(ioDispatcher) {
            RmdLog.info("rdAudioPlayer.prepare")

            // Shadows the nullable property with a non-null local for the rest of the block.
            val mediaPlayer = mediaPlayer ?: return@withContext Error(RDAudioPlayerState.Error)

            try {
                RmdLog.info("rdAudioPlayer.prepare.set_data_source")
                val mediaItem = MediaItem.fromUri(mediaURI.toString())
                // Appends to the playlist; resetAndStart removes item 0 before calling here, so
                // the playlist normally holds one item.
                mediaPlayer.addMediaItem(mediaItem)
                RmdLog.info("rdAudioPlayer.prepare.set_data_source.success")
            } catch (e: Exception) {
                RmdLog.logException(e)
                return@withContext Error(RDAudioPlayerState.Error)
            }

            val deferred =
                CompletableDeferred<Result<RDAudioPlayerState.Started, RDAudioPlayerState.Error>>()

            RmdLog.info("rdAudioPlayer.prepare.async")
            try {
                mediaPlayer.prepare()
                // Playback begins once the player is ready; the Started result is reported before
                // that happens.
                mediaPlayer.playWhenReady = true
                deferred.complete(Success(RDAudioPlayerState.Started))
            } catch (ise: IllegalStateException) {
                RmdLog.info("rdAudioPlayer current state: ${state::class.java.name}")
                RmdLog.info("rdAudioPlayer.prepare.async.error")
                RmdLog.logException(ise)
                deferred.complete(Error(RDAudioPlayerState.Error))
            }
            deferred.await()
        }

    /**
     * Example: Started on A, pause(B) loads B, starts it, then pauses it, ending Paused with
     * mediaURI = B. Paused on the same URI is left as is. If the reload fails the state becomes
     * Error.
     */
    open suspend fun pause(mediaURI: URI) {
        RmdLog.info("rdAudioPlayer.pause")

        state = when (state) {
            is RDAudioPlayerState.Idle,
            is RDAudioPlayerState.Completed,
            is RDAudioPlayerState.Error -> {
                resetAndPause(state, mediaURI)
            }

            is RDAudioPlayerState.Started -> {
                if (mediaURI != this.mediaURI) {
                    resetAndPause(state, mediaURI)
                } else {
                    pause(state as RDAudioPlayerState.Started)
                }
            }

            is RDAudioPlayerState.Paused -> {
                if (mediaURI != this.mediaURI) {
                    resetAndPause(state, mediaURI)
                } else {
                    state
                }
            }
        }
        // Stored even when the transition ended in Error.
        this.mediaURI = mediaURI
    }

    /**
     * Idle, Completed and Error always reload; Started on the same URI does nothing; Paused on the
     * same URI resumes without reloading, so the position is kept.
     */
    open suspend fun play(mediaURI: URI) {
        RmdLog.info("rdAudioPlayer.start")

        state = when (state) {
            RDAudioPlayerState.Idle,
            RDAudioPlayerState.Completed,
            RDAudioPlayerState.Error -> {
                when (val result = resetAndStart(state, mediaURI)) {
                    is Error -> result.failureValue
                    is Success -> result.successValue
                }
            }

            RDAudioPlayerState.Started -> {
                if (mediaURI == this.mediaURI) {
                    // already started
                    state
                } else {
                    when (val result = resetAndStart(state, mediaURI)) {
                        is Error -> result.failureValue
                        is Success -> result.successValue
                    }
                }
            }

            RDAudioPlayerState.Paused -> {
                if (mediaURI == this.mediaURI) {
                    start(state as RDAudioPlayerState.Paused)
                } else {
                    when (val result = resetAndStart(state, mediaURI)) {
                        is Error -> result.failureValue
                        is Success -> result.successValue
                    }
                }
            }
        }
        this.mediaURI = mediaURI

        // Only logs; isPlaying reads `state`, not the player.
        if (isPlaying()) {
            RmdLog.info("rdAudioPlayer.start.is_playing")
        }
    }

    /**
     * With the same URI, Completed, Paused and Started seek in place and keep their state, e.g.
     * Paused with seekTo(3000, same) stays Paused at 3000 ms. A different URI, or Error or Idle,
     * reloads the item, which starts playback, so the result is Started even if it was Paused
     * before.
     */
    open suspend fun seekTo(position: Long, mediaURI: URI) {
        RmdLog.info("rdAudioPlayer.seek_to")
        state = when (val lastState = state) {
            is RDAudioPlayerState.Completed -> {
                if (mediaURI != this.mediaURI) {
                    resetAndSeekTo(lastState, position, mediaURI)
                } else {
                    seekTo(lastState, position)
                }
            }

            is RDAudioPlayerState.Paused -> {
                if (mediaURI != this.mediaURI) {
                    resetAndSeekTo(lastState, position, mediaURI)
                } else {
                    seekTo(lastState, position)
                }
            }

            is RDAudioPlayerState.Started -> {
                if (mediaURI != this.mediaURI) {
                    resetAndSeekTo(lastState, position, mediaURI)
                } else {
                    seekTo(lastState, position)
                }
            }

            RDAudioPlayerState.Error,
            RDAudioPlayerState.Idle -> {
                resetAndSeekTo(lastState, position, mediaURI)
            }
        }
        this.mediaURI = mediaURI
    }

    /**
     * Returns Error if the reload fails, otherwise Started after seeking.
     */
    private suspend fun resetAndSeekTo(
        state: RDAudioPlayerState,
        position: Long,
        mediaURI: URI
    ) = when (val result = resetAndStart(state, mediaURI)) {
        is Error -> result.failureValue
        is Success -> {
            seekTo(
                result.successValue,
                position
            )
        }
    }

    /**
     * Returns Error if the reload fails, otherwise Paused after pausing the freshly started item.
     */
    private suspend fun resetAndPause(
        state: RDAudioPlayerState,
        mediaURI: URI
    ) = when (val result = resetAndStart(state, mediaURI)) {
        is Error -> result.failureValue
        is Success -> pause(result.successValue)
    }

    /**
     * For states that have a loaded item, rewinds to 0 first; then removes item 0 and prepares the
     * new URI as a fresh single item.
     */
    private suspend fun resetAndStart(
        state: RDAudioPlayerState,
        mediaURI: URI
    ): Result<RDAudioPlayerState.Started, RDAudioPlayerState.Error> {
        when (state) {
            // The null branches exist only to keep the `when` exhaustive; they do nothing.
            RDAudioPlayerState.Error -> null
            RDAudioPlayerState.Idle -> null
            RDAudioPlayerState.Completed,
            RDAudioPlayerState.Paused,
            RDAudioPlayerState.Started -> {
                mediaPlayer?.seekTo(0)
            }
        }
        mediaPlayer?.removeMediaItem(0)
        return prepare(
            RDAudioPlayerState.Idle,
            mediaURI
        )
    }

    /**
     * Resumes the existing item without reloading, so playback continues from the paused position.
     */
    private fun start(paused: RDAudioPlayerState.Paused) = RDAudioPlayerState.Started.also {
        mediaPlayer?.play()
    }

    open fun duration(): Int = when (state) {
        RDAudioPlayerState.Idle,
        RDAudioPlayerState.Started,
        RDAudioPlayerState.Paused,
        RDAudioPlayerState.Completed -> {
            // C.TIME_UNSET, reported while the duration is unknown, becomes 0; a known millisecond
            // Long is cut to Int, e.g. 185000 stays 185000.
            mediaPlayer?.duration?.takeIf { it != C.TIME_UNSET }?.toInt() ?: 0
        }

        RDAudioPlayerState.Error -> 0
    }

    /**
     * Decided from `state` alone, so Started reports true even while the player is still
     * buffering.
     */
    open fun isPlaying(): Boolean {
        return when (state) {
            RDAudioPlayerState.Idle -> false
            RDAudioPlayerState.Paused -> false
            RDAudioPlayerState.Started -> true
            RDAudioPlayerState.Completed -> false
            RDAudioPlayerState.Error -> false
        }
    }

    open fun progress(): Int {
        // Idle and Completed report 0 even though the player may still hold a position at the end
        // of the item.
        return when (state) {
            RDAudioPlayerState.Idle,
            RDAudioPlayerState.Completed -> 0

            RDAudioPlayerState.Error -> 0

            RDAudioPlayerState.Started,
            RDAudioPlayerState.Paused ->
                try {
                    // Reads the player position in milliseconds; an IllegalStateException here
                    // moves `state` to Error and reports 0.
                    mediaPlayer?.currentPosition?.toInt() ?: 0
                } catch (ise: IllegalStateException) {
                    RmdLog.info("rdAudioPlayer current state: ${state::class.java.name}")
                    state = RDAudioPlayerState.Error
                    RmdLog.error("rdAudioPlayer.progress.error")
                    RmdLog.logException(ise)
                    0
                }
        }
    }

    open fun release() {
        // `state` is left unchanged by releasing the player.
        mediaPlayer?.release()
    }

    /**
     * Pauses the player and returns Paused, which the caller stores as the new state.
     */
    private fun pause(started: RDAudioPlayerState.Started) =
        RDAudioPlayerState.Paused.also { mediaPlayer?.pause() }

    /**
     * This overload and the two that follow seek the player and return the same state object, so
     * the caller's state stays unchanged.
     */
    private fun seekTo(paused: RDAudioPlayerState.Paused, position: Long) =
        paused.also {
            mediaPlayer?.seekTo(position)
        }

    private fun seekTo(completed: RDAudioPlayerState.Completed, position: Long) =
        completed.also {
            mediaPlayer?.seekTo(position)
        }

    private fun seekTo(started: RDAudioPlayerState.Started, position: Long) =
        started.also {
            mediaPlayer?.seekTo(position)
        }

    companion object {
        @SuppressLint("UnsafeOptInUsageError")
        fun newInstance(context: Context): RDAudioPlayer {
            return RDAudioPlayer(
                ExoPlayer.Builder(context).setRenderersFactory(CustomRenderersFactory(context))
                    .build()
            )
        }
    }
}
