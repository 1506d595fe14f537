/*
 * Drives a chat list screen: syncChats asks the chat API for one page of chats newer or older than
 * the time range already seen, while onChatsLoaded widens that range from the chats passed in and
 * hands them to the viewer. checkEmptyState then picks between placeholder cells, the under-13
 * notice and the list. The two timestamp bounds and the firstSync flag are shared by these paths,
 * so the initial-load banner is shown only while the first sync is pending. Every viewer call is
 * guarded by setupDone(), and the success callback and onChatsLoaded each stop a "chats"
 * performance timer.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;

import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Chat;
import com.garvonix.model.Chats;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.tracking.RemindPerfTracker;
import com.garvonix.ui.viewers.ChatsListViewer;
import com.garvonix.utils.UserUtils;

import java.util.List;
import java.util.Map;

public class ChatsListPresenter extends BasePresenter<ChatsListViewer> {

    /**
     * Newest updatedAt time in epoch milliseconds seen so far; starting at 0 means any real chat
     * time replaces it, and a refresh before any chats arrive sends newerThan 0.
     */
    protected long mostRecentUpdated = 0;
    /**
     * Oldest updatedAt time seen so far; starting at Long.MAX_VALUE means the first real chat time
     * always replaces it.
     */
    protected long leastRecentUpdated = Long.MAX_VALUE;
    private boolean firstSync = true;

    @Override
    protected void updateView() {
        // Passes the -1 sentinel, so a redraw shows placeholder cells rather than judging
        // emptiness.
        checkEmptyState(-1);
    }

    @Override
    public void cleanup() {
        // No-op.
    }

    /**
     * A size of -1 shows ghost cells. An empty size while firstSync is still true shows the
     * under-13 notice for child users and changes nothing for other users. Every other size,
     * including zero after the first sync, shows the list.
     */
    public void checkEmptyState(int size) {
        if (setupDone()) {
            if (size == -1) {
                viewer().showGhostCells();
            } else if (size <= 0 && firstSync) {
                if (UserUtils.isUserChild()) {
                    viewer().showSubscriberUnder13();
                }
            } else {
                viewer().showList();
            }
        }
    }

    public void syncChats(boolean pullOlder) {
        if (setupDone()) {
            if (firstSync) {
                viewer().showInitialLoadBanner();
            }

            Long newerThan = null;
            Long olderThan = null;
            // Exactly one bound is sent: paging back uses the oldest time seen, refreshing uses
            // the newest, and the other stays null.
            if (pullOlder) {
                olderThan = leastRecentUpdated;
            } else {
                newerThan = mostRecentUpdated;
            }

            API.v2().chat().getChats(
                    "",
                    newerThan,
                    olderThan,
                    new RemindRequest.OnResponseSuccessListener<Chats>() {
                        @Override
                        public void onResponseSuccess(
                                int statusCode,
                                Chats response,
                                Bundle additionalData) {

                            // Only the first successful response reaches checkEmptyState here,
                            // with the count of chats in that page.
                            if (firstSync) {
                                firstSync = false;
                                checkEmptyState(response.getChats().size());
                            }

                            if (setupDone()) {
                                viewer().hideInitialLoadBanner();
                                // The spinner gets the "reached_last_page" flag from the response
                                // extras, defaulting to false when the key is absent.
                                viewer().hideRefreshSpinner(
                                        additionalData.getBoolean(
                                                "reached_last_page",
                                                false));
                            }

                            RemindPerfTracker.getInstance().stopTiming("chats");
                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(
                                int statusCode,
                                ApiErrorCode errorCode,
                                String errorMessage,
                                Map<String, String> errorFieldMapping) {
                            // Cleared on failure too, so a later sync does not show the
                            // initial-load banner again.
                            firstSync = false;
                            if (setupDone()) {
                                viewer().hideInitialLoadBanner();
                                viewer().hideRefreshSpinner(false);
                                viewer().onResponseFail(
                                        statusCode,
                                        errorCode,
                                        errorMessage,
                                        errorFieldMapping);
                            }
                        }
                    });
        }
    }

    public void onChatsLoaded(List<Chat> chats) {
        for (Chat chat : chats) {
            // Null chats and chats without updatedAt are skipped. Example: times 500 and 900 after
            // the start values give mostRecentUpdated 900 and leastRecentUpdated 500.
            if (chat == null || chat.getUpdatedAt() == null) continue;
            long updatedTime = chat.getUpdatedAt().getTime();
            if (updatedTime > mostRecentUpdated) {
                mostRecentUpdated = updatedTime;
            }
            if (updatedTime < leastRecentUpdated) {
                leastRecentUpdated = updatedTime;
            }
        }

        if (setupDone()) {
            viewer().refreshChats(chats);
            checkEmptyState(chats.size());
        }

        RemindPerfTracker.getInstance().stopCachedTiming("chats");
    }

    public void initialLoad() {
        if (setupDone()) {
            viewer().loadChats();
        }
    }
}
