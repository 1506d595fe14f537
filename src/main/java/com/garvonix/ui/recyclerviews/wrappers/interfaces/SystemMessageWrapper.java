/*
 * Supplies a system chat message and the listener for link clicks inside it; it extends no id or
 * view type interface.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.models.ChatMessage;
import com.garvonix.ui.listeners.ChatMessageItemClickListener;

public interface SystemMessageWrapper {
    ChatMessage getMessage();
    ChatMessageItemClickListener getSystemMessageLinkClickListener();
}
