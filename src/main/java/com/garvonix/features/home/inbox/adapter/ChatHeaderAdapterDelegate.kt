/*
 * Adapter delegate that claims inbox items marked CHAT_HEADER and renders them with a
 * HeaderStringResHolder inflated from list_header_gray. All binding is handed to the holder.
 */
package com.garvonix.features.home.inbox.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.garvonix.R
import com.garvonix.ui.recyclerviews.viewholders.HeaderStringResHolder
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper

/**
 * Row for CHAT_HEADER items: a section title (such as "Recent") from the wrapper's string
 * resource.
 */
class ChatHeaderAdapterDelegate :
    AbsListItemAdapterDelegate<InboxDataWrapper, InboxDataWrapper, HeaderStringResHolder>() {
    override fun isForViewType(
        item: InboxDataWrapper,
        items: MutableList<InboxDataWrapper>,
        position: Int
    ): Boolean {
        // Only viewType decides; items and position are ignored, so any wrapper marked CHAT_HEADER
        // gets this row wherever it sits.
        return item.viewType == InboxDelegateAdapter.CHAT_HEADER
    }

    override fun onBindViewHolder(
        item: InboxDataWrapper,
        viewHolder: HeaderStringResHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind redraws the whole header.
        viewHolder.onBind(item)
    }

    /**
     * attachToRoot is false because RecyclerView adds the view itself; parent still supplies the
     * layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup): HeaderStringResHolder =
        HeaderStringResHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_header_gray, parent, false)
        )
}
