package com.garvonix.features.composer.contentsources.contentsourceitems

import com.garvonix.models.LinkPreviewInfo

/**
 * The preview a link to this item shows: its title, description and image, keyed by its url (so
 * it is found again when the url is in a message).
 */
fun ContentSourceItem.toLinkPreview(): LinkPreviewInfo = LinkPreviewInfo(
    title = title,
    description = detailedDescription,
    url = url,
    image = imageUrl,
)
