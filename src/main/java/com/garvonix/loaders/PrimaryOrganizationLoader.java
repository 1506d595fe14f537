/*
 * Loads the user's primary organization from DBProcessor and reloads on any Organization model
 * update, even one concerning a different organization.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Organization;
import com.garvonix.utils.UserUtils;

public class PrimaryOrganizationLoader extends BaseDataLoadedLoader<Organization> {

    PrimaryOrganizationLoader(@NonNull DataLoaded<Organization> cb,
                              @Nullable BackgroundDataLoaded<Organization> backgroundCb) {
        super(cb, backgroundCb);
    }

    @Override
    protected @Nullable Organization load() {
        Long primaryOrgId = UserUtils.getPrimaryOrganizationId();

        // With no primary organization id the result is null and the database is not queried.
        return null == primaryOrgId ? null : DBProcessor.getInstance().getOrganization(primaryOrgId);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Organization.class.equals(update.modelClass);
    }
}
