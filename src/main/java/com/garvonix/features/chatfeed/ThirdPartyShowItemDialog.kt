/*
 * Emits a ShowContentSourceItemDialog event built from the title and provider fixed at
 * construction, so every call from one instance raises the same dialog.
 */
package com.garvonix.features.chatfeed

import com.garvonix.features.chatfeed.ChatStreamComposerViewModel.Events

class ThirdPartyShowItemDialog(
    private val vm: ChatStreamComposerViewModel,
    private val title: String,
    private val provider: String
) : () -> Unit {
    override fun invoke() {
        vm._events.value = Events.ShowContentSourceItemDialog(title, provider)
    }
}
