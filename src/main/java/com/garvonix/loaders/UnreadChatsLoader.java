/*
 * Loads a String-keyed map of Unread entries for chats and reloads on any Unread update. It is the
 * counterpart of UnreadGroupsLoader but is concrete and takes its callbacks in the constructor,
 * where the background one may be null.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Unread;

import java.util.Map;

public class UnreadChatsLoader extends BaseDataLoadedLoader<Map<String, Unread>> {
    /* package */
    UnreadChatsLoader(@NonNull CallBack<Map<String, Unread>> dataLoaded,
                      @Nullable BackgroundDataLoaded<Map<String, Unread>> backgroundDataLoaded) {
        super(dataLoaded, backgroundDataLoaded);
    }

    @Override
    protected Map<String, Unread> load() {
        return DBProcessor.getInstance().getChatUnreadsByUuid();
    }

    @Override
    protected boolean shouldRefresh(@NonNull final ModelUpdate update) {
        return Unread.class.equals(update.modelClass);
    }
}
