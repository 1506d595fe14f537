package com.garvonix.features.composer.contentsources

import com.facebook.drawee.gestures.GestureDetector

/**
 * A tile of the attachment picker: a built-in source with its drawable (iconHexColor holds the
 * drawable resource), or a content provider with its icon URL. [onClickListener] runs on a tap.
 */
data class AttachmentContentSource(
    val title: String,
    val iconHexColor: Int? = null,
    val iconUrl: String? = null,
    val onClickListener: GestureDetector.ClickListener
)
