/*
 * Loads the members of one class, filtered by a search query, from the local database, and asks
 * for a refresh when either of two ClassMembership model classes is announced as updated.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.ClassMembership;
import com.garvonix.shared.database.DBWrapper;

import java.util.List;

public class ClassMembersQueryLoader extends BaseDataLoadedQueryLoader<List<ClassMembership>> {

    private final long groupId;

    public ClassMembersQueryLoader(long groupId, CallBack<List<ClassMembership>> callBack) {
        super(callBack, null);
        this.groupId = groupId;
    }

    @Override
    public boolean shouldRefresh(@NonNull ModelUpdate update) {
        // DBProcessor, which stores the members, announces them under its own model class
        return ClassMembership.class.equals(update.modelClass)
                || com.garvonix.model.ClassMembership.class.equals(update.modelClass);
    }

    @Override
    public List<ClassMembership> load(@NonNull String query) {
        // The group id fixed at construction scopes every query; only the query text varies
        // between calls.
        return DBWrapper.getInstance().getClassMembers(groupId, false, query, null);
    }
}
