/*
 * Puts a fixed attachment state into any ViewState. Because the attachment is captured when the
 * object is built, one instance applies the same attachment each time it is invoked.
 */
package com.garvonix.features.chatfeed

import com.garvonix.composer.attachments.ComposeMessageAttachmentViewState

private class ViewStateWithAttachment(
    private val attachmentState: ComposeMessageAttachmentViewState
) : (ChatStreamComposerViewModel.ViewState) -> ChatStreamComposerViewModel.ViewState {
    override fun invoke(currentState: ChatStreamComposerViewModel.ViewState): ChatStreamComposerViewModel.ViewState =
        currentState.copy(attachmentViewState = attachmentState)
}
