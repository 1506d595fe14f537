/*
 * Marks an attachment as finished uploading. Invoking it returns a ViewState copy whose attachment
 * view state pairs the captured attachment with UploadableAttachmentState.Done.
 */
package com.garvonix.features.chatfeed

import com.garvonix.composer.attachments.ComposeAttachment
import com.garvonix.composer.attachments.ComposeMessageAttachmentViewState
import com.garvonix.composer.attachments.UploadableAttachmentState

private class ViewStateWithDoneAttachment(
    private val composeAttachment: ComposeAttachment
) : (ChatStreamComposerViewModel.ViewState) -> ChatStreamComposerViewModel.ViewState {
    /**
     * Any earlier attachment view state is replaced outright, even one for a different attachment,
     * and every other field is kept.
     */
    override fun invoke(currentState: ChatStreamComposerViewModel.ViewState): ChatStreamComposerViewModel.ViewState =
        currentState.copy(
            attachmentViewState = ComposeMessageAttachmentViewState(
                composeAttachment,
                UploadableAttachmentState.Done
            )
        )
}
