/*
 * Wraps one row of a chat message list: a plain, bubble, broadcast, system, gap or assistant
 * message, a text or activity preamble, a time bar, or stack padding. Each row carries an integer
 * view type chosen by its static factory. The factories are the only route to the private
 * constructor; each fills the fields its kind of row needs and leaves the rest null. Two
 * comparison paths build on the view type: isSameAs decides whether two wrappers are the same row,
 * while hasSameViewAs, equals and hashCode decide whether its contents changed.
 * shouldShowDeliveryInfo feeds all three of the latter, so its result depends on the current user
 * id and the position info at the time of the call.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.garvonix.model.ChatMessage;
import com.garvonix.model.DeliveryStatus;
import com.garvonix.model.RmdActivity;
import com.garvonix.ui.listeners.BroadcastItemClickListener;
import com.garvonix.ui.listeners.ChatMessageItemClickListener;
import com.garvonix.ui.recyclerviews.adapters.ChatMessagesListAdapter;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatMessageWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.RmdActivityWrapper;
import com.garvonix.utils.Crash;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.UserUtils;

import java.util.Date;

public class ChatMessagesListDataWrapper implements
        ChatMessageWrapper, RmdActivityWrapper {
    /**
     * Fixed at construction; it selects which comparisons apply and is also what getLayoutResId
     * returns.
     */
    @ChatMessagesListAdapter.ViewType
    private final int viewType;
    
    /**
     * Set only by makeMessage; null for all other rows, and neither equals nor hashCode reads it.
     */
    private String chatType;

    @Nullable
    private final ChatMessage message;
    /**
     * The message shown above this one, or null; hasSameViewAs compares it by uuid, so a row whose
     * neighbour changed counts as changed.
     */
    @Nullable
    private final ChatMessage previousMessage;

    @Nullable
    private final String preambleTitle;
    @Nullable
    private final String preambleSubtitle;

    /**
     * Set only by makeRmdActivityPreamble, together with its click listener.
     */
    @Nullable private RmdActivity rmdActivity;
    @Nullable private View.OnClickListener rmdActivityClickListener;

    /**
     * Both listeners are null for every non-message row; their getters run Crash.assertNotNull
     * before returning.
     */
    private final ChatMessageItemClickListener chatMessageItemClickListener;
    private final BroadcastItemClickListener chatBroadcastCardClickListener;

    /**
     * Supplied by makeMessage; shouldShowDeliveryInfo returns false while it is null.
     */
    @Nullable private ChatMessagePositionInfo messageRelativePositionInfo;
    /**
     * Set only by makeTimeBar; isSameAs compares time bars by this date.
     */
    @Nullable private Date timeBarDate;
    
    /**
     * Defaults to false and changes only through setIsLastAnnouncement; no comparison reads it.
     */
    private boolean isLastAnnouncement = false;

    private ChatMessagesListDataWrapper(@ChatMessagesListAdapter.ViewType int viewType, @Nullable String chatType,
                                        @Nullable ChatMessage message, @Nullable ChatMessage previousMessage,
                                        @Nullable String preambleTitle, @Nullable String preambleSubtitle,
                                        @Nullable RmdActivity rmdActivity, @Nullable View.OnClickListener rmdActivityClickListener,
                                        ChatMessageItemClickListener chatMessageItemClickListener,
                                        BroadcastItemClickListener chatBroadcastCardClickListener,
                                        @Nullable ChatMessagePositionInfo messageRelativePositionInfo,
                                        @Nullable Date timeBarDate) {
        this.viewType = viewType;
        this.chatType = chatType;
        this.message = message;
        this.previousMessage = previousMessage;
        this.preambleTitle = preambleTitle;
        this.preambleSubtitle = preambleSubtitle;
        this.rmdActivity = rmdActivity;
        this.rmdActivityClickListener = rmdActivityClickListener;
        this.chatMessageItemClickListener = chatMessageItemClickListener;
        this.chatBroadcastCardClickListener = chatBroadcastCardClickListener;
        this.messageRelativePositionInfo = messageRelativePositionInfo;
        this.timeBarDate = timeBarDate;
    }

    /**
     * Type 3 row carrying only a title and subtitle. isSameAs and hasSameViewAs treat any two of
     * these as equal, so a text change alone does not mark the row changed there, although equals
     * does compare both strings.
     */
    public static ChatMessagesListDataWrapper makePreamble(String title, String subtitle) {
        return new ChatMessagesListDataWrapper(3,
                null, null, null, title, subtitle, null, null,
                null, null, null, null);
    }

    /**
     * Type 6 row holding an activity and its click listener; like the text preamble, any two of
     * these compare as the same row with the same view.
     */
    public static ChatMessagesListDataWrapper makeRmdActivityPreamble(RmdActivity rmdActivity, View.OnClickListener clickListener) {
        return new ChatMessagesListDataWrapper(6,
                null, null, null, null, null, rmdActivity, clickListener,
                null, null, null, null);
    }

    /**
     * Maps the message type string to a view type. A broadcast becomes 7 when bubbles are on and 4
     * otherwise. Gap, system and assistant become 2, 1 and 5 whatever the bubble flag is. Any
     * other type becomes 7 with bubbles on, or stays 0 without them.
     */
    public static ChatMessagesListDataWrapper makeMessage(
            String chatType,
            @NonNull final ChatMessage message,
            @Nullable final ChatMessage previousMessage,
            @NonNull final ChatMessageItemClickListener chatMessageItemClickListener,
            @NonNull final BroadcastItemClickListener chatBroadcastCardClickListener,
            final ChatMessagePositionInfo messagePositionInfo,
            boolean messageBubblesActive) {

        // 0 = plain chat message, 7 = message bubble
        @ChatMessagesListAdapter.ViewType
        int viewType = 0;

        // A switch on a String throws on null, so message.getType() must be non-null here.
        switch (message.getType()) {
            case "broadcast":
                viewType = messageBubblesActive ? 7 : 4;
                break;
            case "gap":
                viewType = 2;
                break;
            case "system":
                viewType = 1;
                break;
            case "assistant":
                viewType = 5;
                break;
            default:
                if (messageBubblesActive) {
                    viewType = 7;
                }
                break;
        }

        return new ChatMessagesListDataWrapper(viewType, chatType, message, previousMessage,
                null, null, null, null, chatMessageItemClickListener, chatBroadcastCardClickListener,
                messagePositionInfo, null);
    }

    /**
     * Type 9 row holding only a date; two time bars count as the same row when their dates are
     * equal.
     */
    public static ChatMessagesListDataWrapper makeTimeBar(Date dateCreated) {
        return new ChatMessagesListDataWrapper(9, null, null, null,
                null, null, null, null,
                null, null, null, dateCreated);
    }

    /**
     * Type 8 spacer with no data; any two compare as the same row with the same view.
     */
    public static ChatMessagesListDataWrapper makeNewStackPadding() {
        return new ChatMessagesListDataWrapper(8,
                null, null, null, null, null, null, null,
                null, null, null, null);
    }

    @Override
    @Nullable
    public ChatMessage getMessage() {
        return message;
    }

    @Override
    @Nullable
    public ChatMessage getPreviousMessage() {
        return previousMessage;
    }

    /**
     * Only message rows of type 0, 7 or 4 qualify, and only when the sender's id equals the
     * current user's id and position info is present. Delivery info then shows for the last
     * message, or for any message whose status is DELIVERY_ERROR or FAILED_TO_SEND. Example: an
     * own bubble (7) mid-list with FAILED_TO_SEND returns true; the same message delivered
     * normally returns false until it becomes the last message.
     */
    @Override
    public boolean shouldShowDeliveryInfo() {
        return (viewType == 0
                || viewType == 7
                || viewType == 4) &&
                message != null && message.getSender() != null && message.getSender().getId() == UserUtils.getUserId() &&
                messageRelativePositionInfo != null &&
                (messageRelativePositionInfo.isLastMessage() ||
                        message.getDeliveryStatus() == DeliveryStatus.DELIVERY_ERROR ||
                        message.getDeliveryStatus() == DeliveryStatus.FAILED_TO_SEND);
    }

    @ChatMessagesListAdapter.ViewType
    public int getViewType() {
        return viewType;
    }

    @Nullable
    public String getPreambleSubtitle() {
        return preambleSubtitle;
    }

    @Nullable
    public String getPreambleTitle() {
        return preambleTitle;
    }

    /**
     * Identity test. Different view types never match. Preamble, activity preamble and padding
     * rows always match their own type. Time bars match on date. Every other row matches on
     * message uuid, which relies on both wrappers holding a message.
     */
    public boolean isSameAs(@NonNull final ChatMessagesListDataWrapper dataWrapper) {
        boolean result;
        /* If the types aren't the same, we know the underlying data is different */
        if (viewType != dataWrapper.viewType) {
            result = false;
        /* If both have the same type, dive down even further */
        } else if (viewType == 3 ||
                viewType == 6 ||
                viewType == 8) {
            result = true;  // When true, treat everything else about the two as the same
        //Time bars are the same if the dates are the same.
        } else if (viewType == 9) {
        	result = getTimeBarDate().equals(dataWrapper.getTimeBarDate());
        } else {
            /* we've already diven down to nested levels where these should never be null */
            assert message != null && dataWrapper.message != null;
            result = message.getUuid().equals(dataWrapper.message.getUuid());
        }
        return result;
    }

    /**
     * For message rows, all four checks must hold: both wrappers agree on showing delivery info,
     * previous messages match by uuid, delivery status matches (plain, bubble and broadcast rows only), and
     * reaction summaries match.
     */
    public boolean hasSameViewAs(ChatMessagesListDataWrapper dataWrapper) {
        boolean result;

        if (viewType != dataWrapper.viewType) {
            result = false;
        } else if (viewType == 3 ||
                viewType == 6 ||
                viewType == 8) {
            result = true; // Assume these headers will always look the same
        } else {

            // Equal when both summaries exist and are equal, or when neither side has one; a
            // summary on only one side counts as a change.
            boolean hasEqualReactionSummary;
            if (this.message != null && this.message.getReactionSummary() != null &&
                    dataWrapper.getMessage() != null && dataWrapper.getMessage().getReactionSummary() != null) {
                hasEqualReactionSummary = this.message.getReactionSummary().equals(dataWrapper.getMessage().getReactionSummary());
            } else hasEqualReactionSummary = (this.message == null || this.message.getReactionSummary() == null) &&
                    (dataWrapper.getMessage() == null || dataWrapper.getMessage().getReactionSummary() == null);

            assert message != null;
            assert dataWrapper.message != null;

            // Compares the two flags rather than requiring true, so a row that stays shown and a
            // row that stays hidden both pass; the flag flips when a newer message arrives and
            // this one stops being last.
            boolean showsDeliveryInfo = shouldShowDeliveryInfo() == dataWrapper.shouldShowDeliveryInfo();
            if (!showsDeliveryInfo) {
                RmdLog.debug(1, "Should show delivery info has changed for message %s", message.getBody());
            }
            boolean previousMessageEquals;
            // Null on both sides matches; null on only one side is a change.
            if (previousMessage == null) {
                previousMessageEquals = dataWrapper.previousMessage == null;
            } else {
                previousMessageEquals = dataWrapper.previousMessage != null &&
                        previousMessage.getUuid().equals(dataWrapper.previousMessage.getUuid());
            }
            if (!previousMessageEquals) {
                RmdLog.debug(1, "Previous message has changed for message %s", message.getBody());
            }
            // System, gap and assistant rows skip the status comparison.
            boolean deliveryStatusMatches = (viewType != 0 && viewType != 7 && viewType != 4) ||
                    message.getDeliveryStatus() == dataWrapper.message.getDeliveryStatus();
            if (!deliveryStatusMatches) {
                RmdLog.debug(1, "Delivery status has changed for message %s: %s ==> %s", message.getBody(),
                        message.getDeliveryStatus(), dataWrapper.message.getDeliveryStatus());
            }
            // All four checks are computed before combining, so each differing one gets its own
            // debug log line instead of the first hiding the rest.
            result = showsDeliveryInfo && previousMessageEquals && deliveryStatusMatches && hasEqualReactionSummary;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Uses the same six inputs as hashCode, including shouldShowDeliveryInfo, so equal
        // wrappers hash alike; chat type, activity, listeners, position info and time bar date are
        // not compared directly.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatMessagesListDataWrapper that = (ChatMessagesListDataWrapper) o;

        return viewType == that.viewType &&
                shouldShowDeliveryInfo() == that.shouldShowDeliveryInfo() &&
                (message != null ? message.equals(that.message) : that.message == null) &&
                (previousMessage != null ? previousMessage.equals(that.previousMessage) : that.previousMessage == null) &&
                (preambleTitle != null ? preambleTitle.equals(that.preambleTitle) : that.preambleTitle == null) &&
                (preambleSubtitle != null ? preambleSubtitle.equals(that.preambleSubtitle) : that.preambleSubtitle == null);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier mix of the fields equals compares; null fields contribute 0.
        int result = viewType;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (previousMessage != null ? previousMessage.hashCode() : 0);
        result = 31 * result + (shouldShowDeliveryInfo() ? 1 : 0);
        result = 31 * result + (preambleTitle != null ? preambleTitle.hashCode() : 0);
        result = 31 * result + (preambleSubtitle != null ? preambleSubtitle.hashCode() : 0);
        return result;
    }

    @Override
    public boolean showDivider() {
        return false;
    }

    @Override
    public ChatMessageItemClickListener getChatMessageClickListener() {
        Crash.assertNotNull(chatMessageItemClickListener, "Presenter didn't inject listener");
        return chatMessageItemClickListener;
    }

    @Override
    public BroadcastItemClickListener getBroadcastCardClickListener() {
        Crash.assertNotNull(chatBroadcastCardClickListener, "Presenter didn't inject listener");
        return chatBroadcastCardClickListener;
    }

    @Override
    public ChatMessagePositionInfo getPositionInfo() {
        return messageRelativePositionInfo;
    }

    @Override
    public RmdActivity getRmdActivity() {
        return rmdActivity;
    }

    public View.OnClickListener getRmdActivityClickListener() {
        return rmdActivityClickListener;
    }

    @Nullable
    public Date getTimeBarDate() {
        return timeBarDate;
    }

    @Override
    public int getLayoutResId() {
        // Returns the view type number itself.
        return getViewType();
    }
    
    public String getChatType()
    {
    	return chatType;
    }

    /**
     * Set by the caller after construction; the wrapper only stores it.
     */
    public void setIsLastAnnouncement(boolean isLastAnnouncement) {
        this.isLastAnnouncement = isLastAnnouncement;
    }

    public boolean isLastAnnouncement() {
        return isLastAnnouncement;
    }
}
