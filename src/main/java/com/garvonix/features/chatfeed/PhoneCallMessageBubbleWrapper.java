/*
 * Data a phone-call message row needs: the message, its position info, and listeners for taps on
 * the message and on the call.
 */
package com.garvonix.features.chatfeed;

import com.garvonix.models.ChatMessage;
import com.garvonix.ui.listeners.ChatMessageItemClickListener;
import com.garvonix.ui.listeners.PhoneCallItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagePositionInfo;

public interface PhoneCallMessageBubbleWrapper {

    ChatMessage getMessage();

    ChatMessagePositionInfo getPositionInfo();

    ChatMessageItemClickListener getChatMessageClickListener();

    PhoneCallItemClickListener getPhoneCallClickListener();
}
