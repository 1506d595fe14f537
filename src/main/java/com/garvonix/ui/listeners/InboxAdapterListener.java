/*
 * Adds a chat-settings click to the generic item-click listener for Chat items.
 */
package com.garvonix.ui.listeners;

import com.garvonix.models.Chat;

public interface InboxAdapterListener extends OnItemClickListener<Chat> {

    void onChatSettingsClick();

}
