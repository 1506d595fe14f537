package com.garvonix.composer.attachments

/**
 * View state of a message attachment with its upload status.
 */
data class ComposeMessageAttachmentViewState(
    val composeAttachment: ComposeAttachment,
    val state: UploadableAttachmentState
)
