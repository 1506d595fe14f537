/*
 * Shows one chat's message list and turns user actions in it into calls on
 * ChatStreamMessagesViewModel, which is built from fragment arguments holding either a Chat or a
 * PendingChat. The list uses one of two adapters chosen by the PreferredLanguageTranslation
 * feature flag: ChatStreamAdapter, fed ChatFeedDataWrapper lists, or ChatMessagesAdapter, fed
 * ChatStreamPresentable lists and wired to the click and viewed listeners. onCreateView must pick
 * the adapter before onViewCreated attaches it to the RecyclerView. The view-state observer then
 * routes each message list to the matching adapter and may scroll to the end. Event observers show
 * dialogs, sheets and popups, start activities, copy text, and pass resend and call requests to
 * the activity-scoped ChatStreamViewModel.
 */
package com.garvonix.features.chatfeed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.databinding.FragmentChatThreadBinding
import com.garvonix.features.chatfeed.ChatStreamMessagesViewModel.BroadcastEvents
import com.garvonix.features.chatfeed.ChatStreamMessagesViewModel.ChatMessageInfoBottomSheet
import com.garvonix.features.chatfeed.ChatStreamMessagesViewModel.Events.CopyToClipboard
import com.garvonix.features.chatfeed.ChatStreamMessagesViewModel.Events.GoToCallDetails
import com.garvonix.features.chatfeed.ChatStreamMessagesViewModel.Events.GoToDeliverySummary
import com.garvonix.features.chatfeed.ChatStreamMessagesViewModel.Events.GoToIntent
import com.garvonix.features.chatfeed.ChatStreamMessagesViewModel.Events.GoToReactionSummary
import com.garvonix.features.chatfeed.ChatStreamMessagesViewModel.Events.ShowChatMessageInfoBottomSheet
import com.garvonix.features.chatfeed.ChatStreamMessagesViewModel.Events.ShowReactionsPopup
import com.garvonix.features.chatfeed.ChatStreamPresentableClick.BodyClicked
import com.garvonix.features.chatfeed.ChatStreamPresentableClick.DeliveryStatusClicked
import com.garvonix.features.chatfeed.ChatStreamPresentableClick.LinkClicked
import com.garvonix.features.chatfeed.ChatStreamPresentableClick.ReactionClicked
import com.garvonix.features.chatfeed.ChatStreamPresentableClick.ReactionsFooterClick.ExistingReactionClicked
import com.garvonix.features.chatfeed.ChatStreamPresentableClick.ReactionsFooterClick.ExistingReactionLongClicked
import com.garvonix.features.chatfeed.ChatStreamPresentableClick.TranslationsFooterClicked
import com.garvonix.features.coaching.toPendingChatMessage
import com.garvonix.features.notes.CallNotesActivity
import com.garvonix.features.reactions.ReactionsPopup
import com.garvonix.features.reactions.ViewReactionSummaryFragment
import com.garvonix.models.AvailableReaction
import com.garvonix.models.Chat
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import com.garvonix.ui.activities.DeliverySummaryActivity
import com.garvonix.ui.dialogs.remindModal
import com.garvonix.ui.dialogs.show
import com.garvonix.ui.fragments.BaseFragment
import com.garvonix.ui.mobilecomponents.ListSelectionSheet
import com.garvonix.ui.mobilecomponents.listSelectionSheet
import com.garvonix.ui.mobilecomponents.show
import com.garvonix.ui.views.MessageActionsDialog
import com.garvonix.users.isEnabled
import com.garvonix.utils.Feature
import com.garvonix.utils.ResUtil

/**
 * Expects arguments from one of the companion newInstance factories; without them the view model
 * cannot be created.
 */
class ChatStreamMessagesFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentChatThreadBinding

    @Suppress("MaxLineLength")
    val viewModel: ChatStreamMessagesViewModel by viewModels {
        // The factory runs once, on first access to viewModel, and reads the arguments at that
        // moment.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The as? casts turn a missing or mismatched argument into null rather than
                // throwing.
                val chat = requireArguments().getSerializable(ChatMessagesChatArg) as? Chat
                val pendingChat = requireArguments().getSerializable(ChatMessagesPendingChatArg)
                    as? PendingChat

                // A Chat takes precedence over a PendingChat; when neither is present, creation
                // fails with the localized init error text.
                val chatOrPendingChat = when {
                    chat != null -> Left(chat)
                    pendingChat != null -> Right(pendingChat)
                    else -> throw IllegalStateException(getString(R.string.chat_composer_init_error))
                }

                // The three item click listeners are built by this fragment instance and handed to
                // the view model.
                return ChatStreamMessagesViewModel(
                    chatOrPendingChat = chatOrPendingChat,
                    chatMessageItemClickListener = this@ChatStreamMessagesFragment.chatMessageItemClickListener(),
                    broadcastItemClickListener = this@ChatStreamMessagesFragment.broadcastItemClickListener(),
                    phoneCallItemClickListener = this@ChatStreamMessagesFragment.phoneCallItemClickListener()
                ) as T
            }
        }
    }

    /**
     * Left holds the legacy ChatStreamAdapter and Right the ChatMessagesAdapter; the live side
     * decides which update method submits directly and which rebuilds the list first.
     */
    private lateinit var adapter: Either<ChatStreamAdapter, ChatMessagesAdapter>
    /**
     * Shared by setupList and updateScrollPosition; setupList replaces it on each call, so
     * scrolling always uses the current manager.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Passed only to ChatMessagesAdapter; each known click kind maps to one view model call, and
     * any other kind hits the else branch and is ignored.
     */
    private val chatStreamClickListener: (ChatStreamPresentableClick) -> Unit = { click ->
        when (click) {
            is BodyClicked -> viewModel.bodyClicked(click.viewTag, click.message)
            is ChatStreamPresentableClick.BodyLongClicked -> viewModel.bodyLongClicked(click.viewTag, click.message)
            is ReactionClicked -> viewModel.addReaction(click.reaction, click.message)
            is ExistingReactionClicked -> viewModel.removeReaction(click.reaction, click.message)
            is ExistingReactionLongClicked -> viewModel.goToReactionSummary(click.message)
            is TranslationsFooterClicked -> viewModel.translationFooterSelected(click.message.uuid)
            is LinkClicked -> {
                // The hosting activity stays open under the link, so back returns to this screen.
                activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(click.urlString)))
            }
            is DeliveryStatusClicked -> viewModel.deliveryStatusClicked(click.message)
            is ChatStreamPresentableClick.HeaderClicked.ReactionSummaryClicked -> viewModel.reactionSummaryClicked(
                click.message
            )
            is ChatStreamPresentableClick.HeaderClicked.DeliverySummaryClicked -> {
                viewModel.goToDeliverySummaryActivity(click.message.uuid)
            }
            else -> Unit
        }
    }

    /**
     * Forwards each ChatMessageType that ChatMessagesAdapter reports to presentableViewed.
     */
    private val chatMessageViewedListener = { data: ChatStreamPresentable.ChatMessageType ->
        viewModel.presentableViewed(data)
    }

    /**
     * Does nothing when the fragment has no context or the service is not a ClipboardManager; the
     * clip label comes from the copied_message string resource.
     */
    private fun copyToClipboard(text: String) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText(getString(R.string.copied_message), text))
    }

    private fun initializeAdapter() {
        // The flag is read on every call, so a rebuild from either update method gets whichever
        // adapter the flag selects at that moment.
        adapter = if (isEnabled(Feature.PreferredLanguageTranslation)) {
            Right(
                ChatMessagesAdapter(
                    clickListener = chatStreamClickListener,
                    chatMessageViewedListener = chatMessageViewedListener
                )
            )
        } else {
            // The legacy adapter gets no click listeners; requireContext throws if the fragment is
            // not attached.
            Left(ChatStreamAdapter(requireContext(), "chat_stream"))
        }
    }

    private fun setupList() {
        // A fresh manager on every call, so running setupList again after initializeAdapter resets
        // layout state along with the adapter.
        linearLayoutManager = LinearLayoutManager(requireContext())
        // Items fill from the bottom edge when the list is shorter than the view.
        linearLayoutManager.stackFromEnd = true

        with(binding.chatMessagesList) {
            // Only one of the two lambdas runs, depending on which side the Either holds, and it
            // sets RecyclerView.adapter to that adapter.
            this@ChatStreamMessagesFragment.adapter.rightMap {
                this.adapter = it
            }.leftMap {
                this.adapter = it
            }

            layoutManager = linearLayoutManager

            setBackgroundColor(ResUtil.getColor(android.R.color.white))
            // The scroll listener, which receives the view model and the manager, is added only on
            // the legacy adapter path.
            if (!isEnabled(Feature.PreferredLanguageTranslation)) {
                addOnScrollListener(scrollListener(viewModel, linearLayoutManager))
            }

            // With no item animator, item changes are applied without animation.
            itemAnimator = null
        }
    }

    /**
     * Kept so a row's click handler can dismiss the sheet it belongs to; replaced each time a new
     * sheet is shown.
     */
    internal var chatMessageInfoBottomSheet: ListSelectionSheet<ChatMessageInfoBottomSheet.Item>? = null

    private fun showChatMessageInfoBottomSheet(chatMessageInfo: ChatMessageInfoBottomSheet) {
        val adapterDelegate = adapterDelegateLayoutContainer<ChatMessageInfoBottomSheet.Item, Any>(
            layout = R.layout.layout_modal_options_row,
            on = { item, _, _ ->
                item is ChatMessageInfoBottomSheet.Item
            },
            block = {
                bind {
                    // Rows in this sheet never show an icon; the title is the item's string
                    // resource.
                    containerView.findViewById<ImageView>(R.id.modalOptionsRowIcon).visibility = View.GONE
                    containerView.findViewById<EnhancedTextView>(R.id.modalOptionsTitle)
                        .setText(getString(item.text))

                    // The choice is reported before dismissing; if the view model holds no
                    // delegate at that moment, the click only closes the sheet.
                    itemView.setOnClickListener {
                        viewModel.chatMessageInfoBottomSheetDelegate?.success(item)

                        chatMessageInfoBottomSheet?.dismiss()
                    }
                }
            }
        )

        // Header and subtitle come from the sender name and date string, and the rows from the
        // info's items list.
        chatMessageInfoBottomSheet = listSelectionSheet<ChatMessageInfoBottomSheet.Item> {
            setHeader(chatMessageInfo.senderName)
            setSubtitle(chatMessageInfo.dateString)
            setItems(chatMessageInfo.items)
            setAdapterDelegates(listOf(adapterDelegate))
        }

        chatMessageInfoBottomSheet?.show(parentFragmentManager)
    }

    private fun showReactionsPopup(viewTag: String, availableReactions: List<AvailableReaction>) {
        // The anchor is looked up by tag in this fragment's view; if the view is gone or no view
        // has that tag, no popup is shown and nothing is reported.
        val anchorView = view?.findViewWithTag<View?>(viewTag) ?: return

        ReactionsPopup
            .Builder(context)
            .setReactions(availableReactions)
            .setListener(object : ReactionsPopup.ReactionListener {
                override fun onReactionClick(reaction: AvailableReaction) {
                    // The chosen reaction goes back through reactionsPopupDelegate; when it is
                    // null the tap has no effect.
                    viewModel.reactionsPopupDelegate?.success(reaction)
                }
            }).build()
            .showAsDropDown(anchorView)
    }

    /**
     * Receives Left message lists from the view state. When the presentable adapter is live,
     * initializeAdapter and setupList rebuild the list first, and the items are submitted only if
     * the rebuilt adapter is Left.
     */
    internal fun updateDataWrapperItems(items: List<ChatFeedDataWrapper>) {
        when (val adapter = adapter) {
            is Left -> {
                adapter.leftValue.submitList(items)
            }

            is Right -> {
                initializeAdapter()
                setupList()
                this.adapter.leftMap { adapter ->
                    adapter.submitList(items)
                }
            }
        }
    }

    /**
     * Receives Right message lists; mirrors updateDataWrapperItems, submitting after a rebuild
     * only if the rebuilt adapter is Right.
     */
    internal fun updatePresentableItems(items: List<ChatStreamPresentable>) {
        when (val adapter = adapter) {
            is Left -> {
                initializeAdapter()
                setupList()
                this.adapter.rightMap { adapter ->
                    adapter.submitItems(items)
                }
            }

            is Right -> {
                adapter.rightValue.submitItems(items)
            }
        }
    }

    /**
     * Scrolls only when the view state flags a new message; the post queues the scroll behind work
     * already waiting on the main thread.
     */
    internal fun updateScrollPosition(hasNewMessage: Boolean) {
        if (!hasNewMessage) return

        view?.post {
            // The fragment may be detached by the time the posted block runs, and then binding and
            // the layout manager are left alone.
            if (!isAdded) return@post

            // Example: with 5 items the target is position 4; with 0 items takeIf yields null and
            // the target falls back to 0.
            linearLayoutManager.smoothScrollToPosition(
                binding.chatMessagesList,
                null,
                // Scroll to the last item, or to the top when the list is empty
                when (val adapter = adapter) {
                    is Left -> (adapter.leftValue).itemCount
                    is Right -> (adapter.rightValue).itemCount
                }.takeIf { it > 0 }?.let { it - 1 } ?: 0
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The adapter is chosen before inflation so setupList in onViewCreated has one to attach.
        initializeAdapter()
        binding = FragmentChatThreadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs only once binding exists, since it reads binding.chatMessagesList.
        setupList()

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed. A null messages
        // value updates nothing; a Left goes to updateDataWrapperItems and a Right to
        // updatePresentableItems, as leftMap and rightMap each act on one side only.
        viewModel.viewState.observe(viewLifecycleOwner, { viewState ->
            viewState.messages?.leftMap(::updateDataWrapperItems)?.rightMap(::updatePresentableItems)
            // The scroll check runs after the list update, and also when messages is null.
            updateScrollPosition(viewState.hasNewMessage)
        })

        viewModel.events.observe(viewLifecycleOwner, { event ->
            when (event) {
                is ChatStreamMessagesViewModel.Events.ShowMessageActionsDialog -> {
                    // A new dialog is built and shown for each event; no reference to it is kept.
                    val dialog = MessageActionsDialog(requireContext())
                    with(dialog) {
                        setSenderName(event.senderName)
                        setTimestamp(event.timestampText)
                        setMessageText(event.messageText)
                        show()
                    }
                }
                is ChatStreamMessagesViewModel.Events.ShowError -> {
                    // The error text is shown in a remind modal on the parent fragment manager.
                    remindModal {
                        setDescription(event.message)
                    }.show(parentFragmentManager)
                }
                is GoToReactionSummary -> {
                    startActivity(ViewReactionSummaryFragment.getIntent(event.reactionSummary))
                }
                is GoToIntent -> {
                    startActivity(event.intent)
                }
                is GoToDeliverySummary -> {
                    // This screen always passes false as the third argument.
                    startActivity(
                        DeliverySummaryActivity.newIntent(
                            event.chatMessageUuid,
                            event.chatUuid,
                            false
                        )
                    )
                }
                is GoToCallDetails -> {
                    // Without an activity the event is dropped, since CallNotesActivity.getIntent
                    // needs a context.
                    activity?.let {
                        startActivity(
                            CallNotesActivity.getIntent(
                                context = it,
                                parentPhoneCall = event.phoneCallNote,
                                callDetails = event.callDetails
                            )
                        )
                    }
                }
                is ShowReactionsPopup -> {
                    showReactionsPopup(event.viewTag, event.availableReactions)
                }
                is ShowChatMessageInfoBottomSheet -> {
                    showChatMessageInfoBottomSheet(event.chatMessageInfo)
                }
                is CopyToClipboard -> {
                    copyToClipboard(event.text)
                }
            }
        })

        // Broadcast events are not handled here; they go to the ChatStreamViewModel owned by the
        // hosting activity, the same instance anything else gets from that activity.
        viewModel.broadcastEvents.observe(viewLifecycleOwner, { event ->
            when (event) {
                is BroadcastEvents.ResendMessage -> {
                    // Resending is handled by the activity-scoped ChatStreamViewModel
                    val chatStreamViewModel = try {
                        // ViewModelProvider throws a RuntimeException when it cannot create the
                        // model; catching it turns that case into null, so the resend is skipped.
                        @Suppress("UNNECESSARY_SAFE_CALL")
                        (activity?.let { ViewModelProvider(it)[ChatStreamViewModel::class.java] })
                    } catch (e: RuntimeException) {
                        null
                    }
                    // The chat message is converted with toPendingChatMessage before it is resent.
                    chatStreamViewModel?.resendMessage(event.chatMessage.toPendingChatMessage())
                }
                is BroadcastEvents.CallUser -> {
                    val chatStreamViewModel = try {
                        // Same lookup as for resending; a failed lookup drops the call request.
                        @Suppress("UNNECESSARY_SAFE_CALL")
                        (activity?.let { activity -> ViewModelProvider(activity)[ChatStreamViewModel::class.java] })
                    } catch (e: RuntimeException) {
                        null
                    }
                    chatStreamViewModel?.callUser(event.chatMembership)
                }
            }
        })
    }

    override fun getScreenName(metadata: Map<String, Any?>?): String {
        // The metadata is ignored and the name is fixed.
        return "ChatThreadFragment"
    }

    companion object {

        /**
         * Bundle keys read by the view model factory, which checks the chat key first.
         */
        private const val ChatMessagesChatArg = "chat_messages_chat_arg"
        private const val ChatMessagesPendingChatArg = "chat_messages_pending_chat_arg"

        /**
         * Each factory sets exactly one of the two keys, so the view model factory never sees
         * both.
         */
        fun newInstance(chat: Chat) = ChatStreamMessagesFragment().apply {
            arguments = bundleOf(
                ChatMessagesChatArg to chat
            )
        }

        fun newInstance(pendingChat: PendingChat) = ChatStreamMessagesFragment().apply {
            arguments = bundleOf(
                ChatMessagesPendingChatArg to pendingChat
            )
        }
    }
}
