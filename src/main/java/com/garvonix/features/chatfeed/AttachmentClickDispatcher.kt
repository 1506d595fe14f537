/*
 * Routes each attachment dialog click to the matching view-model action and hands back that
 * action's Job, so the caller can wait for it or cancel it.
 */
package com.garvonix.features.chatfeed

import com.garvonix.composer.attachments.AttachmentDialogClickEvent
import com.garvonix.composer.attachments.AttachmentDialogClickEvent.LocalContent.OnAddPhotoClickEvent
import com.garvonix.composer.attachments.AttachmentDialogClickEvent.LocalContent.OnRecordVoiceClipClickEvent
import com.garvonix.composer.attachments.AttachmentDialogClickEvent.LocalContent.OnSelectFileClickEvent
import com.garvonix.composer.attachments.AttachmentDialogClickEvent.LocalContent.OnTakePhotoClickEvent
import com.garvonix.composer.attachments.AttachmentDialogClickEvent.ThirdPartyContent.OnContentSourceProviderClickedEvent
import kotlinx.coroutines.Job

class AttachmentClickDispatcher(private val vm: ChatStreamComposerViewModel) : (AttachmentDialogClickEvent) -> Job {
    /**
     * This when has no else branch, so each event subtype needs its own branch. The four
     * local-content events are matched by equality. The third-party event is matched by type so
     * that its contentSource can be passed on.
     */
    override operator fun invoke(selection: AttachmentDialogClickEvent): Job = when (selection) {
        OnTakePhotoClickEvent -> vm.takePhotoSelected()
        OnAddPhotoClickEvent -> vm.addPhotoSelected()
        OnRecordVoiceClipClickEvent -> vm.recordAudioSelected()
        OnSelectFileClickEvent -> vm.addFileSelected()
        is OnContentSourceProviderClickedEvent -> vm.addThirdPartyContentSelected(selection.contentSource)
    }
}
