package com.garvonix.composer.compose

/**
 * View State Holder for message attachments with their upload status for the compose screen
 */
data class ComposeMessageAttachmentViewState(val composeAttachment: ComposeAttachment, val state: UploadableAttachmentState)
