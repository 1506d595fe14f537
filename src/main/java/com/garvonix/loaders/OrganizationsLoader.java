/*
 * Reads every stored organization from DBProcessor on the loader's worker thread and passes the
 * list to the given callbacks.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Organization;

import java.util.List;

/**
 * Loads all stored organizations; any Organization update reloads them. Without a callback,
 * subclasses take the results in onDataLoaded.
 */
public class OrganizationsLoader extends BaseDataLoadedLoader<List<Organization>> {

    public OrganizationsLoader(@NonNull DataLoaded<List<Organization>> dataLoaded,
                               @Nullable BackgroundDataLoaded<List<Organization>> backgroundDataLoaded) {
        super(dataLoaded, backgroundDataLoaded);
    }

    public OrganizationsLoader() {
        // The no-op callback drops each result, so a subclass using this constructor must override
        // onDataLoaded to see the data.
        this(data -> { }, null);
    }

    @Override
    protected List<Organization> load() {
        // Not annotated, so whatever DBProcessor returns is delivered unchanged.
        return DBProcessor.getInstance().getOrganizations();
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Organization.class.equals(update.modelClass);
    }
}
