/*
 * Reports an exception by emitting a ShowError event with its localized message, which can be
 * null.
 */
package com.garvonix.features.chatfeed

import com.garvonix.features.chatfeed.ChatStreamComposerViewModel.Events.ShowError

class ThirdPartyShowError(private val vm: ChatStreamComposerViewModel) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        vm._events.value = ShowError(exception.localizedMessage)
    }
}
