package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Chat;

/**
 * Loads one stored chat by uuid; null when it is not stored. Any Chat update reloads it.
 */
public class SingleChatLoader extends BaseDataLoadedLoader<Chat> {

    @NonNull private final String chatUuid;

    public SingleChatLoader(@NonNull String chatUuid, @NonNull DataLoaded<Chat> dataLoaded) {
        super(dataLoaded, null);
        this.chatUuid = chatUuid;
    }

    @Nullable
    @Override
    protected Chat load() {
        return DBProcessor.getInstance().getChat(chatUuid);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Chat.class.equals(update.modelClass);
    }
}
