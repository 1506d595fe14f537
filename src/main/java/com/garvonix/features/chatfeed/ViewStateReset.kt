package com.garvonix.features.chatfeed

/**
 * Clears only the attachment and keeps all other fields.
 */
private object ViewStateReset :
    (ChatStreamComposerViewModel.ViewState) -> ChatStreamComposerViewModel.ViewState {
    override fun invoke(it: ChatStreamComposerViewModel.ViewState): ChatStreamComposerViewModel.ViewState =
        it.copy(
            attachmentViewState = null
        )
}
