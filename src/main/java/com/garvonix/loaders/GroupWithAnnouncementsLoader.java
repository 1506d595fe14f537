/*
 * Reads a group and one thread's announcements from DBWrapper on the loader's worker thread and
 * wraps them in a Result for the main-thread callback. The two reads are independent:
 * announcements are loaded even when the group lookup yields nothing, and a Result is always
 * delivered.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.Announcement;
import com.garvonix.models.Group;
import com.garvonix.shared.database.DBWrapper;

import java.util.List;

/**
 * Loads a group with the announcements of one of its threads: the scheduled ones when scheduled
 * is set, the others otherwise. Group and Announcement updates reload it.
 */
public class GroupWithAnnouncementsLoader extends BaseDataLoadedLoader<GroupWithAnnouncementsLoader.Result> {

    public static class Result {
        /**
         * Nullable because the group lookup may find nothing; the announcement list is marked
         * non-null.
         */
        @Nullable private final Group group;
        @NonNull private final List<Announcement> announcements;

        public Result(@Nullable Group group, @NonNull List<Announcement> announcements) {
            this.group = group;
            this.announcements = announcements;
        }

        @Nullable
        public Group getGroup() {
            return group;
        }

        @NonNull
        public List<Announcement> getAnnouncements() {
            return announcements;
        }
    }

    private final long groupId;
    @NonNull private final String threadUuid;
    private final boolean scheduled;

    public GroupWithAnnouncementsLoader(long groupId, @NonNull String threadUuid, boolean scheduled,
                                        @NonNull DataLoaded<Result> dataLoaded) {
        super(dataLoaded, null);
        this.groupId = groupId;
        this.threadUuid = threadUuid;
        this.scheduled = scheduled;
    }

    @NonNull
    @Override
    protected Result load() {
        // DBWrapper looks groups up by a string id, so the numeric id is turned into text; for
        // example, 42 becomes "42".
        Group group = DBWrapper.getInstance().getGroup(String.valueOf(groupId));
        // The scheduled flag, fixed at construction, picks which of the two thread queries runs;
        // this loader never loads the other kind.
        List<Announcement> announcements = scheduled
                ? DBWrapper.getInstance().getScheduledAnnouncementsForThread(threadUuid)
                : DBWrapper.getInstance().getAnnouncementsForThread(threadUuid);
        return new Result(group, announcements);
    }

    /**
     * Both the models and model classes are matched, so an update announced under either name
     * triggers a reload.
     */
    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        // The store announces its classes and announcements under the stored classes (model.*).
        return Group.class.equals(update.modelClass) || Announcement.class.equals(update.modelClass)
                || com.garvonix.model.Group.class.equals(update.modelClass)
                || com.garvonix.model.Announcement.class.equals(update.modelClass);
    }
}
