package com.garvonix.features.chatfeed

import androidx.annotation.DimenRes
import com.garvonix.R
import com.garvonix.core.Crash
import com.garvonix.core.RmdLog
import com.garvonix.models.ChatMessage
import com.garvonix.models.DeliveryStatus
import com.garvonix.ui.listeners.BroadcastItemClickListener
import com.garvonix.ui.listeners.ChatMessageItemClickListener
import com.garvonix.ui.listeners.PhoneCallItemClickListener
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagePositionInfo
import com.garvonix.ui.recyclerviews.wrappers.interfaces.SystemMessageWrapper
import com.garvonix.ui.recyclerviews.wrappers.interfaces.TimeBarDataWrapper
import com.garvonix.ui.recyclerviews.wrappers.interfaces.VerticalSpaceWrapper
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ViewIdWrapper
import com.garvonix.utils.isSameAs
import com.garvonix.utils.isSentByUser
import java.util.Date

/**
 * A generic data wrapper class for ChatFeed content: Time bar separators, preambles, and chat
 * messages, including system and normal chat messages.
 *
 * @param viewType          Type of content in this item (see [ViewType])
 * @param chatType          Type of Chat this feed item belongs to (team, one-on-one, group, etc)
 * @param message           Message content (if applicable) for this item
 * @param preambleTitle     Title Text (if applicable) for a preamble title
 * @param preambleSubtitle  Subtitle Text (if applicable) for a preamble subtitle (below title)
 * @param timeBarDate       Date object for TimeBar separator of conversation
 * @param spaceHeight       Height Dimen to use for vertical spaces as needed
 */
@Deprecated(
    message = "We will be moving to using a sealed class to retain type information for our RecyclerView adapters.",
    replaceWith = ReplaceWith("ChatStreamPresentables")
)
class ChatFeedDataWrapper private constructor(
        @param:ViewType @field:ViewType
        val viewType: Int,
        @get:JvmName("chatType") val chatType: String?,
        @get:JvmName("message") val message: ChatMessage?,
        val preambleTitle: String?,
        val preambleSubtitle: String?,
        private val chatMessageItemClickListener: ChatMessageItemClickListener?,
        private val chatBroadcastCardClickListener: BroadcastItemClickListener?,
        private val messageRelativePositionInfo: ChatMessagePositionInfo?,
        timeBarDate: Date?,
        @get:JvmName("phoneCallClickListener") val phoneCallClickListener: PhoneCallItemClickListener?,
        @param:DimenRes
        override val spaceHeight: Int,
        val onGapViewed: ((ChatMessage?) -> Unit)?
) : SystemMessageWrapper, ChatMessageBubbleWrapper, PhoneCallMessageBubbleWrapper,
    VerticalSpaceWrapper, TimeBarDataWrapper, ViewIdWrapper {

    // Callers always receive a copy so the stored date can't be mutated from outside
    @get:JvmName("timeBarDate") val timeBarDate: Date? = timeBarDate
        get() = field?.clone() as Date?
    @get:JvmName("broadcastClickListener") val broadcastClickListener: BroadcastItemClickListener?
        get() {
            // Items built without this listener trigger the assertion when the view asks for it,
            // for example when a bubble is made with a null broadcast listener.
            Crash.assertNotNull(
                    chatBroadcastCardClickListener,
                    "Presenter didn't inject listener"
            )
            return chatBroadcastCardClickListener
        }

    @get:JvmName("chatMessageClickListener") val chatMessageClickListener: ChatMessageItemClickListener?
        get() {
            Crash.assertNotNull(
                    chatMessageItemClickListener,
                    "Presenter didn't inject listener"
            )
            return chatMessageItemClickListener
        }
    /**
     * The ViewType constants are layout resource ids, so the view type doubles as the layout to
     * inflate.
     */
    @get:JvmName("layoutResId") val layoutResId: Int
        get() = viewType

    @get:JvmName("positionInfo") val positionInfo: ChatMessagePositionInfo?
        get() = messageRelativePositionInfo

    /**
     * Reads the backing field directly, so unlike chatMessageClickListener this skips the
     * missing-listener assertion.
     */
    @get:JvmName("systemMessageLinkClickListener") val systemMessageLinkClickListener: ChatMessageItemClickListener?
        get() = chatMessageItemClickListener

    // The wrapper interfaces are Java: their getters are implemented by the properties above.
    override fun getChatType(): String? = chatType
    override fun getMessage(): ChatMessage? = message
    override fun getPhoneCallClickListener(): PhoneCallItemClickListener? = phoneCallClickListener
    override fun getTimeBarDate(): Date? = timeBarDate
    override fun getBroadcastClickListener(): BroadcastItemClickListener? = broadcastClickListener
    override fun getChatMessageClickListener(): ChatMessageItemClickListener? = chatMessageClickListener
    override fun getLayoutResId(): Int = layoutResId
    override fun getPositionInfo(): ChatMessagePositionInfo? = positionInfo
    override fun getSystemMessageLinkClickListener(): ChatMessageItemClickListener? = systemMessageLinkClickListener

    /**
     * Not part of equals, hashCode or hasSameViewAs, so changing it does not mark the item as
     * changed to the adapter.
     */
    var isLastAnnouncement: Boolean = false
        get() = field

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ViewType {
        companion object {
            const val CHAT_MESSAGE_BUBBLE = R.layout.list_row_chat_message_bubble
            const val CHAT_MESSAGE_PHONE_CALL = R.layout.list_row_phone_call_chat_message
            const val CHAT_MESSAGE_PHONE_CALL_WITH_NOTE = R.layout.list_row_phone_call_chat_message_with_note
            const val PREAMBLE = R.layout.list_row_chat_stream_preamble
            const val CHAT_MESSAGE_BUBBLE_TIME_BAR = R.layout.list_row_time_bar
            const val CHAT_MESSAGE_BUBBLE_VERTICAL_SPACE = R.layout.list_row_space
            const val GAP = R.layout.list_row_progress_circular
            const val SYSTEM = R.layout.list_row_system_chat_message
        }
    }

    class Builder {

        @DimenRes
        private var spaceHeight: Int = 0

        private var message: ChatMessage? = null
        private var preambleTitle: String? = null
        private var preambleSubtitle: String? = null
        /**
         * Stays 0 unless one of the type methods below is called before build.
         */
        private var viewType: Int = 0
        private var chatMessageItemClickListener: ChatMessageItemClickListener? = null
        private var broadcastCardClickListener: BroadcastItemClickListener? = null
        private var phoneCallClickListener: PhoneCallItemClickListener? = null
        private var chatType: String? = null
        private var messageRelativePositionInfo: ChatMessagePositionInfo? = null
        private var timeBarDate: Date? = null
        private var onGapViewed: ((ChatMessage?) -> Unit)? = null

        /**
         * Passes the builder's references straight through; the Date given to setTimeBarDate is
         * not copied here.
         */
        fun build(): ChatFeedDataWrapper = ChatFeedDataWrapper(
                viewType,
                chatType,
                message,
                preambleTitle,
                preambleSubtitle,
                chatMessageItemClickListener,
                broadcastCardClickListener,
                messageRelativePositionInfo,
                timeBarDate,
                phoneCallClickListener,
                spaceHeight,
                onGapViewed
        )

        fun messageBubble(): Builder = apply {
            viewType = ViewType.CHAT_MESSAGE_BUBBLE
        }

        fun messageGap(): Builder = apply {
            viewType = ViewType.GAP
        }

        /**
         * Sets both the message and the layout. A summary that allows a note picks the taller
         * layout; a null summary fails the assertion and falls back to the plain phone call
         * layout.
         */
        fun phoneCall(currentMessage: ChatMessage): Builder = apply {
            Crash.assertNotNull(currentMessage.phoneCallSummary)
            message = currentMessage
            viewType = if (currentMessage.phoneCallSummary?.canHaveNote() == true)
                ViewType.CHAT_MESSAGE_PHONE_CALL_WITH_NOTE
            else
                ViewType.CHAT_MESSAGE_PHONE_CALL
        }

        fun preamble(): Builder = apply {
            viewType = ViewType.PREAMBLE
        }

        fun setBroadcastItemClickListener(broadcastCardClickListener: BroadcastItemClickListener?): Builder = apply {
            this.broadcastCardClickListener = broadcastCardClickListener
        }

        fun setChatMessage(chatMessage: ChatMessage): Builder = apply {
            message = chatMessage
        }

        fun setChatMessageItemClickListener(chatMessageItemClickListener: ChatMessageItemClickListener?): Builder = apply {
            this.chatMessageItemClickListener = chatMessageItemClickListener
        }

        fun setChatMessagePositionInfo(messageRelativePositionInfo: ChatMessagePositionInfo): Builder = apply {
            this.messageRelativePositionInfo = messageRelativePositionInfo
        }

        /**
         * Sets the chat type for this feed wrapper. See
         * [com.garvonix.models.ChatType] for some valid values.
         * @param chatType Type of Chat the feed belongs to
         */
        fun setChatType(chatType: String): Builder = apply {
            this.chatType = chatType
        }

        fun setOnGapViewed(onGapViewed: ((ChatMessage?) -> Unit)?): Builder = apply {
            this.onGapViewed = onGapViewed
        }

        fun setPhoneCallItemClickListener(phoneCallClickListener: PhoneCallItemClickListener?): Builder {
            this.phoneCallClickListener = phoneCallClickListener
            return this
        }

        fun setPreambleSubtitle(preambleSubtitle: String): Builder = apply {
            this.preambleSubtitle = preambleSubtitle
        }

        fun setPreambleTitle(preambleTitle: String): Builder = apply {
            this.preambleTitle = preambleTitle
        }

        fun setSpaceHeight(@DimenRes spaceHeight: Int): Builder = apply {
            this.spaceHeight = spaceHeight
        }

        fun setTimeBarDate(timeBarDate: Date): Builder = apply {
            this.timeBarDate = timeBarDate
        }

        fun systemMessage(): Builder = apply {
            viewType = ViewType.SYSTEM
        }

        fun timeBar(): Builder = apply {
            viewType = ViewType.CHAT_MESSAGE_BUBBLE_TIME_BAR
        }

        fun verticalSpace(): Builder = apply {
            viewType = ViewType.CHAT_MESSAGE_BUBBLE_VERTICAL_SPACE
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares the exact runtime class rather than using an instanceof check.
        if (other == null || other.javaClass != ChatFeedDataWrapper::class.java) {
            return false
        }

        other as ChatFeedDataWrapper

        if (viewType != other.viewType) {
            return false
        }

        // Whether delivery info is shown is derived from type, sender, position and status, so a
        // change in any of those makes the items unequal.
        if (shouldShowDeliveryInfo() != other.shouldShowDeliveryInfo()) {
            return false
        }

        // The getter hands out a fresh clone on every read, so this compares Date values by their
        // millisecond time and never by reference.
        if (timeBarDate != other.timeBarDate) {
            return false
        }

        if (positionInfo != other.positionInfo) {
            return false
        }

        if (message != other.message) {
            return false
        }

        return if (preambleTitle != other.preambleTitle) {
            false
        } else preambleSubtitle == other.preambleSubtitle
    }

    /**
     * Determine if this {@code ChatFeedDataWrapper} represents a replaceable view
     * within our RecyclerView Adapter. This comparison is used by the adapter
     * after a refresh of the data set in order to tell it if this view can be altered
     * or must be replaced.
     *
     * @param other   ChatFeedDataWrapper to compare to this instance
     * @return  True if this instance can be replaced with [other]
     */
    fun hasSameViewAs(other: ChatFeedDataWrapper): Boolean {
        if (viewType != other.viewType) {
            return false
        }
        // Preamble and space rows show nothing that can change, so matching view types alone means
        // the view can be reused.
        if (viewType == R.layout.list_row_chat_stream_preamble
            || viewType == R.layout.list_row_space
        ) {
            return true
        }
        // Reactions count as unchanged when both summaries are equal or both are null. If this
        // message has a summary and the other does not, the view must be replaced. If the other
        // item has no message and this one has no summary, they also match.
        val isReactionsTheSame = (
                if (message?.reactionSummary != null && other.message?.reactionSummary != null)
                    message.reactionSummary == other.message?.reactionSummary
                else if (message?.reactionSummary != null)
                    false
                else if (other.message != null)
                    other.message?.reactionSummary == null
                else
                    true
        )
        // A change here only logs; the result still feeds the return value below.
        val showsDeliveryInfoCorrectly = shouldShowDeliveryInfo() == other.shouldShowDeliveryInfo()
        if (!showsDeliveryInfoCorrectly) {
            RmdLog.debug(1, "Should show delivery info has changed for message %s", message?.body)
        }

        // Delivery status only affects plain message bubbles; for every other type it is ignored.
        val hasSameDeliveryStatus =
            if (viewType == R.layout.list_row_chat_message_bubble)
                message?.deliveryStatus == other.message?.deliveryStatus
            else true
        if (!hasSameDeliveryStatus) {
            RmdLog.debug(
                    1, "Delivery status has changed for message %s: %s ==> %s", message?.body,
                    message?.deliveryStatus, other.message?.deliveryStatus
            )
        }

        return showsDeliveryInfoCorrectly && hasSameDeliveryStatus && isReactionsTheSame
    }

    /**
     * Combines only viewType, message, delivery-info visibility and the preamble texts. Every one
     * of these is also compared in equals, so items that are equal always get the same hash even
     * though equals checks more fields.
     */
    override fun hashCode(): Int {
        var result = viewType
        result = HASH_CODE_MULTIPLIER * result + (message?.hashCode() ?: 0)
        result = HASH_CODE_MULTIPLIER * result + if (shouldShowDeliveryInfo()) 1 else 0
        result = HASH_CODE_MULTIPLIER * result + (preambleTitle?.hashCode() ?: 0)
        result = HASH_CODE_MULTIPLIER * result + (preambleSubtitle?.hashCode() ?: 0)
        return result
    }

    /**
     * Determine if this instance represents the same item as [other]. The
     * RecyclerView adapter uses this to decide (along with hasSameViewAs), how
     * to most efficiently handle changes in data sets.
     *
     * @param other   ChatFeedDataWrapper to compare to this instance
     * @return True if this and [other] represent the same item, might have
     * different properties.
     */
    fun isSameAs(other: ChatFeedDataWrapper): Boolean {
        if (viewType != other.viewType) {
            return false
        }
        // Preambles, spaces and gaps carry no identity of their own, so any two items of one of
        // these types count as the same item.
        if (viewType == R.layout.list_row_chat_stream_preamble
            || viewType == R.layout.list_row_space
            || viewType == R.layout.list_row_progress_circular
        ) {
            return true
        }

        // Time bars are identified only by their date; two bars for the same instant are treated
        // as one item.
        if (viewType == R.layout.list_row_time_bar) {
            return timeBarDate == other.timeBarDate
        }

        // Phone calls with a note are matched by their phone call summary rather than by message
        // uuid. If this item has no summary it never matches. Every other type falls through to
        // the uuid check, where two items with null messages count as the same.
        return if (viewType == R.layout.list_row_phone_call_chat_message_with_note) {
            message?.phoneCallSummary != null &&
                    isSameAs(message.phoneCallSummary, other.message?.phoneCallSummary)
        } else message?.uuid == other.message?.uuid
    }

    /**
     * Delivery info shows only on bubbles the user sent, and only when the bubble is last in its
     * run or delivery failed. If position info is missing, it is never shown.
     */
    override fun shouldShowDeliveryInfo(): Boolean {
        return viewType == R.layout.list_row_chat_message_bubble &&
                message?.sender != null &&
                message.isSentByUser() &&
                messageRelativePositionInfo != null &&
                (messageRelativePositionInfo.isLastMessage ||
                        message.deliveryStatus == DeliveryStatus.DELIVERY_ERROR ||
                        message.deliveryStatus == DeliveryStatus.FAILED_TO_SEND)
    }

    companion object {

        /**
         * Standard prime multiplier for combining field hashes.
         */
        private const val HASH_CODE_MULTIPLIER = 31

        /**
         * Create a data wrapper object for a generic chat message bubble
         */
        fun makeMessageBubble(
                chatType: String,
                currentMessage: ChatMessage,
                chatMessageClickListener: ChatMessageItemClickListener?,
                broadcastMessageClickListener: BroadcastItemClickListener?,
                info: ChatMessagePositionInfo
        ): ChatFeedDataWrapper = Builder()
                .messageBubble()
                .setChatType(chatType)
                .setChatMessage(currentMessage)
                .setChatMessageItemClickListener(chatMessageClickListener)
                .setBroadcastItemClickListener(broadcastMessageClickListener)
                .setChatMessagePositionInfo(info)
                .build()

        /**
         * Create a data wrapper object for a gap in the conversation, shown as a progress indicator.
         *
         * @param gapMessage The message marking the position of the gap
         * @param onGapViewed Optional callback attached to the gap item
         */
        fun makeMessageGap(gapMessage: ChatMessage, onGapViewed: ((ChatMessage?) -> Unit)? = null): ChatFeedDataWrapper =
                Builder().messageGap()
                        .setChatMessage(gapMessage)
                        .setOnGapViewed(onGapViewed)
                        .build()

        /**
         * Create a data wrapper object for a phone call chat message bubble
         */
        fun makePhoneCallMessage(
                chatType: String,
                currentMessage: ChatMessage,
                chatMessageClickListener: ChatMessageItemClickListener?,
                info: ChatMessagePositionInfo,
                phoneCallItemClickListener: PhoneCallItemClickListener?
        ): ChatFeedDataWrapper = Builder()
                .phoneCall(currentMessage)
                .setChatType(chatType)
                .setChatMessage(currentMessage)
                .setChatMessageItemClickListener(chatMessageClickListener)
                .setChatMessagePositionInfo(info)
                .setPhoneCallItemClickListener(phoneCallItemClickListener)
                .build()

        /**
         * Create a data wrapper object for a preamble header
         */
        fun makePreamble(preambleTitle: String, preambleSubtitle: String? = null): ChatFeedDataWrapper =
                Builder().preamble()
                        .setPreambleTitle(preambleTitle)
                        .also {
                            // The subtitle setter takes a non-null String, so it is only called
                            // when a subtitle was given; otherwise the subtitle stays null.
                            preambleSubtitle?.apply(it::setPreambleSubtitle)
                        }
                        .build()

        /**
         * Create a data wrapper object for a system message bubble, built from a simple [ChatMessage]
         * and a [ChatMessageItemClickListener]
         */
        fun makeSystemMessage(
                currentMessage: ChatMessage,
                chatMessageClickListener: ChatMessageItemClickListener?
        ): ChatFeedDataWrapper = Builder().systemMessage()
                .setChatMessage(currentMessage)
                .setChatMessageItemClickListener(chatMessageClickListener)
                .build()

        /**
         * Create a data wrapper object for a timebar separator, using the date from which it is
         * to be created.
         */
        fun makeTimeBar(createdAt: Date): ChatFeedDataWrapper = Builder().timeBar()
                .setTimeBarDate(createdAt)
                .build()

        /**
         * Create a data wrapper object for a fixed-height vertical space.
         *
         * @param spaceHight  Dimen to use for height of spacer RecyclerView
         */
        fun makeVerticalSpace(@DimenRes spaceHight: Int): ChatFeedDataWrapper = Builder().verticalSpace()
                .setSpaceHeight(spaceHight)
                .build()
    }
}
