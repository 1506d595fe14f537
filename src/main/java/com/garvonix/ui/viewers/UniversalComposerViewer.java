package com.garvonix.ui.viewers;

public interface UniversalComposerViewer {
    void viewerSetFabVisible(boolean visible);

    void viewerShowTooltip();

    void viewerHideTooltip();

    /**
     * Three independent flags: the more button, the menu itself and the individual chats entry can
     * each be toggled on their own.
     */
    void viewerSetMenuVisibility(boolean fabMoreButtonVisible, boolean visible, boolean
            individualChatsVisible);

    void viewerCloseFabMenu(boolean withTooltip);

    void viewerShowFabMenu(boolean withTooltip);

    void viewerGoToAnnouncement();

    void viewerGoToGroupChat();

    void viewerGoToIndividualChat();

    void viewerGoToRmdActivity();

    void viewerHideWithDelay();

    void rebindAllViews();
}
