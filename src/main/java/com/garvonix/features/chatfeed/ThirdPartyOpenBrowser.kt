/*
 * Sets the view model's events holder to a ShowExternalBrowser event that carries the given URL.
 */
package com.garvonix.features.chatfeed

import com.garvonix.features.chatfeed.ChatStreamComposerViewModel.Events.ShowExternalBrowser

class ThirdPartyOpenBrowser(private val vm: ChatStreamComposerViewModel) : (String) -> Unit {
    override fun invoke(url: String) {
        vm._events.value = ShowExternalBrowser(url)
    }
}
