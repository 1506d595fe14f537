/*
 * Loads one announcement by message id from the local database. As an abstract BaseLoader subclass
 * it declares no model-update check of its own.
 */
package com.garvonix.loaders;

import androidx.annotation.Nullable;

import com.garvonix.models.Announcement;
import com.garvonix.shared.database.DBWrapper;

public abstract class SingleAnnouncementLoader extends BaseLoader<Announcement> {

    private final String messageId;

    public SingleAnnouncementLoader(String messageId) {
        this.messageId = messageId;
    }

    @Nullable
    @Override
    public Announcement load() {
        return DBWrapper.getInstance().getAnnouncement(messageId);
    }
}
