/*
 * Loads the groups of one organization from the local database, keyed by an id fixed at
 * construction, and reloads on any Group update.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.Group;
import com.garvonix.shared.database.DBWrapper;

import java.util.List;

public abstract class GroupsInOrganizationLoader extends BaseLoader<List<Group>> {
    private final Long organizationId;

    public GroupsInOrganizationLoader(Long organizationId) {
        this.organizationId = organizationId;
    }
    @NonNull
    @Override
    protected List<Group> load() {
        // String.valueOf turns a null organizationId into the text "null" instead of throwing, so
        // the query still runs with that value.
        return DBWrapper.getInstance().getGroupsInOrg(String.valueOf(organizationId));
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Group.class.equals(update.modelClass);
    }
}
