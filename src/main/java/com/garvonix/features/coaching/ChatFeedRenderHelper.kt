/*
 * Turns a chat's messages, or an announcement stream, into the ordered rows a chat feed displays.
 * A caller sets `config` and optionally `translationMetadata`, often through `configure`, then
 * calls `chatStream` or `announcementStream`; each returns null when `config` holds the other kind
 * of stream. In the presentable path each message becomes a row through a chain of `copy` steps, a
 * preamble and time bars are inserted, the list is cut into stacks at break indexes, stack rows
 * get corner styles and stack ends get avatars. The deprecated wrapper path instead builds
 * position info and spacer or time-bar decorations from each message's neighbours.
 */
package com.garvonix.features.coaching

import android.text.Html
import androidx.annotation.DimenRes
import com.garvonix.R
import com.garvonix.features.chatfeed.ChatFeedDataWrapper
import com.garvonix.features.chatfeed.ChatStreamPresentable
import com.garvonix.features.chatfeed.DeliveryStatus as ChatFeedDeliveryStatus
import com.garvonix.features.chatfeed.HeaderState
import com.garvonix.features.chatfeed.TranslationPresentable
import com.garvonix.features.reactions.ReactionsCache
import com.garvonix.features.settings.account.familymembers.toAvatar
import com.garvonix.models.Announcement
import com.garvonix.models.Chat
import com.garvonix.models.ChatMembership
import com.garvonix.models.ChatMessage
import com.garvonix.models.DeliveryStatus
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import com.garvonix.ui.listeners.BroadcastItemClickListener
import com.garvonix.ui.listeners.ChatMessageItemClickListener
import com.garvonix.ui.listeners.PhoneCallItemClickListener
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagePositionInfo
import com.garvonix.users.isEnabled
import com.garvonix.utils.Feature
import com.garvonix.utils.isCurrentUser
import com.garvonix.utils.isSentByUser
import java.util.Date
import kotlin.math.abs

/**
 * Holds the inputs for one render; both properties are mutable and read each time a stream method
 * runs, so changing them between calls changes the next result. `TranslationMetadata` maps a
 * language code to the label shown as the source language, and a message uuid to whether that
 * message currently shows its original body; a missing entry gives an empty label and false.
 */
class ChatFeedRenderHelper(
    var config: Config? = null,
    var translationMetadata: TranslationMetadata? = null,
) {

    /* renderer data types */
    data class TranslationMetadata(
        var languageCodeToLanguageMap: Map<String, String>? = null,
        var whichChatMessagesAreDisplayingOriginalBody: Map<String, Boolean>? = null,
    )

    /**
     * Selects the stream kind: `chatStream` only acts on `ChatStream`, `announcementStream` only
     * on `AnnouncementStream`, and each returns null for the other kind or for a null config.
     */
    sealed class Config {
        /**
         * All fields are nullable or defaulted so it can be filled piecemeal; a null `messages` or
         * `chat` makes `chatStream` return an empty list. `enableChatStreamPresentables` chooses
         * the presentable output (Right) over the legacy wrapper output (Left), and the three
         * listeners and `onGapViewed` are read only by the legacy path.
         */
        data class ChatStream(
            var chat: Chat? = null,
            var messages: List<ChatMessage>? = null,
            var chatMemberships: List<ChatMembership>? = null,
            var chatMessageItemClickListener: ChatMessageItemClickListener? = null,
            var broadcastItemClickListener: BroadcastItemClickListener? = null,
            var phoneCallItemClickListener: PhoneCallItemClickListener? = null,
            var enableChatStreamPresentables: Boolean = false,
            var onGapViewed: ((ChatMessage) -> Unit)? = null,
        ) : Config()

        /**
         * The stream name is formatted into both preamble strings; announcements are sorted by
         * `seq` before rendering, so the order they arrive in does not matter.
         */
        data class AnnouncementStream(
            val streamName: String,
            val announcements: List<Announcement>,
        ) : Config()
    }

    /**
     * Takes the message's `file` as the attachment; a non-null attachment later makes the message
     * a stack of its own in `indexOfMessageStackBreaks`.
     */
    private fun ChatStreamPresentable.ChatMessageType.Message.addAttachment(
        chatMessage: ChatMessage
        ) = copy(
            attachment = chatMessage.file,
        )

    /**
     * Broadcast variant: when the message allows reactions the list is always set, empty if there
     * is no summary, unlike `addReactions`, which yields null for an empty list; without
     * permission to react it is null.
     */
    private fun ChatStreamPresentable.ChatMessageType.Message.addBroadcastReactions(
        chatMessage: ChatMessage
    ) = copy(
        reactionPresentables = when {
            chatMessage.canReact == true -> {
                (chatMessage.reactionSummary?.reactions ?: emptyList()).toReactionPresentables()
            }
            else -> null
        },
    )

    /**
     * Applies a corner mapper only to `Message` rows; the exhaustive `when` returns every other
     * row unchanged, so a new row type must be placed in one of the branches here.
     */
    private fun ChatStreamPresentable.addCorner(
        updateFn: (ChatStreamPresentable.ChatMessageType.Message) -> ChatStreamPresentable
    ) = when (this) {
        is ChatStreamPresentable.ChatMessageType.Message -> updateFn(this)
        /* these types should not be updated */
        is ChatStreamPresentable.ChatMessageType.PhoneCall,
        is ChatStreamPresentable.ChatMessageType.System,
        is ChatStreamPresentable.ChatMessageType.Gap,
        is ChatStreamPresentable.Decoration,
        -> this
    }

    /**
     * Styles one stack: a single row gets the single-corner mapper, two or more get top on the
     * first, bottom on the last and middle on everything between. For [a, b, c] only b is the
     * body; for two rows the body sublist is empty and turned into null so no middle mapper runs.
     * An empty stack, which the slicing in `toChatMessageStreamPresentables` can produce, returns
     * an empty list.
     */
    private fun addCorners(
        corners: List<ChatStreamPresentable>
    ): List<ChatStreamPresentable> {
        val presentables = when {
            corners.isEmpty() -> emptyList()
            corners.count() == 1 -> listOf(corners.toList().first().addCorner(SingleCornerMapper))
            else -> {
                val head = corners.first()
                val tail = corners.last()
                val body = corners.subList(1, corners.count() - 1).let {
                    if (it.isEmpty()) null else it
                }
                val updates = mutableListOf<ChatStreamPresentable>()
                updates.add(head.addCorner(TopCornerMapper))
                body?.let {
                    updates.addAll(body.map { it.addCorner(MiddleCornerMapper) })
                }
                updates.add(tail.addCorner(BottomCornerMapper))
                updates
            }
        }
        return presentables
    }

    /**
     * Legacy preamble: escapes the chat title for HTML before formatting it into the first header,
     * then returns a new list with the preamble wrapper at index 0 followed by the given wrappers,
     * leaving the input list untouched.
     */
    @Deprecated(
        "This function still depends on the ChatFeedDataWrapper, avoid this.",
        ReplaceWith("addPreamblePresentable"),
    )
    private fun addPreamble(
        chat: Chat,
        currentChatFeedDataWrappers: List<ChatFeedDataWrapper>
    ): List<ChatFeedDataWrapper> {
        val header1 = ResourcesWrapper.get().getString(
            R.string.chat_preamble_text_h1,
            Html.escapeHtml(chat.properTitle),
        )
        val header2 = ResourcesWrapper.get().getString(
            R.string.chat_preamble_text_h2,
        )

        return mutableListOf<ChatFeedDataWrapper>().apply {
            addAll(currentChatFeedDataWrappers)
            add(
                index = 0,
                element = ChatFeedDataWrapper.makePreamble(
                    header1,
                    header2,
                )
            )
        }
    }

    /**
     * Legacy time bar block: always a `grid_3` spacer, plus a time bar and a second spacer when
     * the message has a creation date, so it yields one or three wrappers.
     */
    @Deprecated(
        "This function still depends on the ChatFeedDataWrapper, avoid this.",
        ReplaceWith("generateTimeBar"),
    )
    private fun addTimeBar(
        currentMessage: ChatMessage
    ): List<ChatFeedDataWrapper> {
        val timeBarWrappers = mutableListOf<ChatFeedDataWrapper>()

        timeBarWrappers.add(ChatFeedDataWrapper.makeVerticalSpace(R.dimen.grid_3))
        currentMessage.createdAt?.let { currentMessageCreatedAt ->
            timeBarWrappers.add(ChatFeedDataWrapper.makeTimeBar(currentMessageCreatedAt))
            timeBarWrappers.add(ChatFeedDataWrapper.makeVerticalSpace(R.dimen.grid_3))
        }

        return timeBarWrappers
    }

    /**
     * Received messages never get a status. For the user's own messages, failures
     * (`FAILED_TO_SEND`, `DELIVERY_ERROR`) show on every message, while sending, sent, delivered
     * and read show only on the last message by `seq`, so earlier successful messages carry null.
     */
    private fun ChatStreamPresentable.ChatMessageType.Message.addDeliveryStatus(
        chatMessage: ChatMessage,
        isLastMessage: Boolean,
    ) = copy(
        deliveryStatus = when (chatMessage.deliveryStatus) {
            DeliveryStatus.SENDING -> ChatFeedDeliveryStatus.Sending.takeIf { chatMessage.isSentByUser() && isLastMessage }
            DeliveryStatus.SENT -> ChatFeedDeliveryStatus.Sent.takeIf { chatMessage.isSentByUser() && isLastMessage }
            DeliveryStatus.FAILED_TO_SEND -> ChatFeedDeliveryStatus.NotDelivered.Failed.takeIf { chatMessage.isSentByUser() }
            DeliveryStatus.DELIVERED -> ChatFeedDeliveryStatus.Delivered.takeIf { chatMessage.isSentByUser() && isLastMessage }
            DeliveryStatus.READ -> ChatFeedDeliveryStatus.Read.takeIf { chatMessage.isSentByUser() && isLastMessage }
            DeliveryStatus.DELIVERY_ERROR -> ChatFeedDeliveryStatus.NotDelivered.DeliveryError.takeIf { chatMessage.isSentByUser() }
            null -> null
        },
    )

    /**
     * Only an explicit true marks the message urgent; null counts as not urgent.
     */
    private fun ChatStreamPresentable.ChatMessageType.Message.addIsUrgent(
        chatMessage: ChatMessage
    ) = copy(
        isUrgent = chatMessage.urgent == true,
    )

    /**
     * Reactions are attached only when the message allows reacting and has at least one; otherwise
     * the field is null, which also keeps the message from being isolated by the reactions rule in
     * `indexOfMessageStackBreaks`.
     */
    private fun ChatStreamPresentable.ChatMessageType.Message.addReactions(
        chatMessage: ChatMessage
    ) = copy(
        reactionPresentables = chatMessage.reactionSummary?.reactions?.takeIf { chatMessage.canReact == true && it.isNotEmpty() }?.toReactionPresentables(),
    )

    /**
     * Only the first link preview is passed to the converter, which also receives null when the
     * message has none; the result is stored whatever it is, and `indexOfMessageStackBreaks`
     * checks it for non-null.
     */
    private fun ChatStreamPresentable.ChatMessageType.Message.addLinkPreview(
        chatMessage: ChatMessage
    ) = copy(
        linkPreviews = chatMessage.linkPreviews?.firstOrNull().toLinkPreviewPresentables(),
    )

    /**
     * With the translation feature off the message is returned as is. When on and the message has
     * translation details, the source label comes from `translationMetadata` (empty for an unknown
     * code) and the original-text toggle from the uuid map (false when absent).
     * `translationDetails` is copied for every message, but `translation` is set only for received
     * messages, so the user's own messages never show a toggle.
     */
    private fun ChatStreamPresentable.ChatMessageType.Message.addTranslationDetails(
        chatMessage: ChatMessage,
        showingOriginalSelection: Map<String, Boolean>?,
    ) = when (Feature.PreferredLanguageTranslation.isEnabled) {
        false -> this
        true -> chatMessage.translationDetails?.let { translationDetails ->
            val sourceLanguageLabel =
                translationMetadata?.languageCodeToLanguageMap?.get(translationDetails.originalLanguageCode) ?: ""
            val translation = TranslationPresentable(
                translationDetails.originalText,
                chatMessage.body ?: "",
                showingOriginalSelection?.get(chatMessage.uuid) ?: false,
                sourceLanguageLabel,
            )
            copy(
                translation = translation.takeIf { !chatMessage.isSentByUser() },
                translationDetails = translationDetails,
            )
        } ?: this
    }

    private fun ChatStreamPresentable.ChatMessageType.Message.addMessageLocale(
        chatMessage: ChatMessage
    ) = when (Feature.PreferredLanguageTranslation.isEnabled) {
        true -> this
        false -> when (chatMessage.isSentByUser()) {
            true -> this
            false -> copy(
                // the current ChatStreamPresentable has no locale field (was: language = chatMessage.locale)
            )
        }
    }

    /**
     * Base for every message-like row: the body defaults to an empty string, the received flag is
     * the inverse of `isSentByUser`, and the sender uuid comes from `sender2`; the `add…` steps
     * then fill in the rest through `copy`.
     */
    private fun ChatMessage.basicMessagePresentable() = ChatStreamPresentable.ChatMessageType.Message(
        chatMessageUuid = uuid,
        chatMessageSeq = seq,
        bodyText = body ?: "",
        isChatMessageReceived = !isSentByUser(),
        senderUuid = this.sender2?.uuid,
        messageCreatedAt = createdAt,
    )

    /**
     * Broadcast header: icon and title prefer the message target, then the group summary's avatar
     * or class name, then an empty string. The header is never null, so every broadcast becomes
     * its own stack in `indexOfMessageStackBreaks`.
     */
    private fun ChatStreamPresentable.ChatMessageType.Message.addHeader(
        chatMessage: ChatMessage,
    ) = copy(
        headerState = this@ChatFeedRenderHelper.headerState(
            iconUrl = chatMessage.target?.iconUrl ?: chatMessage.groupSummary?.groupAvatar?.fileUrl ?: "",
            title = chatMessage.target?.title ?: chatMessage.groupSummary?.className ?: "",
            isSentByUser = chatMessage.isSentByUser(),
            hasReactions = chatMessage.hasReactions(),
        ),
    )

    /* the reactions header is only shown while reactions are available */
    private fun headerState(
        iconUrl: String,
        title: String,
        isSentByUser: Boolean,
        hasReactions: Boolean,
    ): HeaderState = when {
        // Own messages always get the delivery summary header, even when they have reactions;
        // others get the reactions header only when they have reactions and the shared
        // `ReactionsCache` currently has active reactions.
        isSentByUser -> HeaderState.DeliverySummary(title, iconUrl, null, R.string.see_delivery_summary)
        hasReactions && ReactionsCache.getInstance().activeAvailableReactions.isNotEmpty() ->
            HeaderState.Reactions(title, iconUrl, null, R.string.see_reactions)
        else -> HeaderState.NoSubtitle(title, iconUrl)
    }

    /**
     * Only text and attachment messages run this step, so broadcasts keep the default video flag.
     */
    private fun ChatStreamPresentable.ChatMessageType.Message.addIsVideo(
        chatMessage: ChatMessage,
    ) = copy(
        isVideoChat = chatMessage.isVideoChat(),
    )

    /**
     * Puts the sender's avatar on a received message only when it ends its stack. Memberships are
     * keyed by user uuid; members without one are dropped and a repeated uuid keeps the last
     * membership. Any missing link, such as no memberships, no matching member, no avatar or not
     * the stack end, makes the chain null and falls through to the unchanged row.
     */
    private fun addSenderAvatars(
        presentables: List<ChatStreamPresentable>,
        memberships: List<ChatMembership>?,
        stackBreakIndexes: List<Int>,
    ): List<ChatStreamPresentable> {
        val membershipBySenderUuid: Map<String, ChatMembership>? =
            memberships?.mapNotNull {
                it.user.uuid?.let { uuid ->
                    uuid to it
                }
            }?.toMap()
        return presentables
            .mapIndexed { index, presentable ->
                when (presentable) {
                    /* these types should not be updated */
                    is ChatStreamPresentable.ChatMessageType.PhoneCall,
                    is ChatStreamPresentable.ChatMessageType.System,
                    is ChatStreamPresentable.ChatMessageType.Gap,
                    is ChatStreamPresentable.Decoration,
                    -> presentable
                    is ChatStreamPresentable.ChatMessageType.Message -> membershipBySenderUuid?.let { senderUuidToMemberships ->
                        senderUuidToMemberships[presentable.senderUuid]?.user?.let { senderUser ->
                            senderUser.toAvatar()?.let { avatar ->
                                val lastMessage = presentables.size - 1
                                // The break indexes were computed before corners were applied;
                                // corner styling maps each row one to one and the slices cover
                                // every index once, so the indexes still line up with
                                // `presentables` here.
                                val isMostRecentReceivedMessage =
                                    isMostRecentReceivedMessage(index, presentable, stackBreakIndexes, lastMessage)
                                avatar.takeIf { isMostRecentReceivedMessage }?.let {
                                    presentable.copy(
                                        senderAvatar = it,
                                    )
                                }
                            }
                        }
                    } ?: presentable
                }
            }
    }

    /**
     * Marks this wrapper in place, through its mutable `isLastAnnouncement`, when its message
     * equals the given one by `==`; it returns the same instance so it can be used inside `map`.
     */
    private fun ChatFeedDataWrapper.markLastAnnouncement(
        lastAnnouncementMessage: ChatMessage?
    ): ChatFeedDataWrapper {
        if(message == lastAnnouncementMessage){
            isLastAnnouncement = true
        }
        return this
    }

    /**
     * Builds the presentable feed: sort by `seq`, convert, add the preamble and time bars, then
     * split into stacks and style them. Unlike the legacy preamble, the chat title is formatted in
     * without HTML escaping. An empty message list returns an empty list with no preamble.
     */
    private fun toChatMessageStreamPresentables(
        messages: List<ChatMessage>,
        memberships: List<ChatMembership>?,
        chatTitle: String,
        showingOriginalSelection: Map<String, Boolean>?
    ): List<ChatStreamPresentable> {
        val header1 = ResourcesWrapper.get().getString(
            R.string.chat_preamble_text_h1,
            chatTitle,
        )
        val header2 = ResourcesWrapper.get().getString(
            R.string.chat_preamble_text_h2,
        )
        // `isLastMessage` compares the sorted position with `messages.lastIndex`; both lists have
        // the same size, so it marks the message with the highest `seq`.
        val chatStreamPresentables = messages
            .sortedBy { it.seq }
            .let { chatMessages ->
                when(chatMessages.count()) {
                    0 -> emptyList()
                    else -> chatMessages
                        .mapIndexed { index, chatMessage ->
                            chatMessage.toChatStreamPresentable(
                                isLastMessage = messages.lastIndex == index,
                                showingOriginalSelection
                            )
                        }
                        .let {
                            addPreamble(
                                presentables = it,
                                header1 = header1,
                                header2 = header2,
                            )
                        }
                        .let {
                            addTimeBars(it)
                        }
                        .let { presentables ->
                            val indexes = indexOfMessageStackBreaks(presentables)
                            // Pairs each break with the next one, or the list size, and slices
                            // between them. Breaks can repeat, as when a preamble adds 0 and 1 and
                            // the following time bar adds 1 and 2, giving empty slices. Example:
                            // [Preamble, TimeBar, plain received m2, plain received m3, plain sent
                            // m4] gives breaks [0,1,1,2,2,4] and slices [Preamble], [], [TimeBar],
                            // [], [m2, m3], [m4].
                            indexes
                                .mapIndexed { index, i ->
                                    i to (indexes.getOrNull(index + 1) ?: presentables.count())
                                }
                                .map { (startIndex, endIndex) ->
                                    presentables.subList(startIndex, endIndex)
                                }
                                .map {
                                    /* note: this is to update the corner styling of messages that are bundled together */
                                    addCorners(it)
                                }
                                .flatten()
                                .let {
                                    // With the breaks above, m3 at index 3 gets the avatar because
                                    // 4 is a break, while m2 does not, since 3 is not.
                                    addSenderAvatars(
                                        presentables = it,
                                        memberships = memberships,
                                        stackBreakIndexes = indexes
                                    )
                                }
                        }
                }
            }
        return chatStreamPresentables
    }

    /**
     * Legacy dispatch by message type: phone calls get a phone-call row, system messages a system
     * row, gaps a gap row whose view callback forwards a non-null message to `onGapViewed`, and
     * broadcasts as well as every other type share the message bubble.
     */
    @Deprecated(
        "This function still depends on the ChatFeedDataWrapper, avoid this.",
        ReplaceWith("convertChatMessageToChatStreamPresentable"),
    )
    private fun convertChatMessageToChatFeedDataWrapper(
        chatMessage: ChatMessage,
        chatType: String,
        chatMessageItemClickListener: ChatMessageItemClickListener?,
        broadcastItemClickListener: BroadcastItemClickListener?,
        phoneCallItemClickListener: PhoneCallItemClickListener?,
        itemPosition: ChatMessagePositionInfo,
        onGapViewed: ((ChatMessage) -> Unit)? = null
    ): ChatFeedDataWrapper {
        return when(chatMessage.type) {
            "phone_call" -> {
                ChatFeedDataWrapper.makePhoneCallMessage(
                    chatType,
                    chatMessage,
                    chatMessageItemClickListener,
                    itemPosition,
                    phoneCallItemClickListener
                )
            }
            "broadcast" -> {
                ChatFeedDataWrapper.makeMessageBubble(
                    chatType,
                    chatMessage,
                    chatMessageItemClickListener,
                    broadcastItemClickListener,
                    itemPosition,
                )
            }
            "system" -> {
                ChatFeedDataWrapper.makeSystemMessage(
                    chatMessage,
                    chatMessageItemClickListener
                )
            }
            "gap" -> {
                ChatFeedDataWrapper.makeMessageGap(chatMessage) { it?.let { message -> onGapViewed?.invoke(message) } }
            }
            else -> {
                ChatFeedDataWrapper.makeMessageBubble(
                    chatType,
                    chatMessage,
                    chatMessageItemClickListener,
                    broadcastItemClickListener,
                    itemPosition,
                )
            }
        }
    }

    /**
     * Decides, from the neighbours, whether the current message starts or ends a visual stack and
     * whether a time bar precedes it. Time gaps are absolute millisecond differences, so neighbour
     * order does not change them; a missing date on either side yields null, which every `checkIf`
     * treats as false.
     */
    private fun generateMessagePositionInfo(
        previousMessage: ChatMessage?,
        currentMessage: ChatMessage,
        nextMessage: ChatMessage?
    ): ChatMessagePositionInfo {
        val previousMessageCreatedAt = previousMessage?.createdAt
        val currentMessageCreatedAt = currentMessage.createdAt
        val nextMessageCreatedAt = nextMessage?.createdAt
        val timeBetweenPreviousAndCurrent = timeBetween(
            date = currentMessageCreatedAt,
            otherDate = previousMessageCreatedAt,
        )
        val timeBetweenCurrentAndNext = timeBetween(
            date = currentMessageCreatedAt,
            otherDate = nextMessageCreatedAt,
        )
        val firstInStackBroadcastMessageCheck = currentMessage.type == "broadcast"
        // A time bar is needed only for a dated non-system, non-gap message whose dated
        // predecessor lies far enough away to pass `TimeBarBeforeGap`; an undated current message
        // gives a null difference and so no time bar.
        val firstInStackTimeBarCheck =
            if (currentMessage.type != "system" && currentMessage.type != "gap" && previousMessage?.createdAt != null) {
                timeBetweenPreviousAndCurrent.checkIf { timeBetween -> TimeBarBeforeGap(timeBetween) }
            } else {
                false
            }
        // System and gap messages never start a stack by this rule. Others start one when there is
        // no predecessor, the predecessor is undated, the sender differs (an absent sender on
        // either side counts as different, see `sameAs`), or a time bar separates them.
        val firstInStackUserCheck = currentMessage.type != "system" &&
                currentMessage.type != "gap" &&
                (
                        previousMessage == null ||
                                previousMessage.createdAt == null ||
                                !previousMessage.sender2.sameAs(currentMessage.sender2) ||
                                firstInStackTimeBarCheck
                        )
        // These announcement and reaction rules only apply while the translation feature is on;
        // with it off, stack starts and ends depend only on the type, sender and time checks.
        val firstInStackBroadcastReactionsCheck =
                (previousMessage?.isAnnouncement() == true) ||
                (currentMessage.hasReactions() && currentMessage.canReact == true) ||
                (previousMessage?.hasReactions() == true && previousMessage?.canReact == true)
        val isFirstInStack = (
                Feature.PreferredLanguageTranslation.isEnabled && (
                        firstInStackBroadcastMessageCheck ||
                                firstInStackBroadcastReactionsCheck
                        )
                ) || firstInStackUserCheck
        val lastInStackBroadcastMessageCheck = currentMessage.type == "broadcast"
        // A message ends its stack when it is a system or gap message, has no successor, the
        // successor has another sender, or the time to it fails `LessThanOneHourFilter`; an
        // undated neighbour makes the difference null and so always ends the stack.
        val lastInStackUserCheck = currentMessage.type == "system" ||
                currentMessage.type == "gap" ||
                nextMessage == null ||
                !nextMessage.sender2.sameAs(currentMessage.sender2) ||
                !timeBetweenCurrentAndNext.checkIf { timeBetween -> LessThanOneHourFilter(timeBetween) }
        val lastInStackBroadcastReactionsCheck =
                nextMessage?.isAnnouncement() == true ||
                        (currentMessage.hasReactions() && currentMessage.canReact == true) ||
                        (nextMessage?.hasReactions() == true && nextMessage?.canReact == true)
        val isLastInStacK = (
                Feature.PreferredLanguageTranslation.isEnabled && (
                        lastInStackBroadcastMessageCheck ||
                                lastInStackBroadcastReactionsCheck
                        )
                ) || lastInStackUserCheck

        // `lastMessage` only means there is no following message in this list; `timebarNeeded`
        // reuses the first-in-stack time check and is what `generateChatMessageDecorations` reads.
        return ChatMessagePositionInfo.builder()
            .setFirstInStack(isFirstInStack)
            .setLastInStack(isLastInStacK)
            .setLastMessage(nextMessage == null)
            .setTimebarNeeded(firstInStackTimeBarCheck)
            .build()
    }

    /**
     * Two senders match only when both exist and share a uuid, so two absent senders are treated
     * as different.
     */
    private fun ChatMessage.Sender?.sameAs(otherSender: ChatMessage.Sender?): Boolean =
        this != null && otherSender != null && uuid == otherSender.uuid

    /**
     * Absolute difference in milliseconds, or null when either date is missing; e.g. 10:00 and
     * 09:15 give 2,700,000 whichever is passed first.
     */
    private fun timeBetween(date: Date?, otherDate: Date?): Long? =
        if (date != null && otherDate != null) abs(date.time - otherDate.time) else null

    /**
     * Runs the predicate only on a non-null value; null yields false.
     */
    private fun Long?.checkIf(function: (Long) -> Boolean): Boolean =
        this?.let { function(it) } ?: false

    /**
     * Spacers and time bars placed before a legacy message row, with branches checked in order.
     * The first message gets the time bar block, or only a `grid_3` spacer if it is a gap,
     * regardless of position info; later gap and system messages get a `grid_3` spacer, messages
     * with `isTimebarNeeded` get the time bar block, and all others a `grid_half` spacer.
     */
    @Deprecated(
        "This function still depends on the ChatFeedDataWrapper, avoid this.",
        ReplaceWith("generateChatStreamDecorations"),
    )
    private fun generateChatMessageDecorations(
        previousMessage: ChatMessage?,
        currentMessage: ChatMessage,
        messagePositionInfo: ChatMessagePositionInfo
    ): List<ChatFeedDataWrapper> {
        val chatMessageDecorations = mutableListOf<ChatFeedDataWrapper>()

        when {
            previousMessage == null -> {
                when (currentMessage.type) {
                    "gap" -> {
                        chatMessageDecorations.add(ChatFeedDataWrapper.makeVerticalSpace(R.dimen.grid_3))
                    }
                    else -> {
                        chatMessageDecorations.addAll(addTimeBar(currentMessage))
                    }
                }
            }
            currentMessage.type == "gap" -> {
                chatMessageDecorations.add(ChatFeedDataWrapper.makeVerticalSpace(R.dimen.grid_3))
            }
            currentMessage.type == "system" -> {
                chatMessageDecorations.add(ChatFeedDataWrapper.makeVerticalSpace(R.dimen.grid_3))
            }
            messagePositionInfo.isTimebarNeeded() -> {
                chatMessageDecorations.addAll(addTimeBar(currentMessage))
            }
            else -> {
                chatMessageDecorations.add(ChatFeedDataWrapper.makeVerticalSpace(R.dimen.grid_half))
            }
        }

        return chatMessageDecorations
    }

    /**
     * Legacy list builder: for each message, in the order given, it looks up the neighbours,
     * derives position info and decorations, and emits the decorations followed by the message
     * row, flattening everything into one list. The first and last messages get null neighbours
     * from `getOrNull`.
     */
    @Deprecated(
        "This function still depends on the ChatFeedDataWrapper, avoid this.",
        ReplaceWith("toChatMessageStreamPresentables"),
    )
    @Suppress("DEPRECATION")
    private fun toChatFeedDataWrappers(
        messages: List<ChatMessage>,
        chatType: String,
        chatMessageItemClickListener: ChatMessageItemClickListener?,
        broadcastItemClickListener: BroadcastItemClickListener?,
        phoneCallItemClickListener: PhoneCallItemClickListener?,
        onGapViewed: ((ChatMessage) -> Unit)? = null
    ): List<ChatFeedDataWrapper> =
        messages.mapIndexed { index, message ->
            val previousMessage = messages.getOrNull(index - 1)
            val nextMessage = messages.getOrNull(index + 1)
            val messagePositionInfo =
                generateMessagePositionInfo(previousMessage, message, nextMessage)
            val chatMessageDecorations =
                generateChatMessageDecorations(previousMessage, message, messagePositionInfo)
            val chatFeedDataWrapper = convertChatMessageToChatFeedDataWrapper(
                chatMessage = message,
                chatType = chatType,
                chatMessageItemClickListener = chatMessageItemClickListener,
                broadcastItemClickListener = broadcastItemClickListener,
                phoneCallItemClickListener = phoneCallItemClickListener,
                itemPosition = messagePositionInfo,
                onGapViewed = onGapViewed
            )

            return@mapIndexed mutableListOf<ChatFeedDataWrapper>().apply {
                addAll(chatMessageDecorations)
                add(chatFeedDataWrapper)
            }
        }.flatten()

    /**
     * Announcement rows: gaps become gap rows, with an empty uuid and zero sequence bounds when
     * those values are missing; every other type becomes a message row.
     */
    private fun toPresentables(
        announcements: List<Announcement>,
        showingOriginalSelection: Map<String, Boolean>?
    ): List<ChatStreamPresentable> =
        announcements.map { announcement ->
            when(announcement.type) {
                Announcement.Type.GAP -> {
                    ChatStreamPresentable.ChatMessageType.Gap(
                        gapMessageUuid = announcement.uuid ?: "",
                        gapMessageSeq = announcement.seq,
                        sinceSeq = announcement.params?.sinceSeq ?: 0L,
                        maxSeq = announcement.params?.maxSeq ?: 0L,
                        gapCreatedAt = announcement.createdAt
                    )
                }
                else -> { toChatStreamPresentable(announcement, showingOriginalSelection) }
            }
        }

    /**
     * Unlike chat messages, every announcement row gets a header and no delivery status. It counts
     * as received only when a sender exists and is not the current user, so a missing sender means
     * not received. Reactions are set whenever reacting is allowed, even if empty, and only the
     * first file becomes the attachment.
     */
    private fun toChatStreamPresentable(
        announcement: Announcement,
        showingOriginalSelection: Map<String, Boolean>?
    ) = ChatStreamPresentable.ChatMessageType.Message(
        chatMessageUuid = announcement.uuid ?: "",
        chatMessageSeq = announcement.seq,
        bodyText = announcement.body ?: "",
        isChatMessageReceived = announcement.sender?.isCurrentUser()?.not() == true,
        senderUuid = announcement.sender?.uuid,
        messageCreatedAt = announcement.createdAt,
        // the current ChatStreamPresentable has no locale field (was: language = announcement.messageLocale())
        headerState = headerState(
            iconUrl = announcement.target?.iconUrl ?: announcement.sender?.profilePictureUrl ?: "",
            title = announcement.target?.title ?: announcement.sender?.name ?: "",
            isSentByUser = announcement.sender?.isCurrentUser() == true,
            hasReactions = announcement.hasReactions(),
        ),
        deliveryStatus = null,
        reactionPresentables = announcement.reactionSummary?.reactions?.takeIf { announcement.canReact == true }?.toReactionPresentables(),
        attachment = announcement.files?.firstOrNull(),
        linkPreviews = announcement.linkPreviews?.firstOrNull().toLinkPreviewPresentables(),
        translation = translationDetails(announcement, showingOriginalSelection),
        translationDetails = announcement.translationDetails,
        isUrgent = announcement.isUrgent(),
    )

    /**
     * Returns a translation only with the feature on, a received announcement and translation
     * details present; the language label falls back to empty and the toggle to false, as for chat
     * messages.
     */
    private fun translationDetails(
        announcement: Announcement,
        showingOriginalSelection: Map<String, Boolean>?,
    ): TranslationPresentable? = when(Feature.PreferredLanguageTranslation.isEnabled) {
        false -> null
        true -> when (announcement.isReceivedMessage()) {
            false -> null
            true -> announcement.translationDetails?.let {
                val originalLanguage = translationMetadata?.languageCodeToLanguageMap?.get(
                    it.originalLanguageCode
                ) ?: ""
                TranslationPresentable(
                    it.originalText,
                    announcement.body ?: "",
                    showingOriginalSelection?.get(announcement.uuid) ?: false,
                    originalLanguage,
                )
            }
        }
    }

    /**
     * Gives the announcement's `locale` only when the translation feature is off and the
     * announcement was received; otherwise null.
     */
    private fun Announcement.messageLocale() = when(Feature.PreferredLanguageTranslation.isEnabled) {
        true -> null
        false -> when(isReceivedMessage()) {
            false -> null
            true -> locale
        }
    }

    /**
     * Prepends the preamble row unless the list is empty or starts with a gap; the exhaustive
     * `when` over the first row makes every row type take one of the two branches. The result is a
     * new list, the input stays unchanged.
     */
    private fun addPreamble(
        presentables: List<ChatStreamPresentable>,
        header1: String,
        header2: String,
    ): List<ChatStreamPresentable>{
        return when(presentables.firstOrNull()) {
            is ChatStreamPresentable.ChatMessageType.Gap,
            null,
            -> presentables
            is ChatStreamPresentable.ChatMessageType.Message,
            is ChatStreamPresentable.ChatMessageType.PhoneCall,
            is ChatStreamPresentable.ChatMessageType.System,
            is ChatStreamPresentable.Decoration,
            ->
                mutableListOf<ChatStreamPresentable>().apply {
                    addAll(presentables)
                    add(0, ChatStreamPresentable.Decoration.Preamble(header1, header2))
                }
        }
    }

    /**
     * Maps a message to one row by its `type` string. Text and attachment messages get delivery
     * status, reactions, attachment, link preview, translation, urgency and video flags;
     * broadcasts get a header and broadcast reactions but no delivery status or video flag. Phone
     * calls, system and gap messages get their own row types, and any other type gets only the
     * base fields.
     */
    private fun ChatMessage.toChatStreamPresentable(
        isLastMessage: Boolean,
        showingOriginalSelection: Map<String, Boolean>?,
    ): ChatStreamPresentable = when (type) {
        "text", "attachment" -> basicMessagePresentable()
            .addDeliveryStatus(this, isLastMessage)
            .addReactions(this)
            .addAttachment(this)
            .addLinkPreview(this)
            .addTranslationDetails(this, showingOriginalSelection)
            .addMessageLocale(this)
            .addIsUrgent(this)
            .addIsVideo(this)
        "phone_call" -> ChatStreamPresentable.ChatMessageType.PhoneCall(this, isSentByUser(), phoneCreatedAt = createdAt)
        "broadcast" -> basicMessagePresentable()
            .addHeader(this)
            .addBroadcastReactions(this)
            .addAttachment(this)
            .addLinkPreview(this)
            .addTranslationDetails(this, showingOriginalSelection)
            .addMessageLocale(this)
            .addIsUrgent(this)
        "system" -> ChatStreamPresentable.ChatMessageType.System(
            messageUuid = uuid,
            messageSeq = seq,
            text = body ?: "", webLinks = bodyAttributes,
            systemCreatedAt = createdAt,
        )
        "gap" -> ChatStreamPresentable.ChatMessageType.Gap(
            gapMessageUuid = uuid,
            gapMessageSeq = seq,
            sinceSeq = params?.sinceSeq ?: 0L,
            maxSeq = params?.maxSeq ?: 0L,
            gapCreatedAt = createdAt,
        )
        else -> basicMessagePresentable()
    }

    /**
     * Copies the list and inserts, after a row, a time bar carrying the next row's date.
     * Decorations have no date, so a preamble followed by a dated message always gets a bar:
     * [Preamble, m(10:00)] becomes [Preamble, TimeBar(10:00), m]. Between two dated rows a bar is
     * added only when their difference passes `TimeBarBeforeGap`; an undated next row never gets
     * one.
     */
    private fun addTimeBars(
        presentables: List<ChatStreamPresentable>,
    ): List<ChatStreamPresentable> =
        buildList {
            presentables.forEachIndexed { index, currentPresentable ->
                val nextPresentable = presentables.getOrNull(index + 1)
                val currentPresentableCreatedAt = when(currentPresentable) {
                    is ChatStreamPresentable.Decoration -> null
                    is ChatStreamPresentable.ChatMessageType -> currentPresentable.createdAt
                }
                val nextPresentableCreatedAt = when(nextPresentable) {
                    is ChatStreamPresentable.Decoration -> null
                    is ChatStreamPresentable.ChatMessageType -> nextPresentable.createdAt
                    null -> null
                }
                add(currentPresentable)
                when {
                    currentPresentableCreatedAt == null && nextPresentableCreatedAt != null ->
                        add(ChatStreamPresentable.Decoration.TimeBar(nextPresentableCreatedAt))
                    timeBetween(currentPresentableCreatedAt, nextPresentableCreatedAt)
                        .checkIf { TimeBarBeforeGap(it) }
                        && nextPresentableCreatedAt != null ->
                        add(ChatStreamPresentable.Decoration.TimeBar(nextPresentableCreatedAt))
                    else -> Unit
                }
            }
        }

    /**
     * Collects the indexes where a new stack starts. Decorations, gaps, phone calls, system rows
     * and messages with a header, attachment, link previews or non-empty reactions are isolated by
     * adding their own index and the next. A plain message adds only its own index, and only when
     * `senderChanged` is true, so consecutive plain messages stay together. Indexes come out
     * non-decreasing, possibly repeated, and the last may equal the list size.
     */
    private fun indexOfMessageStackBreaks(
        presentables: List<ChatStreamPresentable>,
    ): List<Int> =
        buildList {
            presentables.forEachIndexed { index, it ->
                when (it) {
                    is ChatStreamPresentable.Decoration.Preamble -> addAll(listOf(index, index + 1))
                    is ChatStreamPresentable.Decoration.TimeBar -> addAll(listOf(index, index + 1))
                    is ChatStreamPresentable.ChatMessageType.Gap -> addAll(listOf(index, index + 1))
                    is ChatStreamPresentable.ChatMessageType.Message -> {
                        when {
                            it.headerState != null -> addAll(listOf(index, index + 1))
                            it.attachment != null -> addAll(listOf(index, index + 1))
                            it.linkPreviews != null -> addAll(listOf(index, index + 1))
                            it.reactionPresentables?.isNotEmpty() == true -> addAll(listOf(index, index + 1))
                            else -> {
                                senderChanged(presentables, index).also { if (it) add(index) }
                            }
                        }
                    }
                    is ChatStreamPresentable.ChatMessageType.PhoneCall -> addAll(listOf(index, index + 1))
                    is ChatStreamPresentable.ChatMessageType.System -> addAll(listOf(index, index + 1))
                }
            }
        }

    /**
     * Compares the received flag rather than sender identity: a plain message starts a stack after
     * a preamble, a time bar, at the start of the list, or when its direction differs from the
     * previous row. Two received messages from different people therefore stay in one stack.
     */
    private fun senderChanged(
        chatStreamPresentables: List<ChatStreamPresentable>,
        currentIndex: Int,
    ): Boolean {
        val currentPresentable = when (val presentable = chatStreamPresentables.getOrNull(currentIndex)) {
            is ChatStreamPresentable.Decoration -> null
            is ChatStreamPresentable.ChatMessageType -> presentable
            null -> null
        }
        return when (val previousPresentable = chatStreamPresentables.getOrNull(currentIndex - 1)) {
            is ChatStreamPresentable.Decoration.Preamble,
            is ChatStreamPresentable.Decoration.TimeBar,
            null,
            -> true
            is ChatStreamPresentable.ChatMessageType ->
                currentPresentable == null || previousPresentable.isReceived != currentPresentable.isReceived
        }
    }

    /**
     * `lastMessageIndex` is the last index of the whole row list, which may hold a non-message row
     * such as a phone call.
     */
    private fun isMostRecentReceivedMessage(
        index: Int,
        chatStreamPresentable: ChatStreamPresentable.ChatMessageType.Message,
        stackBreakIndexes: List<Int>,
        lastMessageIndex: Int,
    ): Boolean {
        // An avatar goes on a received item that is the last of a stack, found by checking whether
        // index + 1 is a break, or that is the final item. Example: with breaks [0, 1, 4] a
        // received item at 3 qualifies.
        return chatStreamPresentable.isReceived && (index == lastMessageIndex || stackBreakIndexes.contains(index + 1))
    }

    /**
     * Announcement feed: sorted by `seq`, converted, given a preamble whose two headers are
     * formatted from the stream name, then time bars. Unlike the chat feed it forms no stacks, so
     * rows get no corner styles or avatars.
     */
    fun announcementStream(): List<ChatStreamPresentable>? =
        when (val data = config) {
            is Config.ChatStream, null -> null
            is Config.AnnouncementStream -> {
                val header1 = ResourcesWrapper.get().getString(
                    R.string.dwm_preamble,
                    data.streamName,
                )
                val header2 = ResourcesWrapper.get().getString(
                    R.string.preamble_body_announcements,
                    data.streamName,
                )
                toPresentables(
                    announcements = data.announcements.sortedBy { it.seq },
                    showingOriginalSelection = translationMetadata?.whichChatMessagesAreDisplayingOriginalBody
                )
                    .let {
                        addPreamble(
                            presentables = it,
                            header1 = header1,
                            header2 = header2,
                        )
                    }
                    .let { addTimeBars(it) }
            }
        }

    /**
     * Chat feed entry point. Right carries presentables and Left legacy wrappers, chosen by
     * `enableChatStreamPresentables`; a missing message list or chat gives an empty list on the
     * chosen side, and a non-chat config gives null.
     */
    fun chatStream(): Either<List<ChatFeedDataWrapper>, List<ChatStreamPresentable>>? {
        return when (val data = config) {
            is Config.AnnouncementStream, null -> null
            is Config.ChatStream -> {
                val messages = data.messages ?: return when(data.enableChatStreamPresentables) {
                    true -> Right(emptyList())
                    false -> Left(emptyList())
                }
                val chat = data.chat ?: return when(data.enableChatStreamPresentables) {
                    true -> Right(emptyList())
                    false -> Left(emptyList())
                }
                // `isGapLog` looks at the first message as given, before sorting, and only affects
                // the legacy path, where it suppresses the preamble. `lastAnnouncement` is the
                // last announcement in the given order sent by the current user; only legacy
                // wrappers are marked with it.
                val isGapLog = messages.firstOrNull()?.type == "gap"
                val lastAnnouncement = messages.lastOrNull { it.isAnnouncement() && it.sender.isCurrentUser() }

                return if (data.enableChatStreamPresentables) {
                    val chatMessagePresentables = toChatMessageStreamPresentables(
                        messages = messages,
                        memberships = data.chatMemberships,
                        chatTitle = chat.properTitle.orEmpty(),
                        showingOriginalSelection = translationMetadata?.whichChatMessagesAreDisplayingOriginalBody
                    )
                    Right(chatMessagePresentables)
                } else {
                    // The legacy path sorts by `seq` here, since `toChatFeedDataWrappers` takes
                    // the neighbours straight from list order.
                    val chatFeedDataWrappers = messages.sortedBy { it.seq }
                        .let {
                            toChatFeedDataWrappers(
                                messages = it,
                                chatType = chat.type,
                                chatMessageItemClickListener = data.chatMessageItemClickListener,
                                broadcastItemClickListener = data.broadcastItemClickListener,
                                phoneCallItemClickListener = data.phoneCallItemClickListener,
                                onGapViewed = data.onGapViewed
                            )
                        }
                        .let { wrappers ->
                            when (isGapLog) {
                                true -> wrappers
                                false -> wrappers.let {
                                    addPreamble(
                                        chat = chat,
                                        currentChatFeedDataWrappers = it
                                    )
                                }
                            }
                        }
                        .map { it.markLastAnnouncement(lastAnnouncement) }
                    Left(chatFeedDataWrappers)
                }
            }
        }
    }

    companion object {
        /**
         * Spacer dimensions matching those the legacy decorations use, exposed as static Java
         * fields.
         */
        @DimenRes @JvmField val defaultSpace = R.dimen.grid_3
        @DimenRes @JvmField val halfSpace = R.dimen.grid_half

        /**
         * Creates a helper and runs the block on it, e.g. `configure { config =
         * Config.ChatStream(messages = list) }`, so properties are set before a stream method is
         * called.
         */
        fun configure(init: ChatFeedRenderHelper.() -> Unit) =
            ChatFeedRenderHelper().apply(init)
    }

}
