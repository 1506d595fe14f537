/*
 * Loads the school class group for one organization from the local database, reloading on any
 * Group update.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.Group;
import com.garvonix.shared.database.DBWrapper;

public class SchoolClassForOrgLoader extends BaseDataLoadedLoader<Group> {

    private final long orgId;

    /**
     * Passes no background callback to the base loader.
     */
    public SchoolClassForOrgLoader(long orgId, CallBack<Group> callBack) {
        super(callBack, null);
        // Fixed per instance; every load uses this organization id.
        this.orgId = orgId;
    }

    @Override
    public boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Group.class.equals(update.modelClass);
    }

    @Nullable
    @Override
    public Group load() {
        return DBWrapper.getInstance().getSchoolClassForOrg(orgId);
    }
}
