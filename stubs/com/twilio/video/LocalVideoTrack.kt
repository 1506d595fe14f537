// Stand-in for the Twilio Video SDK's com.twilio.video.LocalVideoTrack (the SDK is not rebuilt): the
// camera's track. No camera is opened and no frames are captured; enable() turns it on or off.
package com.twilio.video

import android.content.Context

class LocalVideoTrack private constructor(name: String, enabled: Boolean, val videoCapturer: CameraCapturer) :
    VideoTrack(name, enabled) {

    fun enable(enabled: Boolean) {
        isEnabled = enabled
    }

    /** Frees the device: the track is off from then on. */
    fun release() {
        isEnabled = false
    }

    companion object {
        @JvmStatic
        fun create(context: Context, enabled: Boolean, videoCapturer: CameraCapturer): LocalVideoTrack? =
            LocalVideoTrack("camera", enabled, videoCapturer)
    }
}
