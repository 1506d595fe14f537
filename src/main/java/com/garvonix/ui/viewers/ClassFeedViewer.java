/*
 * Declares the screen operations a class-feed presenter can call: replacing the announcement rows,
 * setting titles, toggling the floating button and its tooltip, and showing banners, empty states
 * and snackbars. It also covers navigation to chats, announcement details, composers and other
 * feeds. Members of RemindRequest.OnResponseFailListener and LoaderViewer are inherited as well.
 */
package com.garvonix.ui.viewers;

import android.content.Intent;

import com.garvonix.model.Announcement;
import com.garvonix.model.Group;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.recyclerviews.adapters.ClassFeedAdapter;

import java.util.List;

public interface ClassFeedViewer extends RemindRequest.OnResponseFailListener, LoaderViewer {
    void updateAnnouncements(List<ClassFeedAdapter.DataWrapper> data);

    void setScreenTitle(String title);

    void setScreenSubtitle(String subtitle);

    void setScheduledTitle();

    void showFabTooltip(boolean show);

    void hideFab();

    void showFab();

    void exit();

    void showEmptyAnnouncementsState(Group classGroup);

    void showScheduledBanner(boolean anyScheduled, int numberScheduled);

    void showAnnouncementsSentSnack(String message);

    void openChat(Intent intent);

    void goToAnnouncementDetail(Announcement announcement);

    void navigateToScheduledAnnouncements(long groupId);

    void navigateAwayFromEmptyScheduledList();

    /**
     * userId is a boxed Long, so callers may pass null.
     */
    void showRelationshipsInfo(Long userId);

    void goToAnotherClassFeed(Group group, int numAnnouncementsSent);

    void goToRmdActivityCreation(long groupId);

    void goToAnnouncementComposer(long group);

    void goToGroupChatCompose();

    void goToIndividualChatCompose();
}
