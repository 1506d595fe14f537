package com.garvonix.repos;

import com.garvonix.models.ChatMembership;
import com.garvonix.models.ChatWithMemberships;
import com.garvonix.models.RelatedUser;
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;
import com.garvonix.utils.ChatUtils;

/**
 * Chats with people: opening one, its memberships, and office hours (which gate chatting).
 */
public interface ChatRepo extends OfficeHoursRepo {

    /**
     * Builds the intent that opens the chat with the user, started from the class.
     */
    void getChatIntent(RelatedUser user, long groupId, String groupUuid, ChatUtils.ChatIntentCallback callback);

    void getChatMembership(String memberUuid, OnResponseSuccessListener<ChatMembership> successListener);

    void getChatWithMemberships(String uuid, OnResponseSuccessListener<ChatWithMemberships> successListener);
}
