/*
 * Each load reads the organization for the fixed organizationId through DBProcessor; the
 * dataLoaded callback given at construction is passed on to the base loader.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Organization;

/**
 * Loads one stored organization by id; null when it is not stored. Any Organization update
 * reloads it.
 */
public class SingleOrganizationLoader extends BaseDataLoadedLoader<Organization> {

    private final long organizationId;

    public SingleOrganizationLoader(long organizationId, @NonNull DataLoaded<Organization> dataLoaded) {
        // Only the main callback is supplied; the second argument stays null.
        super(dataLoaded, null);
        this.organizationId = organizationId;
    }

    @Nullable
    @Override
    protected Organization load() {
        return DBProcessor.getInstance().getOrganization(organizationId);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        // Only the update's model class is checked, not which organization changed.
        return Organization.class.equals(update.modelClass);
    }
}
