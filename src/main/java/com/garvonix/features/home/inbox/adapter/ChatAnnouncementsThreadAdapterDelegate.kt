/*
 * Routes inbox items marked CHAT_ANNOUNCEMENTS_THREAD_ITEM to a GroupViewHolder. The delegates
 * manager in InboxDelegateAdapter calls isForViewType to pick this delegate and onCreateViewHolder
 * to build a row that carries the group listener and presenter manager given here. It then calls
 * onBindViewHolder to fill the row with the item.
 */
package com.garvonix.features.home.inbox.adapter

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.garvonix.ui.adapters.AdapterPresenterManager
import com.garvonix.ui.fragments.HomeGroupListener
import com.garvonix.ui.recyclerviews.viewholders.GroupViewHolder
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper

class ChatAnnouncementsThreadAdapterDelegate(
    private val groupsListener: HomeGroupListener,
    private val presenterManager: AdapterPresenterManager<InboxDataWrapper, GroupViewPresenter>
) : AbsListItemAdapterDelegate<InboxDataWrapper, InboxDataWrapper, GroupViewHolder>() {
    override fun isForViewType(
        item: InboxDataWrapper,
        items: MutableList<InboxDataWrapper>,
        position: Int
    ): Boolean {
        return item.viewType == InboxDelegateAdapter.CHAT_ANNOUNCEMENTS_THREAD_ITEM
    }

    override fun onBindViewHolder(
        item: InboxDataWrapper,
        viewHolder: GroupViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are not read, so any partial update rebinds the whole row.
        viewHolder.onBind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): GroupViewHolder =
        GroupViewHolder.create(parent, groupsListener, presenterManager)
}
