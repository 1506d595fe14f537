package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garvonix.jackson.ChatWithMessagesDeserializer;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat with its messages and its members, read from one JSON object that holds the chat's own
 * fields plus "messages" and "memberships" arrays.
 */
@JsonDeserialize(using = ChatWithMessagesDeserializer.class)
public class ChatWithMessages {

    @Nullable
    private Chat chat;
    private List<ChatMessage> messages = new ArrayList<>();
    private List<ChatMembership> memberships = new ArrayList<>();

    @Nullable
    public Chat getChat() {
        return chat;
    }

    public void setChat(@Nullable Chat chat) {
        this.chat = chat;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public void setMessages(@Nullable List<ChatMessage> messages) {
        this.messages = messages != null ? messages : new ArrayList<ChatMessage>();
    }

    public List<ChatMembership> getMemberships() {
        return memberships;
    }

    public void setMemberships(@Nullable List<ChatMembership> memberships) {
        this.memberships = memberships != null ? memberships : new ArrayList<ChatMembership>();
    }
}
