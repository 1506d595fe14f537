/*
 * Builds and queues the HTTP requests for chats: reading a chat, optionally within a sequence
 * window, creating one, posting messages, adding and removing members, patching a chat or all
 * chats, requesting a transcript, searching potential members, and adding or removing message
 * reactions. Each public method puts together a Uri under v2/chats, an optional body map and a
 * response type. It hands them, with the caller's two listeners, to send, or to a RemindRequest
 * given to addToRequestQueue. The RemindRequest form is used where a response-ready hook writes to
 * DBWrapper: chat memberships after a chat or memberships fetch, and potential members after a
 * member search.
 */
package com.garvonix.network.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.garvonix.models.Chat;
import com.garvonix.models.ChatMembership;
import com.garvonix.models.ChatMessage;
import com.garvonix.models.ChatWithMessages;
import com.garvonix.models.PotentialChatMemberState;
import com.garvonix.models.ReactionSummary;
import com.garvonix.network.API;
import com.garvonix.network.api.ChatOperations;
import com.garvonix.models.RelatedUser;
import com.garvonix.shared.database.DBWrapper;
import com.garvonix.shared.models.PendingChat;
import com.garvonix.shared.models.PendingChatMessage;
import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.shared.network.responses.ChatMemberships;
import com.garvonix.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat calls under v2/chats.
 */
public class ChatOperationsImpl extends RemindOperations implements ChatOperations {

    /**
     * The API goes to RemindOperations, whose path, send and addToRequestQueue every method here
     * builds on.
     */
    public ChatOperationsImpl(API api) {
        super(api);
    }

    /**
     * Used by most methods, which then append more segments or query parameters to the builder it
     * returns; for example chat("abc") plus appendPath("messages") gives v2/chats/abc/messages.
     */
    private Uri.Builder chat(String chatUuid) {
        return path("v2/chats").appendPath(chatUuid);
    }

    @Override
    public void getChat(String chatUuid,
                        RemindRequest.OnResponseSuccessListener<Chat> successListener,
                        RemindRequest.OnResponseFailListener failListener) {
        // Sent with a null body and no store hook, so unlike getChatWithMessages this fetch writes
        // nothing to the database.
        send(Request.Method.GET, chat(chatUuid).build(), null, Chat.class, successListener, failListener);
    }

    @Override
    public void getChatWithMessages(String chatUuid,
                                    Long sinceSeq,
                                    Long maxSeq,
                                    RemindRequest.OnResponseSuccessListener<ChatWithMessages> successListener,
                                    RemindRequest.OnResponseFailListener failListener) {
        // Either bound may be null and is then left off the query; for example sinceSeq 40 with
        // maxSeq null gives v2/chats/<uuid>?since_seq=40, and both null gives no query at all.
        Uri.Builder uri = chat(chatUuid);
        if (sinceSeq != null) {
            uri.appendQueryParameter("since_seq", String.valueOf(sinceSeq));
        }
        if (maxSeq != null) {
            uri.appendQueryParameter("max_seq", String.valueOf(maxSeq));
        }
        // Built as a RemindRequest rather than through send so that storingMemberships can run on
        // the raw response next to the parsed ChatWithMessages.
        addToRequestQueue(new RemindRequest<>(Request.Method.GET, uri.build(), null, ChatWithMessages.class,
                storingMemberships(chatUuid), successListener, failListener));
    }

    @Override
    public void postMessagesForChat(String chatUuid,
                                    PendingChatMessage message,
                                    RemindRequest.OnResponseSuccessListener<ChatMessage> successListener,
                                    RemindRequest.OnResponseFailListener failListener) {
        // The PendingChatMessage itself is the body, and the answer is parsed as a single
        // ChatMessage.
        send(Request.Method.POST, chat(chatUuid).appendPath("messages").build(), message, ChatMessage.class,
                successListener, failListener);
    }

    @Override
    public void postChat(PendingChat pendingChat,
                         PendingChatMessage message,
                         RemindRequest.OnResponseSuccessListener<Chat> successListener,
                         RemindRequest.OnResponseFailListener failListener) {
        // The body takes member uuids, not users, so each recipient is reduced to its uuid in
        // recipient order; an empty recipient list gives an empty member_uuids list.
        List<String> memberUuids = new ArrayList<>(pendingChat.getRecipients().size());
        for (RelatedUser recipient : pendingChat.getRecipients()) {
            memberUuids.add(recipient.getUuid());
        }
        // The capacity of 3 covers the most keys this map can hold: origin_group_id joins
        // member_uuids and message only when it is non-null.
        Map<String, Object> body = new HashMap<>(3);
        body.put("member_uuids", memberUuids);
        body.put("message", message);
        if (pendingChat.getOriginGroupId() != null) {
            body.put("origin_group_id", pendingChat.getOriginGroupId());
        }
        // Posts to the bare v2/chats collection, because a pending chat has no uuid to build a
        // chat path from.
        send(Request.Method.POST, path("v2/chats").build(), body, Chat.class, successListener, failListener);
    }

    @Override
    public void getChatMemberships(String chatUuid,
                                   RemindRequest.OnResponseSuccessListener<ChatMemberships> successListener,
                                   RemindRequest.OnResponseFailListener failListener) {
        // Shares the storingMemberships hook with getChatWithMessages, so either fetch refreshes
        // the stored memberships for chatUuid.
        addToRequestQueue(new RemindRequest<>(Request.Method.GET, chat(chatUuid).appendPath("memberships").build(), null,
                ChatMemberships.class, storingMemberships(chatUuid), successListener, failListener));
    }

    /**
     * Stores the chat's memberships the answer holds ("memberships") as the stored model reads them
     * from the answer: the table is keyed by each membership's id, which the newer model lacks.
     * Chat info refreshes them this way, with no listener of its own.
     */
    private static <T> RemindRequest.OnResponseReadyListener<T> storingMemberships(String chatUuid) {
        // The hook ignores the parsed object and reads the raw response bytes again, which lets
        // one hook serve any response type T.
        return (parsed, response) -> {
            com.garvonix.model.ChatWithMemberships answer =
                    JsonUtils.objectFromBytes(response.data, com.garvonix.model.ChatWithMemberships.class);
            // An answer without memberships leaves the stored rows as they are instead of clearing
            // them.
            if (answer.getMemberships() != null) {
                DBWrapper.getInstance().saveChatMemberships(chatUuid, answer.getMemberships());
            }
            // Returns null as its result; the save is the hook's only effect.
            return null;
        };
    }

    @Override
    public void addMembersToChat(String chatUuid,
                                 Collection<Long> userIds,
                                 RemindRequest.OnResponseSuccessListener<ChatMembership[]> successListener,
                                 RemindRequest.OnResponseFailListener failListener) {
        // userIds is copied into a list for the user_ids body, and the answer is parsed as an
        // array of ChatMembership.
        send(Request.Method.POST, chat(chatUuid).appendPath("memberships").build(),
                Collections.singletonMap("user_ids", new ArrayList<>(userIds)),
                ChatMembership[].class, successListener, failListener);
    }

    @Override
    public void removeChatMember(String chatUuid,
                                 long userId,
                                 RemindRequest.OnResponseSuccessListener<ChatMembership> successListener,
                                 RemindRequest.OnResponseFailListener failListener) {
        // The member is addressed by numeric user id in the path, with no body; for example user 7
        // in chat abc gives DELETE v2/chats/abc/memberships/7.
        send(Request.Method.DELETE,
                chat(chatUuid).appendPath("memberships").appendPath(String.valueOf(userId)).build(),
                null, ChatMembership.class, successListener, failListener);
    }

    @Override
    public void patchChat(String chatUuid,
                          Long lastReadSeq,
                          String state,
                          String title,
                          RemindRequest.OnResponseSuccessListener<Chat> successListener,
                          RemindRequest.OnResponseFailListener failListener) {
        // Only supplied fields go into the map, so a null argument is omitted rather than sent as
        // null.
        Map<String, Object> changes = new HashMap<>(3);
        if (lastReadSeq != null) {
            changes.put("last_read_seq", lastReadSeq);
        }
        // state is skipped when it is null or empty, while title is skipped only when null, so an
        // empty title is still sent.
        if (!TextUtils.isEmpty(state)) {
            changes.put("state", state);
        }
        if (title != null) {
            changes.put("title", title);
        }
        // The changes are nested under a chat key; with all three arguments absent the body is a
        // chat key holding an empty map.
        send(Request.Method.PATCH, chat(chatUuid).build(), Collections.singletonMap("chat", changes),
                Chat.class, successListener, failListener);
    }

    @Override
    public void bulkSetChatState(String state,
                                 RemindRequest.OnResponseSuccessListener<Void> successListener,
                                 RemindRequest.OnResponseFailListener failListener) {
        // One state is applied through a PATCH on the collection path itself, with no chat uuid,
        // and the answer is typed Void.
        send(Request.Method.PATCH, path("v2/chats").build(), Collections.singletonMap("state", state),
                Void.class, successListener, failListener);
    }

    @Override
    public void emailChatTranscript(String chatUuid,
                                    RemindRequest.OnResponseSuccessListener<Void> successListener,
                                    RemindRequest.OnResponseFailListener failListener) {
        // A POST with no body on the chat's transcript segment, and the answer is typed Void.
        send(Request.Method.POST, chat(chatUuid).appendPath("transcript").build(), null, Void.class,
                successListener, failListener);
    }

    @Override
    public void getEligibleChatMembers(String query,
                                       RemindRequest.OnResponseSuccessListener<PotentialChatMember[]> successListener,
                                       RemindRequest.OnResponseFailListener failListener) {
        // Goes through getChatMembersRequest, so a request queued here and one a caller builds and
        // queues itself store members the same way.
        addToRequestQueue(getChatMembersRequest(query, successListener, failListener));
    }

    @Override
    public RemindRequest<PotentialChatMember[]> getChatMembersRequest(String query,
                                                                      RemindRequest.OnResponseSuccessListener<PotentialChatMember[]> successListener,
                                                                      RemindRequest.OnResponseFailListener failListener) {
        // With a null or empty query no q parameter is added, so the plain potential_members path
        // is requested.
        Uri.Builder uri = path("v2/chats/potential_members");
        if (!TextUtils.isEmpty(query)) {
            uri.appendQueryParameter("q", query);
        }
        // Stored for StartChatLoader, which lists them; an unfiltered answer replaces those stored.
        boolean all = TextUtils.isEmpty(query);
        return new RemindRequest<>(Request.Method.GET, uri.build(), null, PotentialChatMember[].class,
                (members, response) -> {
                    DBWrapper.getInstance().savePotentialChatMembers(members, all);
                    return null;
                },
                successListener, failListener);
    }

    @Override
    public void patchPotentialChatMember(long potentialChatMemberId,
                                         PotentialChatMemberState state,
                                         RemindRequest.OnResponseSuccessListener<PotentialChatMember> successListener,
                                         RemindRequest.OnResponseFailListener failListener) {
        // The new state is nested two levels deep, under potential_chat_member and then state, and
        // the member's id goes in the path below v2/chats/potential_members.
        send(Request.Method.PATCH,
                path("v2/chats/potential_members").appendPath(String.valueOf(potentialChatMemberId)).build(),
                Collections.singletonMap("potential_chat_member", Collections.singletonMap("state", state)),
                PotentialChatMember.class, successListener, failListener);
    }

    /**
     * A reaction path needs both the chat uuid, read from the message's chat, and the message
     * uuid; for example chat abc and message m1 give v2/chats/abc/messages/m1/reactions.
     */
    private Uri.Builder reactions(ChatMessage chatMessage) {
        return chat(chatMessage.getChat().getUuid()).appendPath("messages")
                .appendPath(chatMessage.getUuid()).appendPath("reactions");
    }

    @Override
    public void addReaction(ChatMessage chatMessage,
                            String reactionName,
                            RemindRequest.OnResponseSuccessListener<ReactionSummary> successListener,
                            RemindRequest.OnResponseFailListener failListener) {
        // Adding sends the reaction name in the body, while removeReaction puts it in the path;
        // both parse the answer as a ReactionSummary.
        send(Request.Method.POST, reactions(chatMessage).build(), Collections.singletonMap("name", reactionName),
                ReactionSummary.class, successListener, failListener);
    }

    @Override
    public void removeReaction(ChatMessage chatMessage,
                               String reactionName,
                               RemindRequest.OnResponseSuccessListener<ReactionSummary> successListener,
                               RemindRequest.OnResponseFailListener failListener) {
        // The name becomes one encoded path segment, so appendPath turns "thumbs up" into
        // thumbs%20up.
        send(Request.Method.DELETE, reactions(chatMessage).appendPath(reactionName).build(), null,
                ReactionSummary.class, successListener, failListener);
    }
}
