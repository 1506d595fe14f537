package com.garvonix.loaders;

import androidx.annotation.WorkerThread;

/**
 * Receives a loader's result on the loader's worker thread, before it is handed to the main
 * thread, for work that should not run there.
 */
public interface BackgroundDataLoaded<T> {
    @WorkerThread
    void onDataReadyInBackground(T data);
}
