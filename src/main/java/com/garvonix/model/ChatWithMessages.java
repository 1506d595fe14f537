/*
 * Groups one chat with its message and membership lists; both lists start empty rather than null,
 * while chat stays null until setChat is called.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A data class to house a chat with its messages and its memberships.
 */
public class ChatWithMessages {
    private Chat chat;

    @NonNull
    private List<ChatMessage> messages = new ArrayList<>();

    @NonNull
    private List<ChatMembership> memberships = new ArrayList<>();

    public Chat getChat() {
        return chat;
    }

    public void setChat(@NonNull Chat chat) {
        this.chat = chat;
    }

    @NonNull
    public List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getMessages.
     */
    public void setMessages(@NonNull List<ChatMessage> messages) {
        this.messages = messages;
    }

    public void setMemberships(@NonNull List<ChatMembership> memberships) {
        this.memberships = memberships;
    }
}
