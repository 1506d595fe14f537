package com.garvonix.network.impl;

import com.android.volley.Request;
import com.garvonix.database.room.UnreadsWrapper;
import com.garvonix.model.UnreadsList;
import com.garvonix.network.API;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.api.NotificationsOperations;
import com.garvonix.shared.network.requests.RemindRequest;

/**
 * Unread counts under v2/unreads, and clearing a class's unread announcements.
 */
public class NotificationsOperationsImpl extends RemindOperations implements NotificationsOperations {

    /**
     * The kinds of stream whose new unreads saving the unread list reports.
     */
    public enum UnreadStream {
        CHAT
    }

    public NotificationsOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void getUnreads(RemindRequest.OnResponseSuccessListener<UnreadsList> successListener,
                           RemindRequest.OnResponseFailListener failListener) {
        // The counts are cached (off the main thread) before the listener hears of them.
        addToRequestQueue(new RemindRequest<>(Request.Method.GET, path("v2/unreads").build(), null,
                UnreadsList.class, (unreads, response) -> {
                    UnreadsWrapper.getModule().saveUnreads(unreads);
                    return RmdBundle.EMPTY;
                }, successListener, failListener));
    }

    @Override
    public void clearClassesUnreadCount(long groupId,
                                        RemindRequest.OnResponseSuccessListener<Void> successListener,
                                        RemindRequest.OnResponseFailListener failListener) {
        send(Request.Method.DELETE,
                path("v2/groups").appendPath(String.valueOf(groupId)).appendPath("unreads").build(),
                null, Void.class, successListener, failListener);
    }
}
