package com.garvonix.network.api;

import com.garvonix.models.Chat;
import com.garvonix.models.ChatMembership;
import com.garvonix.models.ChatMessage;
import com.garvonix.models.ChatWithMessages;
import com.garvonix.models.PotentialChatMemberState;
import com.garvonix.models.ReactionSummary;
import com.garvonix.shared.models.PendingChat;
import com.garvonix.shared.models.PendingChatMessage;
import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.shared.network.responses.ChatMemberships;

import java.util.Collection;

/**
 * Chats (direct and group conversations): their members, state and reactions. Reading and sending
 * messages goes through GraphQL.
 */
public interface ChatOperations {

    void getChat(String chatUuid,
                 RemindRequest.OnResponseSuccessListener<Chat> successListener,
                 RemindRequest.OnResponseFailListener failListener);

    /**
     * The chat with its members and its messages; with sinceSeq and maxSeq (either may be null)
     * only the messages between them.
     */
    void getChatWithMessages(String chatUuid,
                             Long sinceSeq,
                             Long maxSeq,
                             RemindRequest.OnResponseSuccessListener<ChatWithMessages> successListener,
                             RemindRequest.OnResponseFailListener failListener);

    /** Sends a message to the chat; the server answers with the stored message (its seq set). */
    void postMessagesForChat(String chatUuid,
                             PendingChatMessage message,
                             RemindRequest.OnResponseSuccessListener<ChatMessage> successListener,
                             RemindRequest.OnResponseFailListener failListener);

    /** Creates a chat with the pending chat's recipients and its first message. */
    void postChat(PendingChat pendingChat,
                  PendingChatMessage message,
                  RemindRequest.OnResponseSuccessListener<Chat> successListener,
                  RemindRequest.OnResponseFailListener failListener);

    void getChatMemberships(String chatUuid,
                            RemindRequest.OnResponseSuccessListener<ChatMemberships> successListener,
                            RemindRequest.OnResponseFailListener failListener);

    void addMembersToChat(String chatUuid,
                          Collection<Long> userIds,
                          RemindRequest.OnResponseSuccessListener<ChatMembership[]> successListener,
                          RemindRequest.OnResponseFailListener failListener);

    void removeChatMember(String chatUuid,
                          long userId,
                          RemindRequest.OnResponseSuccessListener<ChatMembership> successListener,
                          RemindRequest.OnResponseFailListener failListener);

    /**
     * Changes what is not null: the last read sequence number, the chat's state (for the user),
     * its title.
     */
    void patchChat(String chatUuid,
                   Long lastReadSeq,
                   String state,
                   String title,
                   RemindRequest.OnResponseSuccessListener<Chat> successListener,
                   RemindRequest.OnResponseFailListener failListener);

    /**
     * Sets the state of all the user's chats at once (e.g. "open").
     */
    void bulkSetChatState(String state,
                          RemindRequest.OnResponseSuccessListener<Void> successListener,
                          RemindRequest.OnResponseFailListener failListener);

    /**
     * Emails the chat's transcript to the user.
     */
    void emailChatTranscript(String chatUuid,
                             RemindRequest.OnResponseSuccessListener<Void> successListener,
                             RemindRequest.OnResponseFailListener failListener);

    /**
     * People the user may start a chat with, filtered by name.
     */
    void getEligibleChatMembers(String query,
                                RemindRequest.OnResponseSuccessListener<PotentialChatMember[]> successListener,
                                RemindRequest.OnResponseFailListener failListener);

    /**
     * The request getEligibleChatMembers queues, built but not queued (its cache key names the
     * cached answer).
     */
    RemindRequest<PotentialChatMember[]> getChatMembersRequest(String query,
                                                               RemindRequest.OnResponseSuccessListener<PotentialChatMember[]> successListener,
                                                               RemindRequest.OnResponseFailListener failListener);

    void patchPotentialChatMember(long potentialChatMemberId,
                                  PotentialChatMemberState state,
                                  RemindRequest.OnResponseSuccessListener<PotentialChatMember> successListener,
                                  RemindRequest.OnResponseFailListener failListener);

    void addReaction(ChatMessage chatMessage,
                     String reactionName,
                     RemindRequest.OnResponseSuccessListener<ReactionSummary> successListener,
                     RemindRequest.OnResponseFailListener failListener);

    void removeReaction(ChatMessage chatMessage,
                        String reactionName,
                        RemindRequest.OnResponseSuccessListener<ReactionSummary> successListener,
                        RemindRequest.OnResponseFailListener failListener);
}
