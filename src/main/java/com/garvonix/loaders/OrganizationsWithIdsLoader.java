/*
 * Loads the organizations matching a fixed set of ids from the local database and reloads on any
 * Organization update.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.Organization;
import com.garvonix.shared.database.DBWrapper;

import java.util.List;

public class OrganizationsWithIdsLoader extends BaseDataLoadedLoader<List<Organization>> {
    private final Long[] orgIds;

    public OrganizationsWithIdsLoader(Long[] orgIds, CallBack<List<Organization>> callBack) {
        super(callBack, null);
        // Cloning keeps later changes to the caller's array from altering which ids are queried;
        // orgIds must not be null here.
        this.orgIds = orgIds.clone();
    }

    @Override
    public boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Organization.class.equals(update.modelClass);
    }

    @Nullable
    @Override
    public List<Organization> load() {
        return DBWrapper.getInstance().getOrganizations(orgIds);
    }
}
