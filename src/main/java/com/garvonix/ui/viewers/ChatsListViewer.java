/*
 * Commands for the chats inbox: refresh rows, the spinner and retry banner, empty state, search
 * and pending-admin banners, and navigation to chats, group threads, add-people, activities,
 * search, the composer and creation flows. Loader commands come from LoaderViewer and request
 * failures from the inherited listener.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.Chat;
import com.garvonix.model.Group;
import com.garvonix.model.RelatedUser;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper;

import java.util.List;

public interface ChatsListViewer extends RemindRequest.OnResponseFailListener, LoaderViewer {

    void setBottomPadding(int newBottomPadding);
    void refreshChats(List<InboxDataWrapper> allItems);
    void hideRefreshSpinner();
    /**
     * Takes the group id with the chat.
     */
    void showChat(long groupId, Chat newChat);
    void requestTooltip(boolean shouldShowOverlay);
    void showRetryBanner(boolean show);
    void goToGroupThread(Group group, String threadUuid);
    /**
     * isOwned is passed through with the group id and name.
     */
    void showAddPeople(Long groupId, String groupName, boolean isOwned);
    /**
     * These take boxed Long group ids, while showComposer and the creation flows take primitive
     * long.
     */
    void showRmdActivitiesList(Long groupId);
    void showChatSearch(Long groupId);
    void showEmptyState(String title, String body);
    void showSearchButton(boolean shouldShow);
    void showPendingAdminBanner(boolean show);
    void showPendingAdminScreen(Long groupId);
    void showComposer(long groupId);
    void showRmdActivityCreationFlow(long groupId);
    void showGroupChatCreationFlow(long groupId);
    void showIndividualChatCreationFlow(RelatedUser relatedUser, long groupId);
}
