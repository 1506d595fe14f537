/*
 * Loads the devices registered for one medium from the local database and asks for a refresh when
 * the store announces a change to its device model class.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.Device;
import com.garvonix.models.Medium;
import com.garvonix.shared.database.DBWrapper;

import java.util.List;

public class DevicesLoader extends BaseDataLoadedLoader<List<Device>> {

    /**
     * Fixed per instance; every load filters by this medium.
     */
    private final Medium medium;

    public DevicesLoader(Medium medium,
                         @NonNull CallBack<List<Device>> callBack,
                         @Nullable BackgroundDataLoaded<List<Device>> loaded) {
        super(callBack, loaded);
        this.medium = medium;
    }

    /**
     * Without a background callback.
     */
    public DevicesLoader(Medium medium, @NonNull CallBack<List<Device>> callBack) {
        this(medium, callBack, null);
    }

    @Override
    public boolean shouldRefresh(@NonNull ModelUpdate update) {
        // the store posts its own model.Device class
        return com.garvonix.model.Device.class.equals(update.modelClass);
    }

    @Nullable
    @Override
    public List<Device> load() {
        // The result is nullable per the annotation, so callers handle a missing list as well as
        // an empty one.
        return DBWrapper.getInstance().getDevicesForMedium(medium);
    }
}
