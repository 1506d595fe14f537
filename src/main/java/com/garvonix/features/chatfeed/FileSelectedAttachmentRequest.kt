/*
 * Asks the view model's system attachments delegate for attachments from the file picker and
 * suspends until the request returns.
 */
package com.garvonix.features.chatfeed

import com.garvonix.composer.attachments.AttachmentSource

class FileSelectedAttachmentRequest(private val vm: ChatStreamComposerViewModel) {
    /**
     * The Unit argument is ignored.
     */
    suspend operator fun invoke(unit: Unit) =
        vm.systemAttachmentsDelegate.requestAttachments(
            AttachmentSource.FilePicker
        )

}
