package com.garvonix.composer.compose

import android.net.Uri

/**
 * Encapsulates the Uri and the source of how it was created
 */
sealed class AttachmentSourceResult(val uri: Uri) {
    /**
     * Each subclass passes its own Uri up as uri, so callers can read it without matching on the
     * source.
     */
    data class Gallery(val photoUri: Uri) : AttachmentSourceResult(photoUri)
    data class Camera(val photoUri: Uri) : AttachmentSourceResult(photoUri)
    data class FilePicker(val fileUri: Uri) : AttachmentSourceResult(fileUri)
    data class AudioRecorder(val audioUri: Uri) : AttachmentSourceResult(audioUri)
}
