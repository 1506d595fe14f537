// Stand-in for the Twilio Video SDK's com.twilio.video.LocalAudioTrack (the SDK is not rebuilt): the
// microphone's track. No microphone is opened; enable() turns it on or off for the room.
package com.twilio.video

import android.content.Context

class LocalAudioTrack private constructor(name: String, enabled: Boolean) : AudioTrack(name, enabled) {

    fun enable(enabled: Boolean) {
        isEnabled = enabled
    }

    /** Frees the device: the track is off from then on. */
    fun release() {
        isEnabled = false
    }

    companion object {
        @JvmStatic
        fun create(context: Context, enabled: Boolean): LocalAudioTrack? =
            LocalAudioTrack("microphone", enabled)
    }
}
