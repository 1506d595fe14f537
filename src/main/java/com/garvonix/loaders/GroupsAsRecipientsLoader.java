/*
 * Searches the groups DBProcessor treats as postable by the query text passed to load, and reloads
 * on any Group model update.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Group;

import java.util.List;

public abstract class GroupsAsRecipientsLoader extends BaseQueryLoader<List<Group>> {

    /**
     * Package-private, so only code in this package, such as LoaderFactory's anonymous subclass,
     * can create one.
     */
    GroupsAsRecipientsLoader() {}

    @Override
    protected List<Group> load(@NonNull String query) {
        return DBProcessor.getInstance().getPostableGroups(query);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Group.class.equals(update.modelClass);
    }

}
