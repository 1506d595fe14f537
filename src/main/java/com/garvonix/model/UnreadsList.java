package com.garvonix.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's unread counts: one per chat, one per class, and the number of chats with unread
 * messages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnreadsList implements Serializable {

    @JsonProperty("unreads")
    @Nullable
    private List<Unread> unreads;

    @JsonProperty("group_unreads")
    @Nullable
    private List<Unread> groupUnreads;

    @JsonProperty("unread_chats_count")
    private int unreadChatsCount;

    public UnreadsList() {
    }

    /**
     * The chat unreads; never null.
     */
    public List<Unread> getUnreads() {
        return unreads != null ? unreads : new ArrayList<Unread>();
    }

    @Nullable
    public List<Unread> getGroupUnreads() {
        return groupUnreads;
    }

    public int getUnreadChatsCount() {
        return unreadChatsCount;
    }
}
