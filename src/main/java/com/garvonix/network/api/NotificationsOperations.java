package com.garvonix.network.api;

import com.garvonix.model.UnreadsList;
import com.garvonix.shared.network.requests.RemindRequest;

/**
 * Unread counts of the user's classes and chats.
 */
public interface NotificationsOperations {

    void getUnreads(RemindRequest.OnResponseSuccessListener<UnreadsList> successListener,
                    RemindRequest.OnResponseFailListener failListener);

    /**
     * Marks everything in the class as read.
     */
    void clearClassesUnreadCount(long groupId,
                                 RemindRequest.OnResponseSuccessListener<Void> successListener,
                                 RemindRequest.OnResponseFailListener failListener);
}
