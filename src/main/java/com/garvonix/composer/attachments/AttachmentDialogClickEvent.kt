package com.garvonix.composer.attachments

import com.garvonix.contentsource.ContentSourceProviderWithLinkedAccountModel

/**
 * What the user picked in the attachment dialog: a source on the device, or a third-party content
 * provider.
 */
sealed class AttachmentDialogClickEvent {
    sealed class LocalContent : AttachmentDialogClickEvent() {
        object OnTakePhotoClickEvent : LocalContent()
        object OnAddPhotoClickEvent : LocalContent()
        object OnRecordVoiceClipClickEvent : LocalContent()
        object OnSelectFileClickEvent : LocalContent()
    }

    sealed class ThirdPartyContent : AttachmentDialogClickEvent() {
        data class OnContentSourceProviderClickedEvent(
            val contentSource: ContentSourceProviderWithLinkedAccountModel
        ) : ThirdPartyContent()
    }
}
