package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A query loader that hands its results to a DataLoaded callback on the main thread and, when
 * given, to a BackgroundDataLoaded callback on the worker thread first.
 */
public abstract class BaseDataLoadedQueryLoader<T> extends BaseQueryLoader<T> {

    @NonNull private final DataLoaded<T> dataLoaded;
    @Nullable private final BackgroundDataLoaded<T> backgroundDataLoaded;

    public BaseDataLoadedQueryLoader(@NonNull DataLoaded<T> dataLoaded,
                                     @Nullable BackgroundDataLoaded<T> backgroundDataLoaded) {
        this.dataLoaded = dataLoaded;
        this.backgroundDataLoaded = backgroundDataLoaded;
    }

    @Override
    protected void onDataReadyInBackground(@Nullable T data) {
        if (backgroundDataLoaded != null) {
            backgroundDataLoaded.onDataReadyInBackground(data);
        }
    }

    @Override
    public void onDataLoaded(@Nullable T data) {
        dataLoaded.onDataLoaded(data);
    }
}
