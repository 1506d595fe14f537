/*
 * Sets the view model's events holder to ShowAttachmentDialog each time this no-argument function
 * is invoked.
 */
package com.garvonix.features.chatfeed

import com.garvonix.features.chatfeed.ChatStreamComposerViewModel.Events.ShowAttachmentDialog

class AddAttachmentDialogShower(
    private val vm: ChatStreamComposerViewModel,
) : () -> Unit {
    override fun invoke() {
        vm._events.value = ShowAttachmentDialog
    }
}
