/*
 * Sets a RemindModal builder's description to the message of a HomeViewModel ShowError event.
 */
package com.garvonix.features.home

import com.garvonix.ui.dialogs.RemindModal

class HomeViewModelErrorDescription(
    private val events: HomeViewModel.Events,
) : (RemindModal.Builder) -> Unit {
    override fun invoke(builder: RemindModal.Builder) {
        // Any other event type throws ClassCastException here.
        events as HomeViewModel.Events.ShowError
        builder.description = events.message
    }
}
