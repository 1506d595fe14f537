/*
 * Loads one chat together with its memberships by the uuid given at construction; subclasses
 * finish the loader.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Chat;
import com.garvonix.model.ChatWithMemberships;

public abstract class SingleChatWithMembershipsLoader extends BaseLoader<ChatWithMemberships> {

    private final String chatUuid;

    public SingleChatWithMembershipsLoader(String chatUuid) {
        this.chatUuid = chatUuid;
    }

    @Override
    protected @Nullable ChatWithMemberships load() {
        return DBProcessor.getInstance().getChatWithMemberships(chatUuid);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        // Only updates whose model class is Chat trigger a reload; updates for other model classes
        // leave the loaded data as is.
        return Chat.class.equals(update.modelClass);
    }
}
