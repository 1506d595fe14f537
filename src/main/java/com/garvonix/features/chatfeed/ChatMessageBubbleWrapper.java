/*
 * Read-only source for one chat message row: the message, its chat type, optional position info,
 * whether delivery info shows, and listeners for message and broadcast clicks.
 */
package com.garvonix.features.chatfeed;

import com.garvonix.models.ChatMessage;
import com.garvonix.ui.listeners.BroadcastItemClickListener;
import com.garvonix.ui.listeners.ChatMessageItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagePositionInfo;

import javax.annotation.Nullable;

/**
 * Data wrapper for {@link com.garvonix.ui.recyclerviews.viewholders.ChatMessageBubbleVH},
 * which represents one chat message in feed.
 */
public interface ChatMessageBubbleWrapper {

    ChatMessage getMessage();

    String getChatType();

    /**
     * May return null, so callers check before use.
     */
    @Nullable
    ChatMessagePositionInfo getPositionInfo();

    boolean shouldShowDeliveryInfo();

    ChatMessageItemClickListener getChatMessageClickListener();

    BroadcastItemClickListener getBroadcastClickListener();
}
