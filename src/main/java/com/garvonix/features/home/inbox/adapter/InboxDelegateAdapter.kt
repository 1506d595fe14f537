/*
 * Assembles the inbox RecyclerView adapter from one delegate per row kind and owns the presenter
 * managers those delegates hand to their holders. The init block registers the delegates, each
 * matching one viewType constant. clear and clearAndAddList empty every presenter manager before
 * replacing the list, and setItems follows each new list with a full notifyDataSetChanged.
 */
package com.garvonix.features.home.inbox.adapter

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.garvonix.models.Chat
import com.garvonix.repos.GroupRepoImpl
import com.garvonix.ui.adapters.AdapterPresenterManager
import com.garvonix.ui.fragments.HomeGroupListener
import com.garvonix.ui.listeners.InboxAdapterListener
import com.garvonix.ui.presenters.ChatItemPresenter
import com.garvonix.ui.presenters.GroupWithThreadPresenter
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper

class InboxDelegateAdapter(
    listener: InboxAdapterListener,
    groupsListener: HomeGroupListener
) : ListDelegationAdapter<List<InboxDataWrapper>>() {

    /**
     * Presenters for announcement-thread rows; each new one gets its own GroupRepoImpl, and
     * setModel pushes a later item through setGroupWithThread.
     */
    internal val groupPresenterManager: AdapterPresenterManager<InboxDataWrapper, GroupViewPresenter> =
        object : AdapterPresenterManager<InboxDataWrapper, GroupViewPresenter>() {
            override fun newPresenter(item: InboxDataWrapper): GroupViewPresenter =
                GroupWithThreadPresenter(GroupRepoImpl(), item)

            override fun setModel(groupPresenter: GroupViewPresenter, item: InboxDataWrapper) =
                groupPresenter.setGroupWithThread(item)
        }

    /**
     * Same contract for entity-stream rows, except new presenters are EntityStreamPresenter
     * instances built from the item alone.
     */
    internal val recipientThreadPresenterManager: AdapterPresenterManager<InboxDataWrapper, GroupViewPresenter> =
        object : AdapterPresenterManager<InboxDataWrapper, GroupViewPresenter>() {
            override fun newPresenter(item: InboxDataWrapper): GroupViewPresenter =
                EntityStreamPresenter(item)

            override fun setModel(groupPresenter: GroupViewPresenter, item: InboxDataWrapper) =
                groupPresenter.setGroupWithThread(item)
        }

    val inboxPresenterManager: AdapterPresenterManager<Chat, ChatItemPresenter> =
        object : AdapterPresenterManager<Chat, ChatItemPresenter>() {
            override fun newPresenter(item: Chat) = ChatItemPresenter(item)
            // setModel does nothing, so a presenter keeps the Chat it was created with.
            override fun setModel(chatItemPresenter: ChatItemPresenter, item: Chat) = Unit
        }

    fun clear() {
        inboxPresenterManager.clear()
        groupPresenterManager.clear()
        recipientThreadPresenterManager.clear()
        setItems(listOf())
    }

    fun clearAndAddList(items: List<InboxDataWrapper>) {
        inboxPresenterManager.clear()
        groupPresenterManager.clear()
        recipientThreadPresenterManager.clear()
        // Managers are cleared first, so the rebind that setItems triggers runs against emptied
        // managers rather than presenters from the previous list.
        setItems(items)
    }

    override fun setItems(items: List<InboxDataWrapper>?) {
        super.setItems(items)
        // Every change redraws the whole list; no item-level diffing or animation happens here.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Each registered delegate's isForViewType compares against exactly one of these values,
         * so they must stay distinct.
         */
        const val CHAT_ITEM = 0
        const val CHAT_LIST_FOOTER = 1
        const val CHAT_ANNOUNCEMENTS_THREAD_ITEM = 2
        const val CHAT_LIST_FULL_DIVIDER = 3
        const val CHAT_HEADER = 4
        const val CHAT_QUICK_ACTIONS = 5
        const val ENTITY_STREAM_THREAD = 6
    }

    init {
        delegatesManager.addDelegate(InboxFooterAdapterDelegate(listener))
        delegatesManager.addDelegate(ChatHeaderAdapterDelegate())
        delegatesManager.addDelegate(FullDividerAdapterDelegate())
        delegatesManager.addDelegate(
            ChatAnnouncementsThreadAdapterDelegate(
                groupsListener,
                groupPresenterManager,
            )
        )
        delegatesManager.addDelegate(
            ChatItemAdapterDelegate(
                listener,
                inboxPresenterManager,
            )
        )
        delegatesManager.addDelegate(
            EntityStreamAdapterDelegate(
                groupsListener,
                recipientThreadPresenterManager,
            )
        )
    }
}
