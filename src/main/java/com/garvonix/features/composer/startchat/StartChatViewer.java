/*
 * Declares the screen operations StartChatPresenter calls: showing rows, loading or empty states,
 * the chat-full banner with the count of others allowed, the search field and overlay, the Next
 * button and what happens after a selection. onRecipientsSelected receives a copy of the
 * selection, the group id or -1, and the group's UUID or an empty string.
 */
package com.garvonix.features.composer.startchat;

import androidx.annotation.NonNull;

import com.garvonix.models.PotentialChatMemberState;
import com.garvonix.models.RelatedUser;
import com.garvonix.ui.recyclerviews.wrappers.GroupChatComposerDataWrapper;

import java.util.List;

public interface StartChatViewer {

  void showList(List<GroupChatComposerDataWrapper> newResults);

  void showEmptyStateWithAnnouncementCTA(boolean showAnnouncementCTA);

  void showFailInfo(PotentialChatMemberState potentialMemberState, String name);

  void moveCursorToSearchFieldWithKeyboard();

  void showListOverlay();

  void hideListOverlay();

  void showChatFull(int chatMembersLimit);

  void hideChatFull();

  void setSelectedRecipients(List<RelatedUser> selectedRecipients);

  void setQueryString(String queryString);

  void showLoadingState();

  void onRecipientsSelected(@NonNull List<RelatedUser> recipients, long groupId,
      String groupUuid);

  void onSingleInviteSent();

  void finish();

  void finishAndShowAnnouncementComposer();

  void generalAlert(String message);

  void enableNextButton(boolean enable);

}
