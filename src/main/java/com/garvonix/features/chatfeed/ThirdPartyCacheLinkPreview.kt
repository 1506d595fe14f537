/*
 * Caches a link preview built from the chosen third-party content item in the view model's
 * repository, then emits an AppendUrl event for the item's content URL.
 */
package com.garvonix.features.chatfeed

import com.garvonix.features.chatfeed.ChatStreamComposerViewModel.Events.AppendUrl
import com.garvonix.features.composer.contentsources.contentsourceitems.ContentSourceItem
import com.garvonix.features.composer.contentsources.contentsourceitems.toLinkPreview

class ThirdPartyCacheLinkPreview(
    private val vm: ChatStreamComposerViewModel
) {
    suspend operator fun invoke(item: ContentSourceItem) {
        vm.repo.cacheLinkPreview(item.toLinkPreview())
        // This runs only after the cache call returns. If contentUrl is null, the events value is
        // set to null instead of being left as it was.
        vm._events.value = item.contentUrl?.let { AppendUrl(it) }
    }
}
