package com.garvonix.ui.viewers;

import android.content.Intent;

import com.garvonix.model.Chat;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.ui.recyclerviews.wrappers.InboxSearchDataWrapper;

import java.util.List;

/**
 * The chat search screen: results for the typed text, chats and people to start a chat with.
 */
public interface ChatListSearchViewer {

    void setFilterString(String filter);

    /**
     * @param found the search text the results were found for
     */
    void showListData(List<InboxSearchDataWrapper> chats, String found);

    void showLoadingState();

    void showEmptyState(String filter);

    void enterChat(Chat chat);

    void hideKeyboard();

    void goToChat(Intent intent);

    /**
     * Tells the user why a chat with this person can't be started.
     */
    void showChatFailDialog(PotentialChatMemberState failReason, String name);
}
