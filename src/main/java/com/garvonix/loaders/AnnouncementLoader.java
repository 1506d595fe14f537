/*
 * Loads one thread's announcements from the local database, picking scheduled or regular ones by a
 * flag fixed at construction. It reloads on updates for either announcement model class.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.Announcement;
import com.garvonix.shared.database.DBWrapper;

import java.util.List;

public abstract class AnnouncementLoader extends BaseLoader<List<Announcement>> {
    private final String threadUuid;
    private final boolean scheduled;

    public AnnouncementLoader(@NonNull String threadUuid, boolean scheduled) {
        this.threadUuid = threadUuid;
        this.scheduled = scheduled;
    }

    @Nullable
    @Override
    protected List<Announcement> load() {
        // Each loader runs exactly one of the two queries, so showing both scheduled and sent
        // announcements needs two loaders.
        return scheduled
                ? DBWrapper.getInstance().getScheduledAnnouncementsForThread(threadUuid)
                : DBWrapper.getInstance().getAnnouncementsForThread(threadUuid);
    }

    /**
     * Any Announcement update triggers a reload, even one for another thread; the store announces
     * its writes under the stored announcement (model.Announcement).
     */
    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Announcement.class.equals(update.modelClass) || com.garvonix.model.Announcement.class.equals(update.modelClass);
    }
}
