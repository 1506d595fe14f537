package com.garvonix.features.composer.contentsources.contentsourceitems

/**
 * An item a content provider offers for attaching (a document, video, lesson...), linked by its
 * content URL.
 */
data class ContentSourceItem(
    val title: String,
    val detailedDescription: String?,
    val contentUrl: String?,
    val imageUrl: String?
) {
    /** The link put into the message for this item; empty when the item has no content URL. */
    val url: String
        get() = contentUrl.orEmpty()
}
