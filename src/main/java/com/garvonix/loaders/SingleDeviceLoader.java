/*
 * Loads the single device stored for one medium from the local database and asks for a refresh
 * when the store's own device model class is announced.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.Device;
import com.garvonix.models.Medium;
import com.garvonix.shared.database.DBWrapper;

public class SingleDeviceLoader extends BaseDataLoadedLoader<Device> {

    /**
     * Fixed per instance and passed to every lookup.
     */
    private final Medium medium;

    public SingleDeviceLoader(Medium medium, @NonNull CallBack<Device> callBack,
                              @Nullable BackgroundDataLoaded<Device> loaded) {
        super(callBack, loaded);
        this.medium = medium;
    }

    /**
     * Without a background callback.
     */
    public SingleDeviceLoader(Medium medium, @NonNull CallBack<Device> callBack) {
        this(medium, callBack, null);
    }

    @Override
    public boolean shouldRefresh(@NonNull ModelUpdate update) {
        // the store posts its own model.Device class
        return com.garvonix.model.Device.class.equals(update.modelClass);
    }

    @Nullable
    @Override
    public Device load() {
        // Each call queries the database again; this loader keeps no copy of the device.
        return DBWrapper.getInstance().getSingleDevice(medium);
    }
}
