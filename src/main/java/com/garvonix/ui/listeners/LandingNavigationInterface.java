package com.garvonix.ui.listeners;

public interface LandingNavigationInterface {
    /**
     * Opens a group feed by numeric id; the other overload takes a scheduled-announcement guid.
     */
    void navigateToGroupFeed(long group, boolean showAnimation);

    void navigateToMessageDetail(long announcement);

    void navigateToGroupFeed(String scheduledAnnouncementGuid, boolean shouldClearBackstack,
                             boolean shouldRefreshData, boolean showAnimation);
}
