/*
 * Contract for caching link previews, reading cached ones by URL, clearing the cache, and fetching
 * previews for URLs while pushing results to one observer.
 */
package com.garvonix.features.composer.attachment

import androidx.lifecycle.Observer
import com.garvonix.features.composer.contentsources.contentsourceitems.ContentSourceItem
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.LinkPreviewPresentable

interface LinkPreviewRepo {
    fun cacheContentSourceItem(contentSourceItem: ContentSourceItem)
    fun cacheLinkPreview(linkPreview: LinkPreviewInfo)
    fun cachedLinkPreviews(linkPreviewUrls: List<String>): List<LinkPreviewPresentable>
    fun clean()
    fun fetchLinkPreviews(linkPreviewUrls: List<String>, observer: Observer<List<LinkPreviewPresentable>>)
}
