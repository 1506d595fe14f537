package com.garvonix.features.distancelearning

import android.content.Context
import com.twilio.video.CameraCapturer
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack

/**
 * This device's microphone and camera in a session: the local audio and video tracks, both on,
 * the video from the front camera. [release] frees them when the session ends.
 */
class TwilioAudioAndVideoManager(context: Context) {

    private val cameraCapturer = CameraCapturer(context, CameraCapturer.CameraSource.FRONT_CAMERA)

    val localAudioTrack: LocalAudioTrack? = LocalAudioTrack.create(context, true)
    val localVideoTrack: LocalVideoTrack? = LocalVideoTrack.create(context, true, cameraCapturer)

    val cameraSource: CameraCapturer.CameraSource
        get() = cameraCapturer.cameraSource

    fun release() {
        localAudioTrack?.release()
        localVideoTrack?.release()
    }
}
