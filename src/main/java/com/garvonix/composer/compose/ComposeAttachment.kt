/*
 * Wraps an attachment URI by kind (image, file or audio), each subclass passing its private URI up
 * to the shared uri property.
 */
package com.garvonix.composer.compose

import android.net.Uri

sealed class ComposeAttachment(val uri: Uri) {
    data class Image(private val imageUri: Uri) : ComposeAttachment(imageUri)
    data class File(private val fileUri: Uri) : ComposeAttachment(fileUri)
    data class Audio(private val audioUri: Uri) : ComposeAttachment(audioUri)
}
