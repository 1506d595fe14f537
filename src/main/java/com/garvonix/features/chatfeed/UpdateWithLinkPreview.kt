/*
 * Waits 500 ms before looking up a link preview for the composer text. It hands the view model's
 * stored debounceJob to debounce and stores the returned job back.
 */
package com.garvonix.features.chatfeed

import com.garvonix.composer.compose.debounce
import com.garvonix.models.LinkPreviewPresentable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.updateWithLinkPreview(
    model: ChatStreamComposerViewModel,
    state: ChatStreamComposerViewModel.ViewState,
    text: String
) {
    model.debounceJob = debounce(500L, this, model.debounceJob) {
        launch {
            // Copies the state the caller passed in and changes only linkPreview.
            model._viewState.postValue(state.copy(linkPreview = model.getLinkPreview(text)))
        }
    }
}
