/*
 * Declares the view side of the class feed screen: the operations a presenter can ask of the
 * screen, such as setting titles, opening composers, details, chats and other feeds, showing
 * dialogs and banners, toggling the FAB and refreshing the list. Because it extends LoaderViewer
 * and RemindRequest.OnResponseFailListener, an implementing screen must also supply the methods
 * those two interfaces declare.
 */
package com.garvonix.features.classfeed;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.garvonix.features.chatfeed.ChatStreamPresentable;
import com.garvonix.feed.models.AdapterDelegateModel;
import com.garvonix.models.Announcement;
import com.garvonix.models.Group;
import com.garvonix.models.ReactionSummary;
import com.garvonix.models.RelatedUser;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.viewers.LoaderViewer;

import java.util.List;

public interface ClassFeedViewer extends LoaderViewer, RemindRequest.OnResponseFailListener {

  void setScreenTitle(String title);

  void setScreenSubtitle(String subtitle);

  void openChat(Intent intent);

  void exit();

  void goToAnnouncementComposer(Group group);

  void goToUrgentAnnouncementComposer();

  void showEmptyAnnouncementsState(Group group);

  /**
   * Takes an already built intent, so the caller decides the destination and its extras.
   */
  void closeAndShow(Intent intent);

  void showEditAnnouncementDialog(@NonNull Announcement announcement);

  void navigateAwayFromEmptyScheduledList();

  void setScheduledTitle();

  /**
   * The banner's visibility and its count arrive together in one call.
   */
  void showScheduledBanner(boolean visible, int announcementCount);

  void navigateToScheduledAnnouncements(Group group);

  void goToAnnouncementDetail(Announcement announcement, String threadId);

  void goToDeliverySummary(Announcement announcement, String threadId);

  void showAnnouncementsSentSnack(String message);

  void goToIndividualChatCompose();

  void goToGroupChatCompose();

  /**
   * The int is passed through as given; the implementing screen decides how to use it.
   */
  void goToAnotherClassFeed(Group group, int toast);

  /**
   * scrollToBottom tells the view whether to scroll to the last item.
   */
  void updateAnnouncements(List<AdapterDelegateModel> items, boolean scrollToBottom);

  /**
   * chatRecipientId is a boxed Long, so a caller may pass null.
   */
  void showRelationshipsInfo(Long chatRecipientId, String chatRecipientName);

  void showMessageDetail(String senderName, String messageTimeString, String messageText);

  void hideFab();

  void showFab();

  void showUrgentMessagesDialog();

  void showChatNotStartedDialog(RelatedUser relatedUser);

  /**
   * Chat stream rows arrive through this method rather than through updateAnnouncements, with the
   * same scrollToBottom flag.
   */
  void showPresentables(List<ChatStreamPresentable> chatStreamPresentables, boolean scrollToBottom);

  void goToReactionSummary(@NonNull ReactionSummary reactionSummary);

  void showFabTooltip(boolean shouldShow);
}
