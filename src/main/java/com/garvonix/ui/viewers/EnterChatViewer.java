/*
 * Declares the outcomes of trying to open a chat with a person: an existing chat, a new chat, a
 * failure dialog for that member state, or the new-chat screen.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.Chat;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.RelatedUserSummary;

public interface EnterChatViewer {
    void showExistingChat(Chat chat);
    void showNewChat(Chat chat);
    void showChatFailDialog(PotentialChatMemberState state, String userName);
    void goToNewChatScreen(RelatedUserSummary user);
}
