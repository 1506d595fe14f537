/*
 * Loads a String-keyed map of Unread entries for groups and reloads on any Unread update; it is
 * abstract, so callers subclass it.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Unread;

import java.util.Map;

public abstract class UnreadGroupsLoader extends BaseLoader<Map<String, Unread>> {
    @NonNull
    @Override
    protected Map<String, Unread> load() {
        return DBProcessor.getInstance().getGroupUnreadsByUuid();
    }

    @Override
    protected boolean shouldRefresh(@NonNull final ModelUpdate update) {
        return Unread.class.equals(update.modelClass);
    }
}
