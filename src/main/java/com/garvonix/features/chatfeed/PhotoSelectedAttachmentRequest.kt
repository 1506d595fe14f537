/*
 * Asks the view model's system attachments delegate for attachments from the gallery and suspends
 * until the request returns.
 */
package com.garvonix.features.chatfeed

import com.garvonix.composer.attachments.AttachmentSource

class PhotoSelectedAttachmentRequest(private val vm: ChatStreamComposerViewModel) {
    /**
     * The Unit argument is ignored.
     */
    operator suspend fun invoke(unit: Unit) =
        vm.systemAttachmentsDelegate.requestAttachments(
            AttachmentSource.Gallery
        )

}
