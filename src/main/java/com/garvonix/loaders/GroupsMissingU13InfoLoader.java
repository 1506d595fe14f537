/*
 * Loads groups from the local database with both getGroups flags set to true. It reloads on every
 * Group update.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.Group;
import com.garvonix.shared.database.DBWrapper;

import java.util.List;

public abstract class GroupsMissingU13InfoLoader extends BaseLoader<List<Group>> {

    @NonNull
    @Override
    protected List<Group> load() {
        return DBWrapper.getInstance().getGroups(true, true);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Group.class.equals(update.modelClass);
    }
}
