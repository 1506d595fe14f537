/*
 * Searches the class memberships of the one group fixed at construction, using the query text
 * handed to load, and reloads whenever a ClassMembership model update arrives. It is abstract, so
 * a subclass must complete it.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.ClassMembership;

import java.util.List;

public abstract class ClassParticipantsQueryLoader extends BaseQueryLoader<List<ClassMembership>> {

    private final long groupId;

    public ClassParticipantsQueryLoader(long groupId) {
        this.groupId = groupId;
    }


    @Override
    protected List<ClassMembership> load(@NonNull String query) {
        return DBProcessor.getInstance().getClassMembers(groupId, false, query, null);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return ClassMembership.class.equals(update.modelClass);
    }
}
