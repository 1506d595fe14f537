/*
 * Renders inbox items marked ENTITY_STREAM_THREAD with the same GroupViewHolder factory as the
 * announcements thread row. Only the presenter manager differs: InboxDelegateAdapter passes its
 * recipientThreadPresenterManager here, whose presenters are EntityStreamPresenter instances, so
 * both row kinds share a holder but not a presenter type.
 */
package com.garvonix.features.home.inbox.adapter

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.garvonix.ui.adapters.AdapterPresenterManager
import com.garvonix.ui.fragments.HomeGroupListener
import com.garvonix.ui.recyclerviews.viewholders.GroupViewHolder
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper

class EntityStreamAdapterDelegate(
    private val groupsListener: HomeGroupListener,
    private val presenterManager: AdapterPresenterManager<InboxDataWrapper, GroupViewPresenter>
) : AbsListItemAdapterDelegate<InboxDataWrapper, InboxDataWrapper, GroupViewHolder>() {
    override fun isForViewType(
        item: InboxDataWrapper,
        items: MutableList<InboxDataWrapper>,
        position: Int
    ): Boolean {
        return item.viewType == InboxDelegateAdapter.ENTITY_STREAM_THREAD
    }

    override fun onBindViewHolder(
        item: InboxDataWrapper,
        viewHolder: GroupViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so each bind passes the full wrapper.
        viewHolder.onBind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): GroupViewHolder =
        GroupViewHolder.create(parent, groupsListener, presenterManager)
}
