/*
 * Loads the Group that DBProcessor.getSchoolClassForOrg returns for one organization id, with no
 * background callback, and reloads on any Group update.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Group;

public class StaffClassForOrgLoader extends BaseDataLoadedLoader<Group> {

    private final long orgId;

    /**
     * Package-private, so only code in this package, such as LoaderFactory.staffClassFor, builds
     * it.
     */
    StaffClassForOrgLoader(long orgId, DataLoaded<Group> callback) {
        super(callback, null);
        this.orgId = orgId;
    }

    @Override
    protected @Nullable Group load() {
        return DBProcessor.getInstance().getSchoolClassForOrg(orgId);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Group.class.equals(update.modelClass);
    }
}
