package com.garvonix.features.home;

import androidx.annotation.Nullable;

import com.ixvevik.streamsections.model.EntityStream;
import com.garvonix.models.Chat;
import com.garvonix.models.Group;
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper;
import com.garvonix.ui.views.GenericTopBanner;

import java.util.List;

/**
 * The home screen's Chats tab as its presenter drives it: the list of class threads, streams and
 * chats, its empty, loading, offline and retry states, and where a tap leads.
 */
public interface InboxViewer {

    GenericTopBanner getTopBanner();

    void goToEntityStream(@Nullable EntityStream entityStream);

    void goToGroupThread(Group group, String source);

    void showComposer(Group group);

    void showList();

    void showGhostCells();

    void updateActionBarItems(boolean showSearchButton);

    void refreshChats(List<InboxDataWrapper> chats);

    void setBottomPadding(int bottomPadding);

    void showEmptyState(String title, String description);

    void showRetryBanner(boolean show);

    void requestTooltip(boolean isCreateStream);

    void showInitialLoadBanner();

    void hideInitialLoadBanner();

    void hideRefreshSpinner();

    void showOnline(boolean isInChatsList);

    void showOffline(boolean isInChatsList);

    void showChat(long schoolId, Chat chat, String source);

    void showChatSearch(Long schoolId, String source);
}
