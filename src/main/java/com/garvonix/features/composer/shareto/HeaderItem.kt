package com.garvonix.features.composer.shareto

/**
 * A section header of the share-to list, with an optional link (cta) that calls [onCtaClick].
 */
data class HeaderItem(
    val title: String,
    val cta: String? = null,
    val onCtaClick: ((HeaderItem) -> Unit)? = null
) : ShareToItem()
