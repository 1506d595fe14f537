/*
 * Builds the chat screen from two view models. ChatStreamViewModel decides the title, banners,
 * warnings and whether the composer shows; ChatListViewModel turns the chat's stored messages into
 * rows for the adapter. The intent carries either a chat uuid or a pending chat. With a uuid, the
 * chat is fetched before loadScreen; without one, loadScreen runs at once. The list view model is
 * started only once a chat uuid is known, either from a Done state holding a Left or from a
 * SyncChat event. Message taps come back through onMessageClicked, which turns them into reaction
 * updates on the list view model.
 */
package com.garvonix.features.streams.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.TeacherApp
import com.garvonix.databinding.ActivityChatStreamBinding
import com.garvonix.features.chatfeed.ChatMessagesAdapter
import com.garvonix.features.chatfeed.ChatStreamComposerFragment
import com.garvonix.features.chatfeed.ChatStreamMessagesRepoImpl
import com.garvonix.features.chatfeed.ChatStreamPresentableClick
import com.garvonix.features.chatfeed.ChatStreamViewModel
import com.garvonix.features.reactions.ReactionsPopup
import com.garvonix.features.streams.ChatStreamRepoImpl
import com.garvonix.features.streams.viewmodel.ChatDataType
import com.garvonix.features.streams.viewmodel.ChatListViewModel
import com.garvonix.models.AvailableReaction
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import com.garvonix.ui.dialogs.remindModal
import com.garvonix.ui.dialogs.show
import com.garvonix.ui.mobilecomponents.BannerConfiguration
import kotlinx.coroutines.launch

/**
 * A chat (or a coaching chat) as a unified message stream: the chat's title and banners, its
 * messages, and the composer when the chat can be answered. A pending chat shows its messages once
 * its first message created it.
 */
class ChatStreamActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any observer can fire; every other method reaches the views through
     * it.
     */
    private lateinit var binding: ActivityChatStreamBinding

    /**
     * The factory runs only when the activity's view model store has no instance yet. A chat uuid
     * wins over a pending chat, and an intent with neither throws, so each newIntent sets one of
     * the two.
     */
    private val chatViewModel: ChatStreamViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val chatUuid = intent.getStringExtra(CHAT_UUID)
                // as? gives null for a missing extra or one of another type, instead of throwing.
                val pendingChat = intent.getSerializableExtra(PENDING_CHAT) as? PendingChat
                val chatInfo: Either<String, PendingChat> = when {
                    chatUuid != null -> Left(chatUuid)
                    pendingChat != null -> Right(pendingChat)
                    else -> throw IllegalStateException(getString(R.string.chat_composer_init_error))
                }
                return ChatStreamViewModel(chatInfo) as T
            }
        }
    }

    /**
     * Held in this activity's view model store, so it keeps its started stream across
     * configuration changes.
     */
    private val chatListViewModel: ChatListViewModel<ChatDataType.ChatStreamData> by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ChatListViewModel(ChatStreamListRepo()) as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatStreamBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.chatStreamActionBar.contactabilityToolbar
        toolbar.setNavigationIcon(R.drawable.actionbar_arrow)
        toolbar.setNavigationOnClickListener { finish() }

        // Taps go to onMessageClicked, and rows that come into view are reported to the list view
        // model.
        val adapter = ChatMessagesAdapter(clickListener = ::onMessageClicked, chatMessageViewedListener = chatListViewModel::presentableViewed)
        binding.chatListView.findViewById<RecyclerView>(R.id.chatStreamListView).apply {
            // Newest messages sit at the bottom, next to the composer.
            layoutManager = LinearLayoutManager(this@ChatStreamActivity).apply { stackFromEnd = true }
            this.adapter = adapter
        }
        // Each new list of rows replaces the adapter's items.
        chatListViewModel.presentables.observe(this) { adapter.submitItems(it) }

        // Loading hides the composer, and Done may show it again, so a reload never leaves a stale
        // composer visible.
        chatViewModel.viewState.observe(this) { viewState ->
            when (viewState) {
                ChatStreamViewModel.ViewState.Loading -> {
                    binding.chatThreadLoader.visibility = View.VISIBLE
                    binding.chatStreamComposerView.visibility = View.GONE
                }
                is ChatStreamViewModel.ViewState.Done -> showChat(viewState)
            }
        }

        // Only ShowError and SyncChat are acted on; any other event is ignored here.
        chatViewModel.events.observe(this) { event ->
            when (event) {
                is ChatStreamViewModel.Events.ShowError ->
                    remindModal { description = event.message }.show(supportFragmentManager)
                // The pending chat now exists, so its messages can be shown.
                is ChatStreamViewModel.Events.SyncChat -> chatListViewModel.start(event.chatUuid)
                else -> Unit
            }
        }

        val chatUuid = intent.getStringExtra(CHAT_UUID)
        // A pending chat has nothing on the server to fetch yet, so loadScreen runs at once.
        if (chatUuid == null) {
            chatViewModel.loadScreen()
        } else {
            // The screen opens a stored chat: the chat is fetched and stored first, as one a link
            // names may not be on the device yet.
            lifecycleScope.launch {
                // This runs in lifecycleScope, so it is cancelled if the activity is destroyed
                // during the fetch.
                ChatStreamRepoImpl().fetchChatStream(chatUuid)
                chatViewModel.loadScreen()
            }
        }
    }

    /**
     * A tap on a message offers the reactions in a popup; one picked is added. A tap on a reaction
     * under a message takes the user's own off, or adds it.
     */
    private fun onMessageClicked(click: ChatStreamPresentableClick) {
        when (click) {
            is ChatStreamPresentableClick.BodyClicked -> lifecycleScope.launch {
                // Reactions not marked active are left out of the popup.
                val reactions = ChatStreamMessagesRepoImpl().availableReactions().filter { it.isActive }
                // The message's view is looked up by the tag the click carries; when no view under
                // binding.root has that tag, no popup is shown.
                val anchor = binding.root.findViewWithTag<View?>(click.viewTag) ?: return@launch
                ReactionsPopup.Builder(this@ChatStreamActivity)
                    .setReactions(reactions)
                    .setListener(object : ReactionsPopup.ReactionListener {
                        // A pick is routed back through this method as a ReactionClicked, which
                        // always adds.
                        override fun onReactionClick(reaction: AvailableReaction) =
                            onMessageClicked(ChatStreamPresentableClick.ReactionClicked(reaction, click.message))
                    }).build()
                    .showAsDropDown(anchor)
            }
            is ChatStreamPresentableClick.ReactionClicked ->
                chatListViewModel.updateReactions(click.message.uuid, click.reaction.name, isAdd = true)
            is ChatStreamPresentableClick.ReactionPresentableClick.ReactionClicked -> {
                // Checks whether the user already has this reaction on the message. If a
                // presentable named "like" has hasReacted true, isAdd becomes false and the
                // reaction is removed. A null list or no match means it is added.
                val hasReacted = click.message.reactionPresentables.orEmpty().any { it.name == click.reactionName && it.hasReacted }
                chatListViewModel.updateReactions(click.message.uuid, click.reactionName, isAdd = !hasReacted)
            }
            else -> Unit
        }
    }

    /**
     * This can run for every Done the view model posts, so each view is set both ways rather than
     * only shown.
     */
    private fun showChat(done: ChatStreamViewModel.ViewState.Done) {
        binding.chatThreadLoader.visibility = View.GONE
        binding.chatStreamActionBar.contactabilityToolbar.title = done.title
        binding.chatStreamActionBar.contactabilityImageView.contactabilitySetting = done.contactabilityState

        // Reachability carries its own text, the other two banners map to fixed strings, and null
        // hides the banner.
        val bannerText = when (val banner = done.banner) {
            is ChatStreamViewModel.Banners.Reachability -> banner.description
            ChatStreamViewModel.Banners.InsufficientlyConnected -> getString(R.string.chat_insufficiently_connected)
            ChatStreamViewModel.Banners.RepliesDisabled -> getString(R.string.chat_replies_are_disabled)
            null -> null
        }
        binding.chatStreamBanner.visibility = if (bannerText != null) View.VISIBLE else View.GONE
        bannerText?.let { binding.chatStreamBanner.present(BannerConfiguration.Normal(text = it)) }

        binding.chatStreamOfficeHoursWarning.visibility = if (done.officeHoursWarning != null) View.VISIBLE else View.GONE
        done.officeHoursWarning?.let {
            // The warning's description is a string resource, resolved here.
            binding.chatStreamOfficeHoursWarning.present(BannerConfiguration.Normal(text = getString(it.description)))
        }

        val chatInfo = done.chatInfo
        // Only a stored chat starts the list here; a pending chat (Right) is started through the
        // SyncChat event instead.
        if (chatInfo is Left) {
            chatListViewModel.start(chatInfo.leftValue.uuid)
        }

        // The composer view is the container of the composer; added once per activity.
        binding.chatStreamComposerView.visibility = if (done.canMessage) View.VISIBLE else View.GONE
        // The fragment-manager check keeps a second composer from being added when showChat runs
        // again, or after recreation, when the manager has restored the earlier fragment.
        if (done.canMessage && supportFragmentManager.findFragmentById(R.id.chatStreamComposerView) == null) {
            // 0 means no origin group; each newIntent writes 0 when it has none.
            val originGroupId = intent.getLongExtra(ORIGIN_GROUP_ID, 0L)
            // The composer is built from whichever side chatInfo holds.
            val composer = when (chatInfo) {
                is Left -> ChatStreamComposerFragment.newInstance(chatInfo.leftValue, originGroupId)
                is Right -> ChatStreamComposerFragment.newInstance(chatInfo.rightValue, originGroupId)
            }
            // Views already in the container are removed, so only the fragment's view shows there.
            binding.chatStreamComposerView.removeAllViews()
            // commitNow adds the fragment synchronously, so a later showChat already finds it by
            // id and does not add another.
            supportFragmentManager.beginTransaction()
                .add(R.id.chatStreamComposerView, composer)
                .commitNow()
        }
    }

    companion object {
        /**
         * Each newIntent sets either CHAT_UUID or PENDING_CHAT, as the view model factory needs
         * one of them.
         */
        private const val CHAT_UUID = "chat_stream_chat_uuid"
        private const val PENDING_CHAT = "chat_stream_pending_chat"
        private const val ORIGIN_GROUP_ID = "chat_stream_origin_group_id"
        private const val IS_COACHING = "chat_stream_is_coaching"

        fun newIntent(chatUuid: String, originGroupId: Long?): Intent =
            Intent(TeacherApp.appContext, ChatStreamActivity::class.java)
                .putExtra(CHAT_UUID, chatUuid)
                .putExtra(ORIGIN_GROUP_ID, originGroupId ?: 0L)

        fun newIntent(pendingChat: PendingChat): Intent =
            Intent(TeacherApp.appContext, ChatStreamActivity::class.java)
                .putExtra(PENDING_CHAT, pendingChat)
                .putExtra(ORIGIN_GROUP_ID, pendingChat.originGroupId ?: 0L)

        /**
         * A coaching chat opens like any other chat; the flag says where it was opened from.
         */
        fun newIntent(selectedUuid: String, isCoaching: Boolean): Intent =
            newIntent(selectedUuid, null).putExtra(IS_COACHING, isCoaching)
    }
}
