/*
 * Lists what a start-chat screen supports while recipients are chosen: a list overlay, loading and
 * empty states, wrapped rows of results, search text and selected recipients kept in step, a next
 * button, failure notices for each user, and a chat-full notice that takes a capacity limit.
 */
package com.garvonix.ui.viewers;

import androidx.annotation.NonNull;

import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.RelatedUser;
import com.garvonix.ui.recyclerviews.wrappers.StartChatDataWrapper;

import java.util.List;

public interface StartChatViewer {

    void enableNextButton(boolean enable);

    void hideListOverlay();

    void showListOverlay();

    void showLoadingState();

    void showEmptyStateWithAnnouncementCTA(boolean shouldShowAnnouncementRow);

    void finish();

    void finishAndShowAnnouncementComposer();

    void showList(List<StartChatDataWrapper> data);

    void moveCursorToSearchFieldWithKeyboard();

    /**
     * users must not be null. The group id is passed along with the selection.
     */
    void onRecipientsSelected(@NonNull List<RelatedUser> users, long groupId);

    void onSingleInviteSent();

    void setSelectedRecipients(List<RelatedUser> users);

    void generalAlert(String errorMsg);

    void showFailInfo(PotentialChatMemberState state, String userName);

    void setQueryString(String searchQuery);

    void hideChatFull();

    void showChatFull(int capacityLimit);
}
