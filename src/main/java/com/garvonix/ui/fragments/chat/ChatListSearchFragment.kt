/*
 * Runs a chat search for each change of the search text that the host activity reports. It shows
 * the matches in a list that a view flipper switches with an empty state and a loading state.
 * Answers are matched against the latest query, so a late reply to an older search cannot
 * overwrite newer results. Tapping a row opens that chat and closes the host activity.
 */
package com.garvonix.ui.fragments.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.garvonix.R
import com.garvonix.databinding.FragmentChatListSearchBinding
import com.garvonix.features.chatfeed.ChatStreamActivity
import com.garvonix.features.home.inbox.adapter.ChatItemAdapterDelegate
import com.garvonix.models.Chat
import com.garvonix.network.GraphQLModelConverter
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.graphql.ChatListSearchQuery
import com.garvonix.shared.models.toChats
import com.garvonix.shared.network.graphql.RestQLRequest
import com.garvonix.ui.activities.SearchableActivity
import com.garvonix.ui.activities.chat.ChatsListSearchActivity
import com.garvonix.ui.adapters.AdapterPresenterManager
import com.garvonix.ui.listeners.OnItemClickListener
import com.garvonix.ui.presenters.ChatItemPresenter
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper

/**
 * Searches the user's chats (ChatListSearchQuery) as the user types into the search field of
 * ChatsListSearchActivity, within one class when the arguments hold a "group_id", and opens the
 * chat tapped. Rows look like the inbox's chat rows.
 */
class ChatListSearchFragment : Fragment(), SearchableActivity.SearchableInterface {

    /**
     * Null from onDestroyView until the next onCreateView; showResults and onSearchChanged touch
     * the views only through it, so replies arriving without a view are safe to handle.
     */
    private var binding: FragmentChatListSearchBinding? = null

    /** The query last typed; an answer to an older one is dropped. */
    private var currentQuery = ""

    /**
     * The adapter belongs to the fragment rather than the view, so results stay across view
     * recreation; setModel does nothing, so each presenter keeps the chat it was built with.
     */
    private val adapter = ListDelegationAdapter<List<InboxDataWrapper>>(
        ChatItemAdapterDelegate(
            OnItemClickListener { chat -> openChat(chat) },
            object : AdapterPresenterManager<Chat, ChatItemPresenter>() {
                override fun newPresenter(item: Chat) = ChatItemPresenter(item)
                override fun setModel(chatItemPresenter: ChatItemPresenter, item: Chat) = Unit
            }
        )
    ).apply { items = emptyList() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentChatListSearchBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.chatsListSearchResults.layoutManager = LinearLayoutManager(requireContext())
        binding.chatsListSearchResults.adapter = adapter
        // A fresh view starts on the empty state, before any search is typed.
        binding.chatsListSearchFlipper.displayedChild = EMPTY_VISIBLE
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onSearchChanged(query: String) {
        // Trimming makes a query of only spaces count as empty. It is stored before the request is
        // built, so any reply to a previous query fails the check in its listener.
        val search = query.trim()
        currentQuery = search
        if (search.isEmpty()) {
            showResults(emptyList(), search)
            return
        }
        // The safe call skips the loading state when the view is gone, while the search still
        // runs.
        binding?.chatsListSearchFlipper?.displayedChild = LOADING_VISIBLE
        // The success listener turns a null list into an empty one. A failure shows the same empty
        // state as no matches, so no error is shown. The converter maps the response data with
        // toChats.
        RestQLRequest(
            ChatListSearchQuery(groupId(), search),
            OnResponseListeners.OnResponseSuccessListener<List<Chat>> { chats ->
                if (search == currentQuery) showResults(chats.orEmpty(), search)
            },
            null,
            OnResponseListeners.OnResponseFailListener {
                if (search == currentQuery) showResults(emptyList(), search)
            },
            GraphQLModelConverter<ChatListSearchQuery.Data, List<Chat>> { data -> data.toChats() }
        )
    }

    /**
     * The adapter items change even without a view; only the flipper and header need the binding.
     */
    private fun showResults(chats: List<Chat>, search: String) {
        adapter.items = chats.map { InboxDataWrapper.makeChatItem(it, false) }
        adapter.notifyDataSetChanged()
        val binding = binding ?: return
        if (chats.isEmpty()) {
            binding.chatsListSearchFlipper.displayedChild = EMPTY_VISIBLE
        } else {
            // The "results for" line is set only when there are matches, since the empty state
            // does not show it.
            binding.resultsFor.text = getString(R.string.results_for, search)
            binding.chatsListSearchFlipper.displayedChild = LIST_VISIBLE
        }
    }

    private fun openChat(chat: Chat) {
        // After the fragment is detached, requireActivity would throw, so a late tap is ignored.
        if (!isAdded) return
        // A group ID of 0, or none, is passed as null; the host activity is finished after the
        // chat is started.
        startActivity(ChatStreamActivity.newIntent(chat.uuid, arguments?.getLong(ChatsListSearchActivity.GROUP_ID)?.takeIf { it != 0L }))
        requireActivity().finish()
    }

    /** The class searched in; 0 searches every chat. */
    private fun groupId(): Int = arguments?.getLong(ChatsListSearchActivity.GROUP_ID)?.toInt() ?: 0

    /**
     * No title, no search button, and the search bar callback is ignored; the toolbar is always in
     * search mode.
     */
    override fun getTitleText(): CharSequence? = null

    override fun getSearchHint(): CharSequence = getText(R.string.search_conversations_or_people)

    override fun getDefaultToolbar(): Int = SearchableActivity.TOOLBAR_SEARCH

    override fun hasSearchButton(): Boolean = false

    override fun setSearchCallback(callback: SearchableActivity.SearchBarCallback?) = Unit

    override fun getBackIndicator(): Int = R.drawable.actionbar_arrow

    /**
     * Child indices in the flipper; they must follow the order of its children in the layout.
     */
    private companion object {
        const val LIST_VISIBLE = 0
        const val EMPTY_VISIBLE = 1
        const val LOADING_VISIBLE = 2
    }
}
