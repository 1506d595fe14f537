/*
 * Mutable holder that pairs a chat with its membership list, filled by Jackson from "chat" and
 * "memberships". The active count and active ids are recomputed from each membership's isActive()
 * on every call, while setMembershipStateForUser changes the membership objects in the list in
 * place.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A data class to house a chat and its memberships.
 */
public class ChatWithMemberships implements Serializable {
    @NonNull
    @JsonProperty("chat")
    private Chat chat;

    @NonNull
    @JsonProperty("memberships")
    private List<ChatMembership> memberships;


    @NonNull
    public Chat getChat() {
        return chat;
    }

    public void setChat(@NonNull Chat chat) {
        this.chat = chat;
    }

    @NonNull
    public List<ChatMembership> getMemberships() {
        return memberships;
    }

    public void setMemberships(@NonNull List<ChatMembership> memberships) {
        this.memberships = memberships;
    }

    @JsonIgnore
    public int getActiveMembershipsCount() {
        return getActiveMemberships().size();
    }

    @JsonIgnore
    private List<ChatMembership> getActiveMemberships() {
        ArrayList<ChatMembership> members = new ArrayList<>();
        for (ChatMembership membership : memberships) {
            if (membership.isActive()) {
                members.add(membership);
            }
        }
        return members;
    }

    @JsonIgnore
    public ChatMembershipState setMembershipStateForUser(Long userId, ChatMembershipState newState) {
        // Only the first membership whose user id equals userId is changed; a null userId never
        // matches, because equals(null) is false.
        for (ChatMembership membership : memberships) {
            if (membership.getUser().getId().equals(userId)) {
                ChatMembershipState oldState = membership.getState();
                membership.setState(newState);
                // canBeRemoved is tied to the new state: false only for REMOVED, true for any
                // other.
                membership.setCanBeRemoved(newState != ChatMembershipState.REMOVED);
                return oldState;
            }
        }
        // No match returns UNKNOWN, which callers cannot tell apart from a member whose old state
        // was already UNKNOWN.
        return ChatMembershipState.UNKNOWN;
    }

    @JsonIgnore
    public ArrayList<Long> getActiveMemberIds() {
        // Capacity is set to the full membership count as an upper bound on active members.
        ArrayList<Long> memberIds = new ArrayList<>(memberships.size());
        for (ChatMembership membership : getActiveMemberships()) {
            memberIds.add(membership.getUser().getId());
        }

        return memberIds;
    }
}
