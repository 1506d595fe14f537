package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.models.Chat;

/**
 * A row of the chat list.
 */
public interface ChatWrapper {

    Chat getChat();

    boolean isUnread();

    /**
     * True when the row must not show the unread marker even if the chat is unread.
     */
    boolean hideUnreadSection();
}
