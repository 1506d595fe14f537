package com.garvonix.models

/**
 * What a link preview card shows: the page's title, description and image, and the link itself.
 */
interface LinkPreviewPresentable {
    val title: String
    val description: String?
    val contentUrl: String
    val imageUrl: String?

    /**
     * True when there is nothing to show but the link: no title, description or image.
     */
    fun isEmpty(): Boolean = title.isBlank() && description.isNullOrBlank() && imageUrl.isNullOrBlank()
}
