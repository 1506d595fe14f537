package com.garvonix.ui.listeners;

public interface LandingNavigationInterface {
    /**
     * Opens a group feed by numeric id; the other overload takes a group code.
     */
    void navigateToGroupFeed(long group, boolean showAnimation);

    void navigateToMessageDetail(long announcement);

    void navigateToGroupFeed(String groupCode, boolean shouldClearBackstack,
                             boolean shouldRefreshData, boolean showAnimation);
}
