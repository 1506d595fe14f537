/*
 * Turns the activity-result callback for picking an attachment into a suspend call.
 * requestAttachments stores a fresh CompletableDeferred, asks the handler to open the chosen
 * source, and suspends until onAttachmentResultReceived, forwarded by the host, completes it. Each
 * request replaces the stored deferred, so only the latest request can be answered.
 */
package com.garvonix.utils

import android.app.Activity
import android.net.Uri
import com.garvonix.composer.attachments.AttachmentSource
import com.garvonix.composer.attachments.AttachmentSourceResult
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import kotlinx.coroutines.CompletableDeferred

abstract class SystemAttachmentsDelegate {

    private var deferred: CompletableDeferred<Result<AttachmentSourceResult, Unit>>? = null
    private var savedPhotoPath: String? = null

    abstract fun fragmentAttachmentsHandler(): FragmentAttachmentsHandler

    //Note: this needs to be called by your Activity or Fragment in the onActivityResult.
    fun onAttachmentResultReceived(requestCode: Int, resultCode: Int, data: Uri?) {
        if (resultCode == Activity.RESULT_CANCELED) {
            deferred?.complete(Error(Unit))
            savedPhotoPath = null
            return
        }

        // When new yields null, the request finishes with Error below. The camera case builds its
        // result from savedPhotoPath.
        AttachmentSourceResult.new(requestCode, data, savedPhotoPath)?.let {
            if (deferred?.complete(Success(it)) != null) return
        }

        deferred?.complete(Error(Unit))
    }

    suspend fun requestAttachments(attachmentSource: AttachmentSource): Result<AttachmentSourceResult, Unit> {
        deferred = CompletableDeferred()

        when (attachmentSource) {
            AttachmentSource.Gallery -> fragmentAttachmentsHandler().choosePictureFromGallery()
            // The handler returns the path the photo will be written to, kept for building the
            // result later.
            AttachmentSource.Camera -> savedPhotoPath = fragmentAttachmentsHandler().takePicture()
            AttachmentSource.FilePicker -> fragmentAttachmentsHandler().showFilePicker()
            AttachmentSource.AudioRecorder -> fragmentAttachmentsHandler().recordAudioNote(deferred)
        }

        return deferred?.await() ?: Error(Unit)
    }
}
