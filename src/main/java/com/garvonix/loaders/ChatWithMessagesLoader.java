/*
 * Runs on the loader's worker thread and builds a ChatWithMessages from three separate database
 * reads keyed by the same chat uuid; the base loader then hands the result to the callbacks. A
 * missing chat returns null, and that null is still delivered to the callbacks.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Chat;
import com.garvonix.model.ChatMembership;
import com.garvonix.model.ChatMessage;
import com.garvonix.model.ChatWithMessages;

/**
 * Loads one stored chat with its memberships and its messages from the newest gap on; null when
 * the chat is not stored. Chat, ChatMessage and ChatMembership updates reload it.
 */
public class ChatWithMessagesLoader extends BaseDataLoadedLoader<ChatWithMessages> {

    @NonNull private final String chatUuid;

    public ChatWithMessagesLoader(@NonNull String chatUuid, @NonNull DataLoaded<ChatWithMessages> dataLoaded,
                                  @Nullable BackgroundDataLoaded<ChatWithMessages> backgroundDataLoaded) {
        super(dataLoaded, backgroundDataLoaded);
        this.chatUuid = chatUuid;
    }

    @Nullable
    @Override
    protected ChatWithMessages load() {
        DBProcessor db = DBProcessor.getInstance();
        Chat chat = db.getChat(chatUuid);
        // Messages and memberships are not read for a missing chat, so callers get null rather
        // than an empty shell.
        if (chat == null) {
            return null;
        }
        ChatWithMessages result = new ChatWithMessages();
        result.setChat(chat);
        result.setMessages(db.getChatMessages(chatUuid, true));
        result.setMemberships(db.getChatMemberships(chatUuid));
        return result;
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        // Any change to the chat, its messages or its memberships triggers a full reload, not an
        // incremental one.
        return Chat.class.equals(update.modelClass)
                || ChatMessage.class.equals(update.modelClass)
                || ChatMembership.class.equals(update.modelClass);
    }
}
