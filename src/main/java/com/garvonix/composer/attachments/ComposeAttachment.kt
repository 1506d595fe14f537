package com.garvonix.composer.attachments

import android.net.Uri
import com.garvonix.models.FileContentType
import com.garvonix.models.FileInfo

/**
 * An attachment of a message being composed, by its kind. An uploaded image keeps its file info,
 * which is sent with the message.
 */
sealed class ComposeAttachment(val uri: Uri) {
    data class Image(private val imageUri: Uri, val fileInfo: FileInfo? = null) : ComposeAttachment(imageUri)
    data class File(private val fileUri: Uri) : ComposeAttachment(fileUri)
    data class Audio(private val audioUri: Uri) : ComposeAttachment(audioUri)
}

/**
 * The attachment for an uploaded file at [uri], its kind taken from the file's content type.
 */
fun generateComposeAttachment(fileInfo: FileInfo, uri: Uri): ComposeAttachment =
    when (FileContentType.simplifyMimeType(fileInfo.contentType)) {
        FileContentType.IMAGE, FileContentType.IMAGE_GIF -> ComposeAttachment.Image(uri, fileInfo)
        FileContentType.AUDIO -> ComposeAttachment.Audio(uri)
        else -> ComposeAttachment.File(uri)
    }
