package com.garvonix.loaders;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

/**
 * A loader whose result depends on a search query, "" until reloadWithQuery sets one. Every
 * load, including those a ModelUpdate starts, uses the latest query.
 */
public abstract class BaseQueryLoader<T> extends BaseLoader<T> {

    @NonNull private volatile String query = "";

    @WorkerThread
    protected abstract @Nullable T load(@NonNull String query);

    @Override
    protected final @Nullable T load() {
        return load(query);
    }

    /** A null query counts as "". */
    @MainThread
    public void reloadWithQuery(@Nullable String query) {
        this.query = query == null ? "" : query;
        reload();
    }
}
