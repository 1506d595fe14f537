package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Chat;
import com.garvonix.model.ChatMembership;
import com.garvonix.model.ChatWithMemberships;
import com.garvonix.utils.JsonUtils;

import java.util.List;

/**
 * Loads one stored chat with its memberships; null when the chat is not stored. Chat and
 * ChatMembership updates reload it.
 */
public class ChatWithMembershipsLoader extends BaseDataLoadedLoader<ChatWithMemberships> {

    @NonNull private final String chatUuid;

    public ChatWithMembershipsLoader(@NonNull String chatUuid, @NonNull DataLoaded<ChatWithMemberships> dataLoaded,
                                     @Nullable BackgroundDataLoaded<ChatWithMemberships> backgroundDataLoaded) {
        super(dataLoaded, backgroundDataLoaded);
        this.chatUuid = chatUuid;
    }

    /**
     * ChatWithMemberships is only built from JSON, so the two parts are put together as its JSON.
     */
    @Nullable
    @Override
    protected ChatWithMemberships load() {
        DBProcessor db = DBProcessor.getInstance();
        Chat chat = db.getChat(chatUuid);
        if (chat == null) {
            return null;
        }
        List<ChatMembership> memberships = db.getChatMemberships(chatUuid);
        String json = "{\"chat\":" + JsonUtils.stringFromObject(chat)
                + ",\"memberships\":" + JsonUtils.stringFromObject(memberships) + "}";
        return JsonUtils.objectFromString(json, ChatWithMemberships.class);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Chat.class.equals(update.modelClass) || ChatMembership.class.equals(update.modelClass);
    }
}
