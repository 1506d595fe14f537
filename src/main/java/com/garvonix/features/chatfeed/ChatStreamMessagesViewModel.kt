/*
 * Drives one chat screen from a chat that is either already created or still pending. syncChat
 * starts a job that fetches the chat and its members, then collects the repo's stored-chat flow.
 * Each emission updates chat and chatWithMessages and rebuilds ViewState through render. The view
 * reports what is visible back to the view model, which fetches gaps and sends read marks, with
 * highestReadSeq stopping repeats. Taps become one-shot Events for the screen or BroadcastEvents
 * for sending and calling, or repo calls whose failures come back as ShowError. Popups and the
 * bottom sheet return the user's choice through the ViewDelegate fields.
 */
package com.garvonix.features.chatfeed

import android.content.Intent
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.models.AvailableReaction
import com.garvonix.models.CallDetails
import com.garvonix.models.Chat
import com.garvonix.models.ChatMembership
import com.garvonix.models.ChatMessage
import com.garvonix.models.ChatWithMessages
import com.garvonix.models.DeliveryStatus
import com.garvonix.models.PhoneCallNote
import com.garvonix.models.Reaction
import com.garvonix.models.ReactionSummary
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import com.garvonix.shared.viewmodel.ViewDelegate
import com.garvonix.ui.listeners.BroadcastItemClickListener
import com.garvonix.ui.listeners.ChatMessageItemClickListener
import com.garvonix.ui.listeners.PhoneCallItemClickListener
import com.garvonix.users.isEnabled
import com.garvonix.utils.DateWrapper
import com.garvonix.utils.Feature
import com.garvonix.utils.isCurrentUser
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The messages of one chat screen: keeps the stored chat with its messages on screen (as wrappers
 * for the older adapter, or as presentables with preferred-language translation on), fetches what
 * is missing, marks what was seen as read, and handles taps on messages. A pending chat shows
 * nothing until it is created and [syncChat] is called with its uuid.
 */
class ChatStreamMessagesViewModel(
    chatOrPendingChat: Either<Chat, PendingChat>,
    private val chatMessageItemClickListener: ChatMessageItemClickListener,
    private val broadcastItemClickListener: BroadcastItemClickListener,
    private val phoneCallItemClickListener: PhoneCallItemClickListener,
    internal val repo: ChatStreamMessagesRepo = ChatStreamMessagesRepoImpl(),
) : ViewModel() {

    /**
     * Holds Right while the chat is pending and becomes Left once the stored chat emits in
     * syncChat. Until then chatUuid() is null, so most actions do nothing.
     */
    internal var chat: Either<Chat, PendingChat> = chatOrPendingChat

    internal val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    /**
     * Resend and call requests travel apart from screen events, so a separate observer can handle
     * them.
     */
    internal val _broadcastEvents = SingleLiveEvent<BroadcastEvents>()
    val broadcastEvents: LiveData<BroadcastEvents> = _broadcastEvents

    /**
     * Starts with messages set to null; the first render fills it in.
     */
    private val _viewState = MutableLiveData(ViewState())
    val viewState: LiveData<ViewState> = _viewState

    /**
     * Replaced on every long click, so the view must answer the delegate that is current.
     */
    var chatMessageInfoBottomSheetDelegate: ViewDelegate<ChatMessageInfoBottomSheet.Item, Unit>? = null
        private set
    var reactionsPopupDelegate: ViewDelegate<AvailableReaction, Unit>? = null
        private set

    private var syncJob: Job? = null
    /**
     * Receives fetchGap so that gap rows in the wrapper list can request their missing messages.
     */
    private val mapper = ChatStreamMessagesMapper(
        chatMessageItemClickListener, broadcastItemClickListener, phoneCallItemClickListener, ::fetchGap
    )
    /**
     * The latest stored snapshot. render, translation toggles and callUser all read it, without
     * going to the database.
     */
    private var chatWithMessages: ChatWithMessages? = null
    /** Messages whose original text is shown instead of their translation. */
    private val showingOriginal = mutableMapOf<String, Boolean>()
    /**
     * Never decreases. It decides whether an emission brings a message newer than any already
     * shown.
     */
    private var highestShownSeq = 0L
    /**
     * Never decreases, so clearUnreads is not sent again for the same or an older sequence.
     */
    private var highestReadSeq = 0L

    /**
     * An existing chat starts syncing right away, while a pending chat waits for a syncChat call.
     */
    init {
        (chat as? Left)?.leftValue?.let { syncChat(it.uuid) }
    }

    private fun chatUuid(): String? = (chat as? Left)?.leftValue?.uuid

    /**
     * Shows the chat's stored messages from now on, as they change, and fetches the chat with its
     * newest messages and its members. A later call replaces the earlier sync.
     */
    fun syncChat(chatUuid: String) {
        // The fetches and the collect are children of this job, so cancelling it stops all of
        // them.
        syncJob?.cancel()
        syncJob = viewModelScope.launch {
            // The fetches run as child coroutines so the collect does not wait for them. Only the
            // chat fetch reports its failure; a failed memberships fetch is silent.
            launch { repo.fetchChatWithMessage(chatUuid).reportFailure() }
            launch { repo.fetchChatMemberships(chatUuid) }
            // The message bubbles offer reactions only once the available ones are known.
            repo.availableReactions()
            // Collection starts only after availableReactions returns, which can include a network
            // fetch.
            repo.listenForChatWithMessages(chatUuid).collect { stored ->
                val storedChat = stored?.chat ?: return@collect
                // A pending chat gets its uuid here, on the first emission, not when syncChat is
                // called.
                chat = Left(storedChat)
                chatWithMessages = stored
                render()
            }
        }
    }

    private fun render() {
        val stored = chatWithMessages ?: return
        val messages = stored.messages.orEmpty()
        // An empty message list gives 0, so it never counts as new.
        val highestSeq = messages.maxOfOrNull { it.seq } ?: 0L
        // Without a stored chat nothing is rendered and the view state is left as it was.
        val chat = stored.chat ?: return
        val messagesToShow: Either<List<ChatFeedDataWrapper>, List<ChatStreamPresentable>> =
            if (isEnabled(Feature.PreferredLanguageTranslation)) {
                Right(mapper.toPresentables(chat, messages, showingOriginal))
            } else {
                Left(mapper.toWrappers(chat, messages))
            }
        // Only a message newer than any shown before scrolls the list down.
        val hasNewMessage = highestSeq > highestShownSeq
        highestShownSeq = maxOf(highestShownSeq, highestSeq)
        _viewState.value = ViewState(messages = messagesToShow, hasNewMessage = hasNewMessage)
    }

    private fun fetchGap(gap: ChatMessage) {
        val chatUuid = chatUuid() ?: return
        val sinceSeq = gap.params?.sinceSeq ?: return
        // A gap without sinceSeq is ignored. With no maxSeq, the gap's own seq bounds the range: a
        // gap at seq 30 with sinceSeq 20 fetches 20 to 30.
        val maxSeq = gap.params?.maxSeq ?: gap.seq
        viewModelScope.launch { repo.fetchMessagesForChat(chatUuid, sinceSeq, maxSeq).reportFailure() }
    }

    private fun markReadUpTo(seq: Long) {
        val chatUuid = chatUuid() ?: return
        // For example, once the chat has been marked read to 50, seeing message 48 sends nothing.
        if (seq <= highestReadSeq) return
        highestReadSeq = seq
        // The result is ignored, and highestReadSeq has already moved. A failed clear is therefore
        // not retried for the same sequence.
        viewModelScope.launch { repo.clearUnreads(chatUuid, seq) }
    }

    /**
     * A gap on screen fetches its messages; any other message marks the chat read up to it.
     */
    fun presentableViewed(data: ChatStreamPresentable.ChatMessageType) {
        when (data) {
            is ChatStreamPresentable.ChatMessageType.Gap -> {
                val chatUuid = chatUuid() ?: return
                viewModelScope.launch {
                    // The gap presentable carries both bounds, so no fallback is needed here,
                    // unlike fetchGap.
                    repo.fetchMessagesForChat(chatUuid, data.sinceSeq, data.maxSeq).reportFailure()
                }
            }
            else -> markReadUpTo(data.seq)
        }
    }

    /**
     * With the wrapper list on screen: marks the chat read up to the newest visible message.
     * Positions are the list's (NO_POSITION when nothing is visible).
     */
    fun onItemRangeVisible(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        // Rejects NO_POSITION (-1) and inverted ranges before slicing.
        if (firstVisiblePosition < 0 || lastVisiblePosition < firstVisiblePosition) return
        // Returns when presentables are on screen; in that mode presentableViewed handles read
        // marks.
        val wrappers = (viewState.value?.messages as? Left)?.leftValue ?: return
        // Both ends are clamped to the list size. With 10 wrappers and positions 8 to 12, this
        // takes subList(8, 10). Wrappers without a message are skipped.
        wrappers.subList(firstVisiblePosition.coerceAtMost(wrappers.size), (lastVisiblePosition + 1).coerceAtMost(wrappers.size))
            .mapNotNull { it.message?.seq }
            .maxOrNull()
            ?.let(::markReadUpTo)
    }

    /**
     * Offers the active reactions in a popup over the message and adds the one picked.
     */
    fun bodyClicked(viewTag: String, message: ChatStreamPresentable.ChatMessageType.Message) {
        viewModelScope.launch {
            // The reactions are read again on each tap, and inactive ones are left out of the
            // popup.
            val availableReactions = repo.availableReactions().filter { it.isActive }
            // Stored so the view can hand the chosen reaction back through reactionsPopupDelegate.
            val delegate = ViewDelegate<AvailableReaction, Unit>().also { reactionsPopupDelegate = it }
            // The popup event is posted inside action, and suspendMap adds the reaction that was
            // selected.
            delegate.action {
                _events.value = Events.ShowReactionsPopup(viewTag, availableReactions)
            }.suspendMap { selected ->
                updateReaction(selected.name, message, add = true)
            }
        }
    }

    /**
     * Shows the message's sender and date with its actions: copy the text, always; add a reaction
     * when the message takes reactions; view all reactions when it has some.
     */
    fun bodyLongClicked(viewTag: String, message: ChatStreamPresentable.ChatMessageType.Message) {
        viewModelScope.launch {
            // The stored message supplies canReact, the reactions, the sender and the date. When
            // it is not stored, no sheet is shown.
            val chatMessage = queryChatMessage(message.uuid) ?: return@launch
            val items = mutableListOf(ChatMessageInfoBottomSheet.Item.CopyText)
            // canReact is nullable, and only an explicit true offers AddReaction.
            if (chatMessage.canReact == true) items.add(ChatMessageInfoBottomSheet.Item.AddReaction)
            if (chatMessage.hasReactions()) items.add(ChatMessageInfoBottomSheet.Item.ViewAllReactions)
            val sheet = ChatMessageInfoBottomSheet(
                senderName = chatMessage.sender2?.name.orEmpty(),
                dateString = chatMessage.createdAt?.let { DateWrapper.get().getMessageDetailFormattedDate(it) }.orEmpty(),
                items = items,
            )
            val delegate = ViewDelegate<ChatMessageInfoBottomSheet.Item, Unit>()
                .also { chatMessageInfoBottomSheetDelegate = it }
            delegate.action {
                _events.value = Events.ShowChatMessageInfoBottomSheet(sheet)
            }.map { item ->
                when (item) {
                    // Copies the presentable's bodyText, not the stored message's text.
                    ChatMessageInfoBottomSheet.Item.CopyText -> _events.value = Events.CopyToClipboard(message.bodyText)
                    // Adding a reaction from the sheet opens the same popup flow as a plain tap.
                    ChatMessageInfoBottomSheet.Item.AddReaction -> bodyClicked(viewTag, message)
                    ChatMessageInfoBottomSheet.Item.ViewAllReactions -> goToReactionSummary(message)
                }
            }
        }
    }

    fun addReaction(reaction: AvailableReaction, message: ChatStreamPresentable.ChatMessageType.Message) {
        viewModelScope.launch { updateReaction(reaction.name, message, add = true) }
    }

    fun removeReaction(reaction: Reaction, message: ChatStreamPresentable.ChatMessageType.Message) {
        viewModelScope.launch { updateReaction(reaction.name, message, add = false) }
    }

    internal suspend fun updateReaction(
        reactionName: String,
        message: ChatStreamPresentable.ChatMessageType.Message,
        add: Boolean,
    ) {
        // Does nothing while the chat is pending. A failed add or remove becomes a ShowError
        // event.
        val chatUuid = chatUuid() ?: return
        if (add) {
            repo.addReaction(chatUuid, message.uuid, reactionName)
        } else {
            repo.removeReaction(chatUuid, message.uuid, reactionName)
        }.reportFailure()
    }

    internal suspend fun queryChatMessage(chatMessageUuid: String): ChatMessage? {
        val chatUuid = chatUuid() ?: return null
        // Null while the chat is pending, as well as when the message is not stored.
        return repo.queryChatMessage(chatMessageUuid = chatMessageUuid, chatUuid = chatUuid)
    }

    fun goToReactionSummary(message: ChatStreamPresentable.ChatMessageType.Message) {
        viewModelScope.launch {
            // A message without a reaction summary opens nothing.
            queryChatMessage(message.uuid)?.reactionSummary?.let(::showReactionSummary)
        }
    }

    fun reactionSummaryClicked(message: ChatStreamPresentable.ChatMessageType.Message) =
        goToReactionSummary(message)

    /**
     * Switches the message between its translation and its original text.
     */
    fun translationFooterSelected(chatMessageUuid: String) {
        // A missing entry counts as false, so the first tap shows the original and the second
        // shows the translation again.
        showingOriginal[chatMessageUuid] = !(showingOriginal[chatMessageUuid] ?: false)
        // Rebuilds from the snapshot in memory, without reading the database.
        render()
    }

    /**
     * A message that failed to go out is sent again; a sent one opens its delivery summary.
     */
    fun deliveryStatusClicked(message: ChatStreamPresentable.ChatMessageType.Message) {
        viewModelScope.launch {
            val chatMessage = queryChatMessage(message.uuid) ?: return@launch
            when (chatMessage.deliveryStatus) {
                // These are com.garvonix.models.DeliveryStatus values, not the chatfeed sealed
                // class. Both failure states resend, and every other state opens the summary.
                DeliveryStatus.FAILED_TO_SEND, DeliveryStatus.DELIVERY_ERROR -> resendMessage(chatMessage)
                else -> goToDeliverySummaryActivity(message.uuid)
            }
        }
    }

    fun goToDeliverySummaryActivity(chatMessageUuid: String) {
        val chatUuid = chatUuid() ?: return
        _events.value = Events.GoToDeliverySummary(chatMessageUuid = chatMessageUuid, chatUuid = chatUuid)
    }

    fun resendMessage(chatMessage: ChatMessage) {
        // The view model does not send anything itself; the broadcast observer handles the resend.
        _broadcastEvents.value = BroadcastEvents.ResendMessage(chatMessage)
    }

    fun showMessageActionsDialog(senderName: String?, timestampText: String?, messageText: String?) {
        _events.value = Events.ShowMessageActionsDialog(senderName, timestampText, messageText)
    }

    fun goToIntent(intent: Intent) {
        _events.value = Events.GoToIntent(intent)
    }

    fun showReactionSummary(reactionSummary: ReactionSummary) {
        _events.value = Events.GoToReactionSummary(reactionSummary)
    }

    /**
     * The call button of a phone call message calls the chat's other member. A null deep link
     * means the message offers no call.
     */
    fun callUser(deepLink: String?) {
        // Only whether the deep link is null matters; its value is never used.
        deepLink ?: return
        // Takes the first member who is not the current user, in stored membership order.
        val callee = chatWithMessages?.memberships?.firstOrNull { !it.user.isCurrentUser() } ?: return
        val calleeUuid = callee.user.uuid ?: return
        viewModelScope.launch {
            // Looks the membership up again by user uuid. leftMap posts the call only while chat
            // is Left.
            repo.getChatMembership(calleeUuid)?.let { membership ->
                chat.leftMap { _broadcastEvents.value = BroadcastEvents.CallUser(membership) }
            }
        }
    }

    fun showCallDetails(phoneCallNote: PhoneCallNote, callDetails: CallDetails) {
        _events.value = Events.GoToCallDetails(phoneCallNote, callDetails)
    }

    /**
     * Success is ignored, and an error without a message shows nothing.
     */
    private fun Result<Unit, Exception>.reportFailure() {
        if (this is Error) {
            failureValue.message?.let { _events.value = Events.ShowError(it) }
        }
    }

    data class ViewState(
        val messages: Either<List<ChatFeedDataWrapper>, List<ChatStreamPresentable>>? = null,
        val hasNewMessage: Boolean = false,
    )

    data class ChatMessageInfoBottomSheet(
        val senderName: String,
        val dateString: String,
        val items: List<Item>,
    ) {
        /**
         * Each item carries the string resource of its label.
         */
        enum class Item(@StringRes val text: Int) {
            CopyText(R.string.copy_message),
            AddReaction(R.string.chat_message_add_reaction),
            ViewAllReactions(R.string.see_reactions),
        }
    }

    sealed class Events {
        data class ShowMessageActionsDialog(
            val senderName: String?,
            val timestampText: String?,
            val messageText: String?,
        ) : Events()
        data class ShowError(val message: String) : Events()
        data class GoToReactionSummary(val reactionSummary: ReactionSummary) : Events()
        data class GoToIntent(val intent: Intent) : Events()
        data class GoToDeliverySummary(val chatMessageUuid: String, val chatUuid: String) : Events()
        data class GoToCallDetails(val phoneCallNote: PhoneCallNote, val callDetails: CallDetails) : Events()
        data class ShowReactionsPopup(val viewTag: String, val availableReactions: List<AvailableReaction>) : Events()
        data class ShowChatMessageInfoBottomSheet(val chatMessageInfo: ChatMessageInfoBottomSheet) : Events()
        data class CopyToClipboard(val text: String) : Events()
    }

    sealed class BroadcastEvents {
        data class ResendMessage(val chatMessage: ChatMessage) : BroadcastEvents()
        data class CallUser(val chatMembership: ChatMembership) : BroadcastEvents()
    }
}
