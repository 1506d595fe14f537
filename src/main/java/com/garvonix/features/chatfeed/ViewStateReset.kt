/*
 * Returns a copy of a composer ViewState with attachmentViewState cleared to null, keeping every
 * other field.
 */
package com.garvonix.features.chatfeed

private object ViewStateReset :
    (ChatStreamComposerViewModel.ViewState) -> ChatStreamComposerViewModel.ViewState {
    override fun invoke(viewState: ChatStreamComposerViewModel.ViewState): ChatStreamComposerViewModel.ViewState =
        viewState.copy(
            attachmentViewState = null
        )
}
