package com.garvonix.attachments

import android.content.Context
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

    /**
     * The size in bytes of the file behind the Uri, or null when it can't be told.
     */
    fun getFileSize(uri: Uri, context: Context): Long?

    /**
     * The Uri of a file saved on this device (e.g. the picture the camera just wrote).
     */
    fun getUriFromFilepath(filePath: String): Uri
}
