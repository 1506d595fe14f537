/*
 * Sets a RemindModal builder's description to the message of a deep-link ShowError event.
 */
package com.garvonix.features.home

import com.garvonix.ui.dialogs.RemindModal

class DeepLinkErrorDescription(
    private val events: HomeScreenDeepLinkViewModel.SingleEvents,
) : (RemindModal.Builder) -> Unit {
    override fun invoke(builder: RemindModal.Builder) {
        // Any other event type throws ClassCastException here.
        events as HomeScreenDeepLinkViewModel.SingleEvents.ShowError
        builder.description = events.message
    }
}
