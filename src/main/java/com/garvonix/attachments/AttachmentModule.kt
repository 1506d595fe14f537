package com.garvonix.attachments

import android.net.Uri

/**
 * What the app needs to know about attachment files it is handed.
 */
interface AttachmentModule {
    /**
     * True for a Uri of a picture just taken with the camera (a MediaStore Uri), which must be
     * copied to the cache before it can be uploaded.
     */
    fun isLocalCameraUri(uri: Uri?): Boolean
}
