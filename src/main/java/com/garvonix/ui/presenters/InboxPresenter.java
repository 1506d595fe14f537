package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.loaders.BaseDataLoadedLoader;
import com.garvonix.loaders.BaseLoader;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.ChatsLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.AnnouncementThread;
import com.garvonix.model.Chat;
import com.garvonix.model.Group;
import com.garvonix.model.Organization;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.model.ThreadType;
import com.garvonix.model.Unread;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.impl.ChatOperationsImpl;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.FirstSyncPrefs;
import com.garvonix.singletons.InboxPrefs;
import com.garvonix.ui.presenters.modules.PerfTrackingModule;
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper;
import com.garvonix.ui.viewers.ChatsListViewer;
import com.garvonix.utils.OrganizationUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the chats inbox, optionally filtered to one group. It builds the rows from the
 * chats loader and the unread counts.
 */
public class InboxPresenter extends BasePresenter<ChatsListViewer> {
    /**
     * 30000 ms, so 30 seconds before the retry banner is shown if data is still not ready.
     */
    private static final long RETRY_DELAY = 30000;
    /**
     * Newest updatedAt in milliseconds seen in loaded chats, with 0 meaning none yet. Top syncs
     * send it as lastUpdatedTs, and a filter change resets it.
     */
    long mostRecentUpdated = 0;
    private Integer chatsCount;
    private List<InboxDataWrapper> chatsListData;
    private boolean shouldShowRetryBanner;
    private boolean shouldShowPendingAdminBanner;
    private boolean endReached;
    private Group filterGroup;
    @Nullable
    private Chat mostRecentChat;
    private boolean removeBottomPadding;

    @NonNull
    private Map<String, Unread> unreadGroups = new HashMap<>();

    @Nullable
    private BaseDataLoadedLoader chatsLoader;

    @NonNull
    PerfTrackingModule perfTrackingModule = new PerfTrackingModule("chats");

    public InboxPresenter() {
        super(ChatsListViewer.class);
    }

    /**
     * Runs after RETRY_DELAY. If data is still not ready it records an error, shows the retry
     * banner and clears the "inbox" and "all_groups" sync timers.
     */
    private final Runnable retryTimer = new Runnable() {
        @Override
        public void run() {
            if (!isDataReady()) {
                perfTrackingModule.setError();
                shouldShowRetryBanner = true;
                viewer().showRetryBanner(true);

                FirstSyncPrefs.getInstance().clearSyncTimer("inbox");
                FirstSyncPrefs.getInstance().clearSyncTimer("all_groups");
            }
        }
    };

    /**
     * A null result keeps the previous unread map. The chats loader is always reloaded so rows are
     * rebuilt with fresh unread flags.
     */
    @NonNull
    private BaseLoader<Map<String, Unread>> unreadGroupsLoader = Loaders.make()
            .chatUnreads(new CallBack<Map<String, Unread>>() {
                @Override
                public void onDataLoaded(Map<String, Unread> data) {
                    if (data != null) {
                        unreadGroups = data;
                    }

                    if (chatsLoader != null) {
                        chatsLoader.reload();
                    }
                }
            });

    /**
     * Results are ignored until "all_groups" has synced. Rows go into a new list that replaces
     * chatsListData whole, so the view never sees a half-built list.
     */
    void onChatDataLoaded(ChatsLoader.Result result) {
        if (result != null) {
            if (FirstSyncPrefs.getInstance().isSynced("all_groups")) {
                List<InboxDataWrapper> pendingChatsListData = new ArrayList<>();
                // Counts every chat in the result, including those the group filter drops below.
                chatsCount = result.chats.size();

                removeBottomPadding = false;

                // when filtering by a group the user can post to, show its announcement threads
                if (filterGroup != null && filterGroup.canPost()) {
                    for (AnnouncementThread thread : filterGroup.getThreads()) {
                        if (thread.getThreadType() != ThreadType.UNKNOWN) {
                            InboxDataWrapper item = InboxDataWrapper.makeFeedItem(filterGroup, thread);
                            item.setDivider(true);
                            pendingChatsListData.add(item);
                        }
                    }

                    // last item shouldn't have divider
                    if (pendingChatsListData.size() > 0) {
                        pendingChatsListData.get(pendingChatsListData.size() - 1).setDivider(false);
                    }
                }

                // Quick actions need a filter group, at least one chat and a non-empty
                // quick-action list.
                boolean showQuickActions =
                        chatsCount > 0 && filterGroup != null
                                && result.quickActions != null && result.quickActions.size() > 0;

                if (showQuickActions) {
                    pendingChatsListData.add(InboxDataWrapper.makeHeaderItem(R.string.quick_actions_header));
                    pendingChatsListData.add(InboxDataWrapper.makeQuickActionsItem(result.quickActions));
                }

                boolean chatsHeaderAdded = false;
                for (Chat chat : result.chats) {
                    boolean isUnread = false;

                    // A chat with no unread entry counts as read; one with an entry counts as
                    // unread only if its count is above 0.
                    if (unreadGroups.containsKey(chat.getUuid())) {
                        isUnread = unreadGroups.get(chat.getUuid()).getUnreadCountPrimitive() > 0;
                    }

                    // Runs before the filter check, so mostRecentUpdated covers every chat in the
                    // result, not only the displayed ones.
                    updateOldestNewestInfo(chat);

                    // Skip chats that don't match the filter group
                    if (filterGroup != null && !chat.matchesFilterGroup(filterGroup.getId())) {
                        continue;
                    }

                    if (!chatsHeaderAdded) {
                        pendingChatsListData.add(InboxDataWrapper.makeHeaderItem(R.string.recent));
                        chatsHeaderAdded = true;
                    }

                    pendingChatsListData.add(InboxDataWrapper.makeChatItem(chat, isUnread));

                    // Set only while null, so it keeps the first displayed chat from the first
                    // load that had one.
                    if (mostRecentChat == null) {
                        mostRecentChat = chat;
                    }
                }

                // The last row drops its divider and a full-width divider closes the list. This
                // applies to announcement rows too.
                if (pendingChatsListData .size() > 0) {
                    pendingChatsListData.get(pendingChatsListData.size() - 1).setDivider(false);
                    pendingChatsListData.add(InboxDataWrapper.makeFullDivider());
                }

                // append footer if we have at most 10 chats, unless we're filtering
                if (filterGroup == null && chatsCount >=0 && chatsCount <=10) {
                    pendingChatsListData.add(InboxDataWrapper.makeFooterItem());
                    removeBottomPadding = true;
                }

                chatsListData = pendingChatsListData;

                updateView();

                // Load time is recorded for tracking only once "inbox" has synced.
                if (FirstSyncPrefs.getInstance().isSyncedUnchecked("inbox")) {
                    perfTrackingModule.setDataLoaded();
                }
            }
        }
    }

    private void updateOldestNewestInfo(Chat chat) {
        if (chat.getUpdatedAt() != null) {
            long updated = chat.getUpdatedAt().getTime();

            if (updated > mostRecentUpdated) {
                mostRecentUpdated = updated;
            }
        }
    }

    /**
     * chatsCount stays null until the first accepted load. FirstSyncPrefs.shouldPresentData
     * decides how that null is treated.
     */
    private boolean isDataReady() {
        return FirstSyncPrefs.getInstance().isSynced("all_groups") &&
                FirstSyncPrefs.shouldPresentData(chatsCount, "inbox");
    }

    @Override
    protected void doUpdateView() {
        viewer().hideRefreshSpinner();

        if (removeBottomPadding) {
            viewer().setBottomPadding(0);
        } else {
            viewer().setBottomPadding((int) ResUtil.getDimension(R.dimen.recycler_bottom_padding_fab));
        }

        if (isDataReady()) {
            boolean needsTooltip = true;
            if (!chatsListData.isEmpty()) {
                for (InboxDataWrapper wrapper : chatsListData) {
                    if (wrapper.getViewType() == 0) {
                        needsTooltip = false;
                        break;
                    }
                }

                viewer().refreshChats(chatsListData);
            } else {
                // Users under 13 get the empty state without the second line.
                if (!UserUtils.isUser13YearsOld()) {
                    viewer().showEmptyState(
                            ResUtil.getString(R.string.inbox_filtered_empty_child_h1), null);
                } else {
                    viewer().showEmptyState(
                            ResUtil.getString(R.string.inbox_filtered_empty_h1),
                            ResUtil.getString(R.string.inbox_filtered_empty_h2));
                }
            }

            viewer().showPendingAdminBanner(shouldShowPendingAdminBanner);
            viewer().requestTooltip(needsTooltip);
            viewer().hideInitialLoadBanner();
            viewer().showList();
            // The search button appears only when there is at least one chat.
            viewer().showSearchButton(chatsCount != null && chatsCount > 0);
            viewer().showRetryBanner(false);
        } else {
            viewer().showGhostCells();
            viewer().requestTooltip(false);
            viewer().showSearchButton(false);

            // Before data is ready, the retry banner shows once the timer has fired; until then
            // the initial-load banner shows.
            if (shouldShowRetryBanner) {
                viewer().showRetryBanner(shouldShowRetryBanner);
            } else {
                viewer().showInitialLoadBanner();
            }
        }
    }

    @Override
    public void initialize() {
        // The module is added before loading starts so the tracking calls from the first sync are
        // recorded.
        addModule(perfTrackingModule);

        unreadGroupsLoader.start();
        syncChats(false);

        if (!isDataReady()) {
            // The retry timer is scheduled only if data is not already ready.
            TeacherApp.mainThreadHandler().postDelayed(retryTimer, RETRY_DELAY);
        }
    }

    @Override
    public void cleanup() {
        unreadGroupsLoader.unregister();

        if (chatsLoader != null) {
            chatsLoader.unregister();
        }

        // Removing the pending timer keeps it from touching the viewer after cleanup.
        TeacherApp.mainThreadHandler().removeCallbacks(retryTimer);
    }

    public void onPullToRefresh() {
        // Pull-to-refresh also refetches unreads and groups. The chat sync is incremental from
        // mostRecentUpdated.
        API.v2().notifications().getUnreads(null, null);
        API.v2().classes().getGroups(null, null);
        syncChats(false);
    }

    public void onScrolledToBottom() {
        // Once the server reports the last page, scrolling to the bottom requests nothing more.
        if (!endReached) {
            syncChats(true);
        }
    }

    /**
     * A top sync sends lastUpdatedTs and a bottom page sends maxTs (the stored oldest timestamp).
     * The other value stays null.
     */
    void syncChats(boolean fetchBottom) {
        Long lastUpdatedTs = null;
        Long maxTs = null;
        Long groupToQueryId = null;
        // Captured so the parse callback can tell by reference whether the filter changed while
        // the request was in flight.
        final Group groupToQuery = filterGroup;

        if (filterGroup != null) {
            groupToQueryId = filterGroup.getId();
        }

        if (fetchBottom) {
            maxTs = InboxPrefs.getInstance().getOldestChatTimestamp(groupToQueryId);

            // max timestamp must match a chat in the current list, otherwise it is dropped
            if (!validateMaxTs(maxTs)) {
                // An unmatched timestamp is cleared and the page is requested without maxTs.
                InboxPrefs.getInstance().clearOldestChatTimestamp(groupToQueryId);
                maxTs = null;
            }
        } else {
            lastUpdatedTs = mostRecentUpdated;
        }

        // Copied for the callbacks, so the oldest timestamp is stored under the group that was
        // queried even if the filter changes meanwhile.
        final Long finalGroupId = groupToQueryId;
        API.v2().chat().getChatsWithMessages("", lastUpdatedTs, maxTs, groupToQueryId,
                new RemindRequest.OnResponseReadyListener<ChatOperationsImpl.ChatsWithMessages>() {
                    @Override
                    public Bundle onResponseParsed(
                            ChatOperationsImpl.ChatsWithMessages returnedObject,
                            NetworkResponse response) throws Exception {
                        if (groupToQuery == filterGroup) { // don't record if they've changed the filter
                            perfTrackingModule.setNetworkRequestFinished();

                            if (returnedObject.getChats().isEmpty()) {
                                return null;
                            }

                            // The first returned chat is compared with mostRecentChat. Cached data
                            // counts as incomplete if the uuid differs, the last-message seq
                            // differs, or only one side has a last message.
                            Chat newLastChat = (Chat) returnedObject.getChats().get(0);

                            if (newLastChat != null) {
                                if (mostRecentChat != null &&
                                        mostRecentChat.getUuid().equals(newLastChat.getUuid())) {
                                    if (mostRecentChat.getLastMessage() != null && newLastChat.getLastMessage() != null) {
                                        if (mostRecentChat.getLastMessage().getSeq() !=
                                                newLastChat.getLastMessage().getSeq()) {
                                            perfTrackingModule.setCachedDataIncomplete();
                                        }
                                    } else if (mostRecentChat.getLastMessage() != null ||
                                            newLastChat.getLastMessage() != null) {
                                        perfTrackingModule.setCachedDataIncomplete();
                                    }
                                } else {
                                    perfTrackingModule.setCachedDataIncomplete();
                                }
                            }
                        }

                        return null;
                    }
                },
                new RemindRequest.OnResponseSuccessListener<ChatOperationsImpl.ChatsWithMessages>() {
                    @Override
                    public void onResponseSuccess(int statusCode,
                                                  ChatOperationsImpl.ChatsWithMessages response,
                                                  Bundle additionalData) {
                        // Missing key defaults to false, so paging continues.
                        endReached = additionalData.getBoolean("reached_last_page", false);

                        Chat oldestChat = null;

                        // Walks from the end to the last non-null chat. Its updatedAt becomes the
                        // next page's maxTs.
                        for (int i = response.getChats().size() - 1; i >= 0; i--) {
                            Chat chat = (Chat) response.getChats().get(i);

                            if (chat != null) {
                                oldestChat = chat;
                                break;
                            }
                        }

                        if (oldestChat != null) {
                            InboxPrefs.getInstance().updateOldestChatTimestamp(finalGroupId,
                                    oldestChat.getUpdatedAt());
                        }
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        perfTrackingModule.setError();
                        viewer().onResponseFail(error);
                    }
                }
        );

        // Quick actions are requested only when a group filter is set.
        if (groupToQueryId != null) {
            API.v2().classes().getQuickActions(groupToQueryId, null, null);
        }
    }

    /**
     * Returns true if maxTs is null or equals some displayed chat's updatedAt in milliseconds. A
     * null or empty list always returns false. For chats updated at 1000 and 2000, maxTs 1500
     * gives false and logs lastKnownMessageTS 2000.
     */
    private boolean validateMaxTs(@Nullable Long maxTs) {
        if (chatsListData != null && !chatsListData.isEmpty()) {
            if (maxTs == null) {
                return true;
            }

            long lastKnownMessageTs = 0;

            for (InboxDataWrapper wrapper : chatsListData) {
                if (wrapper.getChat() != null) {
                    long itemTs = wrapper.getChat().getUpdatedAt().getTime();

                    if (itemTs > lastKnownMessageTs) {
                        lastKnownMessageTs = itemTs;
                    }

                    // maxTs is non-null here, so unboxing it for the comparison cannot throw.
                    if (itemTs == maxTs) {
                        return true;
                    }
                }
            }

            RmdLog.logException(
                    new IllegalStateException("The max_ts " + maxTs + " was not found in the " +
                            "current chats list; lastKnownMessageTS: " + lastKnownMessageTs +
                            " # of items: " + chatsListData.size()));
            return false;
        }

        return false;
    }

    public void onFilterSelected(Group group) {
        // Examples: null to null is unchanged; null to g and g to null are changed; g to an equal
        // g is unchanged.
        boolean changed = (filterGroup == null || group == null) && group != filterGroup ||
                          (filterGroup != null && !filterGroup.equals(group));
        filterGroup = group;

        if (changed) {
            // Without this reset, the next sync for the new group would be incremental from the
            // old group's newest timestamp.
            mostRecentUpdated = 0;
            syncChats(false);
            // The banner is cleared at once; for an organization group the loader callback sets it
            // again and refreshes the view.
            shouldShowPendingAdminBanner = false;

            if (filterGroup != null && filterGroup.isOrganization() && filterGroup.getClassOrgId() != null) {
                Loaders.make().organizationBy(filterGroup.getClassOrgId(), new CallBack<Organization>() {
                    @Override
                    public void onDataLoaded(@Nullable Organization data) {
                        shouldShowPendingAdminBanner = OrganizationUtils.getAdminPendingRole(data) != null;
                        updateView();
                    }
                }).runOneTimeOnly();
            } else {
                shouldShowPendingAdminBanner = false;
            }
        }

        // The chats loader is replaced on every call, even without a change, and starts after a
        // 100 ms delay.
        ReloadTask refreshChatsList = new ReloadTask(filterGroup == null ? null : filterGroup.getId());
        TeacherApp.mainThreadHandler().postDelayed(refreshChatsList, 100);
    }

    public void onChatSearchClicked() {
        // -1 is passed when no filter group is set.
        viewer().showChatSearch(filterGroup != null ? filterGroup.getId() : -1L);
    }

    public void isVisibleToUser() {
        // Re-renders straight away rather than through updateView().
        doUpdateView();
    }

    public void onGroupThreadSelected(Group group, String threadUuid) {
        viewer().goToGroupThread(group, threadUuid);
    }

    public void onAnnouncementComposerClicked(long groupId) {
        viewer().showComposer(groupId);
    }

    public void onHeaderLinkClicked() {
        viewer().showRmdActivitiesList(filterGroup == null ? null : filterGroup.getId());
    }

    public void onRetryClicked() {
        shouldShowRetryBanner = false;
        viewer().showRetryBanner(false);
        viewer().showInitialLoadBanner();
        syncChats(false);
        API.v2().classes().getGroups(null, null);

        // Rescheduled so the banner returns if the retry also fails to make data ready.
        TeacherApp.mainThreadHandler().postDelayed(retryTimer, RETRY_DELAY);
    }

    public void onChatClick(Chat chat) {
        long groupId = filterGroup != null ? filterGroup.getId() : 0;
        viewer().showChat(groupId, chat);
    }

    public void onNewRmdActivityClicked() {
        viewer().showRmdActivityCreationFlow(
                filterGroup != null && filterGroup.canPost() ? filterGroup.getId() : -1);
    }

    public void onAddPeopleClicked() {
        if (filterGroup != null) {
            viewer().showAddPeople(filterGroup.getId(), filterGroup.getClassName(),
                    filterGroup.isOwned());
        }
    }

    public void onCreateGroupChatClicked() {
        if (filterGroup != null) {
            viewer().showGroupChatCreationFlow(filterGroup.getId());
        }
    }

    public void onShowHistoryClicked() {
        if (filterGroup != null) {
            viewer().goToGroupThread(filterGroup, null);
        }
    }

    public void onCreateIndividualChatClicked(RelatedUserSummary relatedUserSummary) {
        if (filterGroup != null) {
            viewer().showIndividualChatCreationFlow(
                    RelatedUser.fromSummary(relatedUserSummary, true),
                    filterGroup.getId());
        }
    }

    public void onPendingAdminBarClick() {
        viewer().showPendingAdminScreen(filterGroup.getClassOrgId());
    }

    /**
     * The constructor swaps in the new loader right away and unregisters the old one. run() only
     * starts it.
     */
    private class ReloadTask implements Runnable {
        ReloadTask(Long groupId) {
            if (chatsLoader != null) {
                chatsLoader.unregister();
            }

            chatsLoader = Loaders.make().allChats(groupId, new CallBack<ChatsLoader.Result>() {
                @Override
                public void onDataLoaded(ChatsLoader.Result data) {
                    onChatDataLoaded(data);
                }
            });
        }

        @Override
        public void run() {
            if (chatsLoader != null) {
                chatsLoader.start();
            }
        }
    }
}
