/*
 * Emits a ShowTranslationDialog event that holds the handler's current body and the two language
 * lists fixed at construction.
 */
package com.garvonix.features.chatfeed

import com.garvonix.features.chatfeed.ChatStreamComposerViewModel.Events.ShowTranslationDialog

class TranslationDialogShower(
    private val outer: TranslateClickedHandler,
    private val primaryLanguages: List<*>,
    private val allLanguages: List<*>
) : () -> Unit {
    override fun invoke() {
        // currentBody is read on each call, not at construction, so the event carries the body as
        // it is at that moment.
        outer.vm._events.value = ShowTranslationDialog(outer.currentBody, primaryLanguages, allLanguages)
    }
}
