/*
 * Caches link previews through a DAO and fills that cache by querying GraphQL for each URL.
 * fetchLinkPreviews attaches the caller's observer to the DAO's live query for those URLs. It then
 * starts network requests, and their results are written back through cacheLinkPreview. Only one
 * observer is held at a time, and a new fetch or clean detaches the previous one.
 */
package com.garvonix.features.composer.attachment

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garvonix.core.BaseDBWrapper
import com.garvonix.database.room.LinkPreviewInfoDao
import com.garvonix.database.room.RemindDBWrapper
import com.garvonix.features.composer.contentsources.contentsourceitems.ContentSourceItem
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.LinkPreviewPresentable
import com.garvonix.network.graphql.LinkPreviewQuery
import com.garvonix.shared.network.graphql.GraphQLWrapper
import fragment.LinkPreviewFragment

/**
 * Also implements LinkPreviewInfoDao by forwarding to dao, so DAO methods can be called on this
 * object directly.
 */
class LinkPreviewRepoImpl(
    val dao: LinkPreviewInfoDao = RemindDBWrapper.getAppDatabase().linkPreviewInfoDao(),
    isSingleThreaded: Boolean = RemindDBWrapper.getRemindDB().isSingleThreaded()
) : BaseDBWrapper(isSingleThreaded), LinkPreviewRepo, LinkPreviewInfoDao by dao {

    /**
     * Null until the first fetchLinkPreviews call, so cachedLinkPreviews returns an empty list
     * before then.
     */
    private var requestedLinkPreviewLiveData: LiveData<List<LinkPreviewInfo>>? = null
    /**
     * Kept so the observer can be removed later; it is not reset to null after removal.
     */
    private var requestedLinkPreviewObserver: Observer<List<LinkPreviewPresentable>>? = null

    /**
     * A null contentUrl is stored as an empty string.
     */
    override fun cacheContentSourceItem(contentSourceItem: ContentSourceItem) {
        cacheLinkPreview(
            LinkPreviewInfo(
                contentSourceItem.title,
                contentSourceItem.detailedDescription,
                contentSourceItem.contentUrl.orEmpty(),
                contentSourceItem.imageUrl
            )
        )
    }

    override fun cacheLinkPreview(linkPreview: LinkPreviewInfo) {
        background {
            dao.add(linkPreview)
        }
    }

    /**
     * Reads the current value of the last live query synchronously and keeps exact URL matches, so
     * URLs outside that fetch, or not yet loaded, are missing.
     */
    override fun cachedLinkPreviews(linkPreviewUrls: List<String>): List<LinkPreviewPresentable> {
        return requestedLinkPreviewLiveData?.value?.filter { linkPreview ->
            linkPreviewUrls.contains(linkPreview.contentUrl)
        } ?: listOf()
    }

    /**
     * Removing the observer first means it gets no update from the clear.
     */
    override fun clean() {
        removeCurrentObserver()
        background { dao.clearAll() }
    }

    /**
     * The old observer must be removed before the fields are replaced, or it could no longer be
     * found. The new one is attached before requests start, so it can see their writes.
     */
    override fun fetchLinkPreviews(linkPreviewUrls: List<String>, observer: Observer<List<LinkPreviewPresentable>>) {
        removeCurrentObserver()

        requestedLinkPreviewLiveData = dao.linkPreviewsAsync(linkPreviewUrls)
        requestedLinkPreviewObserver = observer

        // observeForever is not lifecycle-bound, so the observer stays attached until another
        // fetch or clean.
        requestedLinkPreviewLiveData?.observeForever(observer)

        fetchLinkPreviews(linkPreviewUrls)
    }

    /**
     * Sends one request per non-empty URL, so duplicates are requested twice. Nothing is sent if
     * getInstance returns null.
     */
    private fun fetchLinkPreviews(linkPreviewUrls: List<String>) {
        linkPreviewUrls.forEach {
            if (it.isNotEmpty()) {
                GraphQLWrapper.getInstance()?.getLinkPreview(
                    { data ->
                        onFetchSuccessResponse(it, data)
                    },
                    { _ ->
                        cacheLinkPreview(defaultLinkPreviewInfo(null, it))
                    },
                    it
                )
            }
        }
    }

    /**
     * Results for which isEmpty is true are not cached, unlike failures, which always cache a
     * placeholder.
     */
    private val onFetchSuccessResponse: (String, LinkPreviewQuery.Data?) -> Unit = { url, data ->
        val contentInfo = defaultLinkPreviewInfo(data?.linkPreview?.fragments?.linkPreviewFragment, url)

        if (!contentInfo.isEmpty()) {
            cacheLinkPreview(contentInfo)
        }
    }

    /**
     * With a null fragment this gives an empty title, a null description and image, and the URL.
     */
    private fun defaultLinkPreviewInfo(linkPreviewFragment: LinkPreviewFragment?, url: String): LinkPreviewInfo {
        val title = linkPreviewFragment?.title ?: ""
        val description = linkPreviewFragment?.description
        val imageUrl = linkPreviewFragment?.imageUrl
        return LinkPreviewInfo(title, description, url, imageUrl)
    }

    /**
     * Does nothing when no observer was attached.
     */
    private fun removeCurrentObserver() {
        if (requestedLinkPreviewObserver != null) {
            requestedLinkPreviewLiveData?.removeObserver(requestedLinkPreviewObserver!!)
        }
    }
}
