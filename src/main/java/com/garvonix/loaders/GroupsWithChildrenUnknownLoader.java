/*
 * Loads groups through getGroups with both flags set to true and asks for a reload on any Group
 * model update; it is abstract, so callers subclass it to receive results.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Group;

import java.util.List;

public abstract class GroupsWithChildrenUnknownLoader extends BaseLoader<List<Group>> {
    @NonNull
    @Override
    protected List<Group> load() {
        return DBProcessor.getInstance().getGroups(true, true);
    }

    @Override
    protected boolean shouldRefresh(@NonNull final ModelUpdate update) {
        return Group.class.equals(update.modelClass);
    }
}
