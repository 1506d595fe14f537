package com.garvonix.composer.attachments

/**
 * The attachment for what a source gave back: pictures are images, recordings audio, picked files
 * files.
 */
fun AttachmentSourceResult.toComposeAttachment(): ComposeAttachment = when (this) {
    is AttachmentSourceResult.Picture -> ComposeAttachment.Image(uri)
    is AttachmentSourceResult.AudioRecorder -> ComposeAttachment.Audio(uri)
    is AttachmentSourceResult.FilePicker -> ComposeAttachment.File(uri)
}
