package com.garvonix.composer.attachments

/**
 * The upload states are the ones the compose screen already knows.
 */
typealias UploadableAttachmentState = com.garvonix.composer.compose.UploadableAttachmentState
