package com.garvonix.ui.listeners;

import com.garvonix.model.Chat;

/**
 * Listener for events from the chat list adapter.
 */
public interface ChatListAdapterListener extends OnItemClickListener<Chat> {

    /**
     * Called when the chat settings button is clicked.
     */
    void onChatSettingsClick();

    /**
     * Called when the search button is clicked.
     */
    void onSearchClicked();

    /**
     * Called when the "Start chat" button is clicked.
     */
    void onStartChatClick();

    /**
     * Called when the TYMK banner is dismissed by the user.
     */
    void onTYMKBannerDismissed();

    /**
     * Called when the user asks for TYMK.
     */
    void onTYMKRequested();
}
