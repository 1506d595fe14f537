// Stand-in for the Twilio Video SDK's com.twilio.video.CameraCapturer (the SDK is not rebuilt): the
// camera a local video track would capture from. No camera is opened; it only knows its side.
package com.twilio.video

import android.content.Context

class CameraCapturer(context: Context, cameraSource: CameraSource) {

    enum class CameraSource { FRONT_CAMERA, BACK_CAMERA }

    var cameraSource: CameraSource = cameraSource
        private set

    fun switchCamera() {
        cameraSource = if (cameraSource == CameraSource.FRONT_CAMERA) CameraSource.BACK_CAMERA else CameraSource.FRONT_CAMERA
    }
}
