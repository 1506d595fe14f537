/*
 * Emits an UpdateBody event with the given text, reaching the view model through the
 * TranslateClickedHandler passed in.
 */
package com.garvonix.features.chatfeed

import com.garvonix.features.chatfeed.ChatStreamComposerViewModel.Events.UpdateBody

class TranslationBodyUpdater(private val outer: TranslateClickedHandler) : (String) -> Unit {
    override fun invoke(body: String) {
        outer.vm._events.value = UpdateBody(body)
    }

}
