/*
 * Lists the screen operations `ClassFeedPresenter` calls: titles, list states, FAB and banners,
 * snacks and navigation. It also receives request failures and loader states through the
 * interfaces it extends.
 */
package com.garvonix.features.class_feed;

import android.content.Intent;

import com.garvonix.model.Announcement;
import com.garvonix.model.Group;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.LoaderViewer;

import java.util.List;

public interface ClassFeedViewer extends RemindRequest.OnResponseFailListener, LoaderViewer {

  /**
   * Sets up the screen for scheduled announcements
   */
  void setScheduledTitle();

  void setScreenTitle(String title);

  void setScreenSubtitle(String subtitle);

  /**
   * Called when the scheduled-only screen loads an empty list.
   */
  void navigateAwayFromEmptyScheduledList();

  void goToAnnouncementDetail(Announcement announcement);

  /**
   * The presenter passes 0 when the user cannot post to this group.
   */
  void goToAnnouncementComposer(long groupId);

  void goToGroupChatCompose();

  void goToIndividualChatCompose();

  void goToRmdActivityCreation(long groupId);

  void navigateToScheduledAnnouncements(long groupId);

  /**
   * Shows the given list of feed items.
   */
  void updateAnnouncements(List<ClassFeedAdapter.DataWrapper> data, boolean scrollToBottom);

  /**
   * Show the chat screen.
   */
  void openChat(Intent chatIntent);

  /**
   * Show the relationships info screen for a user
   */
  void showRelationshipsInfo(Long userId);

  /**
   * The count is 0 until scheduled data has loaded.
   */
  void showScheduledBanner(boolean show, int messageCount);

  void showFab();

  void hideFab();

  void exit();

  /**
   * The count is forwarded so the new feed can show its sent snack.
   */
  void goToAnotherClassFeed(Group group, int announcementsSent);

  void showAnnouncementsSentSnack(String text);

  void showFabTooltip(boolean show);

  void showEmptyAnnouncementsState(Group group);
}
