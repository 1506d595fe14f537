/*
 * Describes a chat message row: the message, the one before it, its position info, a delivery-info
 * flag and two click listeners, with divider behavior from DividerWrapper.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.model.ChatMessage;
import com.garvonix.ui.listeners.BroadcastItemClickListener;
import com.garvonix.ui.listeners.ChatMessageItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagePositionInfo;

public interface ChatMessageWrapper extends DividerWrapper {
    ChatMessage getMessage();
    ChatMessage getPreviousMessage();
    boolean shouldShowDeliveryInfo();
    ChatMessagePositionInfo getPositionInfo();
    ChatMessageItemClickListener getChatMessageClickListener();
    BroadcastItemClickListener getBroadcastCardClickListener();
}
