/*
 * Turns each ChatMessagesListDataWrapper into one of ten view types and creates the matching
 * holder. Three presenter managers build presenters from a message wrapper and the screen name,
 * and pass them newer wrappers through setModel. The managers are handed to the message, broadcast
 * and bubble holders. openedMessage records the message set through setOverlayAroundItem, and
 * resetMessageFocus closes its details through its presenter and then forgets it. Stable item IDs
 * come from message sequence numbers.
 */
package com.garvonix.ui.recyclerviews.adapters;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.presenters.ChatMessageBroadcastPresenter;
import com.garvonix.ui.presenters.ChatMessageBubblePresenter;
import com.garvonix.ui.presenters.ChatMessagePresenter;
import com.garvonix.ui.recyclerviews.viewholders.BroadcastViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.ChatGapViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageBubbleVH;
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.ChatPreambleViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.ChatRmdActivityPreambleViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.SystemMessageViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagesListDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagesTimeBarVH;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatMessageWrapper;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Adapter for the items of a chat message list.
 */
public class ChatMessagesListAdapter extends BaseRecyclerViewAdapter<ChatMessagesListDataWrapper, BaseViewHolder<? super ChatMessagesListDataWrapper>> {

    /**
     * The managers are created by field initializers before the constructor assigns this field,
     * but they read it only when newPresenter runs.
     */
    @NonNull
    private final String screenName;
    /**
     * A new presenter gets the item and screenName; an existing one is refreshed with a newer
     * wrapper through updateMessage.
     */
    private final AdapterPresenterManager<ChatMessageWrapper, ChatMessageBroadcastPresenter> broadcastPresenterManager = new AdapterPresenterManager<ChatMessageWrapper, ChatMessageBroadcastPresenter>() {
        @Override
        protected ChatMessageBroadcastPresenter newPresenter(ChatMessageWrapper item) {
            return new ChatMessageBroadcastPresenter(item, screenName);
        }

        @Override
        protected void setModel(ChatMessageBroadcastPresenter presenter, ChatMessageWrapper item) {
            presenter.updateMessage(item);
        }
    };
    private final AdapterPresenterManager<ChatMessageWrapper, ChatMessagePresenter> chatMessagePresenterManager = new AdapterPresenterManager<ChatMessageWrapper, ChatMessagePresenter>() {
        @Override
        protected ChatMessagePresenter newPresenter(ChatMessageWrapper item) {
            return new ChatMessagePresenter(item, screenName);
        }

        @Override
        protected void setModel(ChatMessagePresenter presenter,
                                ChatMessageWrapper item) {
            presenter.updateMessage(item);
        }
    };
    /**
     * Bubble presenters are refreshed through updateMessageData rather than updateMessage.
     */
    private final AdapterPresenterManager<ChatMessageWrapper, ChatMessageBubblePresenter> chatMessageBubblePresenterManager = new AdapterPresenterManager<ChatMessageWrapper, ChatMessageBubblePresenter>() {
        @Override
        protected ChatMessageBubblePresenter newPresenter(ChatMessageWrapper item) {
            return new ChatMessageBubblePresenter(item, screenName);
        }

        @Override
        protected void setModel(ChatMessageBubblePresenter presenter,
                                ChatMessageWrapper item) {
            presenter.updateMessageData(item);
        }
    };

    /**
     * This is the message whose details are open, or null when none is.
     */
    @Nullable
    private ChatMessageWrapper openedMessage;

    public ChatMessagesListAdapter(@NonNull String screenName) {
        this.screenName = screenName;
    }

    public void resetMessageFocus() {
        if (openedMessage != null) {
            // The presenter is looked up only in the chat-message manager, not in the bubble or
            // broadcast managers.
            chatMessagePresenterManager.getPresenter(openedMessage)
                    .onCloseMessageDetails();

            openedMessage = null;
        }
    }

    @Override
    public BaseViewHolder<? super ChatMessagesListDataWrapper> onCreateViewHolder(ViewGroup parent,
                                                                                  @ViewType int viewType) {
        BaseViewHolder item;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            // ASSISTANT and MESSAGE share one layout and holder type.
            case ViewType.ASSISTANT:
            case ViewType.MESSAGE:
                View messageView = inflater.inflate(R.layout.chat_message_item, parent, false);
                item = new ChatMessageViewHolder(messageView, chatMessagePresenterManager);
                break;
            case ViewType.SYSTEM:
                View systemView = inflater.inflate(R.layout.chat_messages_system_item, parent, false);
                item = new SystemMessageViewHolder(systemView);
                break;
            case ViewType.GAP:
                View gapView = inflater.inflate(R.layout.progress_bar_circular, parent, false);
                item = new ChatGapViewHolder(gapView);
                break;
            case ViewType.PREAMBLE:
                View preambleView = inflater.inflate(R.layout.stream_preamble, parent, false);
                // The RecyclerView's current measured height is passed so the preamble holder can
                // size itself against the list.
                int recyclerViewHeight = parent.getMeasuredHeight();
                item = new ChatPreambleViewHolder(preambleView, recyclerViewHeight);
                break;
            case ViewType.RMD_ACTIVITY_PREAMBLE:
                View rmdActivityPreambleView = inflater.inflate(R.layout.rmd_activity_preamble, parent, false);
                item = new ChatRmdActivityPreambleViewHolder(rmdActivityPreambleView);
                break;
            case ViewType.BROADCAST:
                item = new BroadcastViewHolder(inflater.inflate(R.layout.chat_message_broadcast, parent, false),
                        broadcastPresenterManager);
                break;
            case ViewType.CHAT_MESSAGE_BUBBLE:
                View chatMessageBubbleView = inflater.inflate(R.layout.chat_message_bubble_item, parent, false);
                item = new ChatMessageBubbleVH(chatMessageBubbleView, chatMessageBubblePresenterManager);
                break;
            case ViewType.CHAT_MESSAGE_BUBBLE_NEW_STACK_PADDING:
                // The spacer has no content. Its height is the grid_3 dimension, truncated to an
                // int by the cast.
                Space space = new Space(parent.getContext());
                space.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) ResUtil.getDimension(R.dimen.grid_3)));
                // The holder's bind method does nothing, because the spacer shows no data.
                item = new BaseViewHolder<ChatMessagesListDataWrapper>(space) {
                    @Override
                    public void onBind(ChatMessagesListDataWrapper wrapper) {
                    }
                };
                break;
            case ViewType.CHAT_MESSAGE_BUBBLE_TIME_BAR:
                View chatMessageTimeBarView = inflater.inflate(
                        R.layout.chat_message_time_bar,
                        parent, false
                );
                item = new ChatMessagesTimeBarVH(chatMessageTimeBarView);
                break;
            default:
                // Any value outside the ViewType constants fails immediately.
                throw new IllegalStateException("Unknown view type: " + viewType);
        }

        return item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<? super ChatMessagesListDataWrapper> holder, int position) {
        holder.onBind(getItemAtViewPosition(position));
    }

    @Override
    public boolean onFailedToRecycleView(BaseViewHolder<? super ChatMessagesListDataWrapper> holder) {
        // Only ChatMessageViewHolder is handled: its transient state is cleared and true is
        // returned so RecyclerView recycles it anyway. Any other holder reports an error and
        // returns false.
        boolean handled = false;

        if (holder instanceof ChatMessageViewHolder) {
            ((ChatMessageViewHolder) holder).clearTransientState();
            handled = true;
        } else {
            Crash.assertError("The adapter failed to recycle view for holder " + holder);
        }

        return handled;
    }

    @Override
    public @ViewType
    int getItemViewType(int position) {
        // The wrapper chooses the type, so it must return one of the ViewType constants or
        // onCreateViewHolder throws.
        return getItemAtViewPosition(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        final ChatMessagesListDataWrapper item = getItemAtViewPosition(position);
        // A null item, or one without a message, gets ID 0, so several such rows can share that
        // ID.
        return item != null && item.getMessage() != null ? item.getMessage().getSeq() : 0;
    }

    public void setOverlayAroundItem(ChatMessageWrapper item) {
        // This only records the message; no presenter is called and no change is notified.
        openedMessage = item;
    }

    /**
     * The annotation is kept only in source, for lint checks on ints. The constants run from 0 to
     * 9, and ASSISTANT (5) is bound exactly like MESSAGE (0).
     */
    @IntDef({
            ViewType.ASSISTANT,
            ViewType.MESSAGE,
            ViewType.SYSTEM,
            ViewType.PREAMBLE,
            ViewType.BROADCAST,
            ViewType.GAP,
            ViewType.RMD_ACTIVITY_PREAMBLE,
            ViewType.CHAT_MESSAGE_BUBBLE,
            ViewType.CHAT_MESSAGE_BUBBLE_NEW_STACK_PADDING,
            ViewType.CHAT_MESSAGE_BUBBLE_TIME_BAR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        int MESSAGE = 0;
        int SYSTEM = 1;
        int GAP = 2;
        int PREAMBLE = 3;
        int BROADCAST = 4;
        int ASSISTANT = 5;
        int RMD_ACTIVITY_PREAMBLE = 6;
        int CHAT_MESSAGE_BUBBLE = 7;
        int CHAT_MESSAGE_BUBBLE_NEW_STACK_PADDING = 8;
        int CHAT_MESSAGE_BUBBLE_TIME_BAR = 9;
    }
}
