package com.garvonix.ui.viewers;

public interface UniversalComposerViewer {
    void viewerSetFabVisible(boolean visible);

    void viewerShowTooltip();

    void viewerHideTooltip();

    /**
     * Three independent flags: the group chat, announcement and activity entries can each be
     * toggled on their own.
     */
    void viewerSetMenuVisibility(boolean canGroup, boolean canAnnouncement, boolean
            canRmdActivity);

    void viewerCloseFabMenu(boolean shouldAnimate);

    void viewerShowFabMenu(boolean shouldAnimate);

    void viewerGoToAnnouncement();

    void viewerGoToGroupChat();

    void viewerGoToIndividualChat();

    void viewerGoToRmdActivity();

    void viewerHideWithDelay();

    void rebindAllViews();
}
