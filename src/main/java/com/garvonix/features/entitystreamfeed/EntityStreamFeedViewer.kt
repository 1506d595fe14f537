/*
 * Defines the screen contract for the stream feed: header text, the list contents given either as
 * adapter models or as chat presentables with an optional scroll to the end, and ways to leave the
 * screen.
 */
package com.garvonix.features.entitystreamfeed

import android.content.Intent
import com.garvonix.features.chatfeed.ChatStreamPresentable
import com.garvonix.feed.models.AdapterDelegateModel
import com.garvonix.ui.viewers.LoaderViewer

interface EntityStreamFeedViewer : LoaderViewer {
    fun setScreenTitle(title: String)
    fun setScreenSubtitle(title: String)
    fun updateAnnouncements(
        items: List<AdapterDelegateModel>,
        scrollToBottom: Boolean
    )

    fun showPresentables(
        presentables: List<ChatStreamPresentable>,
        scrollToBottom: Boolean
    )

    fun closeAndShow(intent: Intent)
    fun exit()
    fun goToItemDetail(itemUuid: String, streamUuid: String)
}
