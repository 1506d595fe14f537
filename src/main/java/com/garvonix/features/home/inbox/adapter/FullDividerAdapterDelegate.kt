/*
 * Draws a divider row for inbox items marked CHAT_LIST_FULL_DIVIDER by inflating
 * list_row_full_divider into a FullDividerVH. Unlike the chat and group delegates, it needs no
 * listener or presenter manager, so it is built with no arguments.
 */
package com.garvonix.features.home.inbox.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.garvonix.R
import com.garvonix.ui.recyclerviews.viewholders.FullDividerVH
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper

class FullDividerAdapterDelegate :
    AbsListItemAdapterDelegate<InboxDataWrapper, InboxDataWrapper, FullDividerVH>() {
    override fun isForViewType(
        item: InboxDataWrapper,
        items: MutableList<InboxDataWrapper>,
        position: Int
    ): Boolean {
        return item.viewType == InboxDelegateAdapter.CHAT_LIST_FULL_DIVIDER
    }

    override fun onBindViewHolder(
        item: InboxDataWrapper,
        viewHolder: FullDividerVH,
        payloads: MutableList<Any>
    ) {
        viewHolder.onBind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): FullDividerVH =
        FullDividerVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_row_full_divider, parent, false)
        )
}
