package com.garvonix.features.composer.contentsources

import com.facebook.drawee.gestures.GestureDetector
import com.garvonix.contentsource.ContentSourceProviderWithLinkedAccountModel

/**
 * One picker tile per content provider, in list order, each calling [onClick] with its provider.
 */
fun List<ContentSourceProviderWithLinkedAccountModel>.toAttachmentContentSources(
    onClick: (ContentSourceProviderWithLinkedAccountModel) -> Unit
): List<AttachmentContentSource> = map { provider ->
    AttachmentContentSource(
        title = provider.contentSourceProviderModel.title,
        iconUrl = provider.contentSourceProviderModel.iconUrl,
        onClickListener = GestureDetector.ClickListener {
            onClick(provider)
            true
        }
    )
}
