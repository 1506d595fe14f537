/*
 * Asks the system attachments delegate for attachments from the camera source, and returns its
 * result.
 */
package com.garvonix.features.chatfeed

import com.garvonix.composer.attachments.AttachmentSource

internal suspend fun requestCameraAttachment(vm: ChatStreamComposerViewModel) =
    vm.systemAttachmentsDelegate.requestAttachments(AttachmentSource.Camera)
