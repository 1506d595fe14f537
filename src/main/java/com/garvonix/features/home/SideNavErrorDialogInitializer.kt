/*
 * Callable block that puts a side-nav error event's message into a modal builder's description. It
 * requires an ErrorRetrievingEntityInfo event, since any other event type fails the cast.
 */
package com.garvonix.features.home

import com.garvonix.ui.dialogs.RemindModal

class SideNavErrorDialogInitializer(
    private val events: SideNavigationViewModel.SideNavViewModelEvents
) : (RemindModal.Builder) -> Unit {
    override fun invoke(modalBuilder: RemindModal.Builder) {
        modalBuilder.apply {
            description = (events as SideNavigationViewModel.SideNavViewModelEvents.ErrorRetrievingEntityInfo).message
        }
    }
}
