/*
 * Reads one class's members from DBProcessor on the loader's worker thread and delivers the list
 * to the main-thread callback.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.ClassMembership;

import java.util.List;

/**
 * Loads the stored members of one class, only its owners when ownersOnly is set. Any
 * ClassMembership update reloads them.
 */
public class ClassParticipantsLoader extends BaseDataLoadedLoader<List<ClassMembership>> {

    private final long groupId;
    private final boolean ownersOnly;

    public ClassParticipantsLoader(long groupId, boolean ownersOnly,
                                   @NonNull DataLoaded<List<ClassMembership>> dataLoaded) {
        // No background callback is taken, so results go only to the main-thread callback.
        super(dataLoaded, null);
        this.groupId = groupId;
        this.ownersOnly = ownersOnly;
    }

    @NonNull
    @Override
    protected List<ClassMembership> load() {
        return DBProcessor.getInstance().getClassMembers(groupId, ownersOnly, null, null);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        // Only the update's model class is checked, so membership changes in any class, not just
        // groupId, start a reload.
        return ClassMembership.class.equals(update.modelClass);
    }
}
