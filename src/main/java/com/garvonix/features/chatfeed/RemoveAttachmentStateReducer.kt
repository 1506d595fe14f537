/*
 * Clears the current attachment by returning a copy of the view state with attachment set to null,
 * leaving every other field unchanged.
 */
package com.garvonix.features.chatfeed

import com.garvonix.features.chatfeed.ChatStreamComposerViewModel.ViewState

object RemoveAttachmentStateReducer : (ViewState) -> ViewState{
    override fun invoke(viewState: ViewState): ViewState = viewState.copy(attachment = null)

}
