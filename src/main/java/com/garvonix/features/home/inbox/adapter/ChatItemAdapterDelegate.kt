/*
 * Renders inbox items marked CHAT_ITEM as chat rows. InboxDelegateAdapter's delegates manager
 * selects this delegate through isForViewType and builds a ChatViewHolder from the inbox_item
 * layout, handing it the click listener and chat presenter manager passed in here. Each bind
 * passes the whole wrapper to the holder.
 */
package com.garvonix.features.home.inbox.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.garvonix.R
import com.garvonix.models.Chat
import com.garvonix.ui.adapters.AdapterPresenterManager
import com.garvonix.ui.listeners.OnItemClickListener
import com.garvonix.ui.presenters.ChatItemPresenter
import com.garvonix.ui.recyclerviews.viewholders.ChatViewHolder
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper

class ChatItemAdapterDelegate(
    private val onItemClickListener: OnItemClickListener<Chat>,
    private val inboxPresenterManager: AdapterPresenterManager<Chat, ChatItemPresenter>
) : AbsListItemAdapterDelegate<InboxDataWrapper, InboxDataWrapper, ChatViewHolder>() {
    override fun isForViewType(
        item: InboxDataWrapper,
        items: MutableList<InboxDataWrapper>,
        position: Int
    ): Boolean {
        return item.viewType == InboxDelegateAdapter.CHAT_ITEM
    }

    override fun onBindViewHolder(
        item: InboxDataWrapper,
        viewHolder: ChatViewHolder,
        payloads: MutableList<Any>
    ) {
        viewHolder.onBind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ChatViewHolder(
        parent.context,
        LayoutInflater.from(parent.context).inflate(R.layout.inbox_item, parent, false),
        onItemClickListener,
        inboxPresenterManager,
    )
}
