package com.garvonix.loaders;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.garvonix.TeacherApp;
import com.garvonix.events.ModelUpdate;
import com.squareup.otto.Subscribe;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a model T off the main thread and hands it to onDataLoaded on the main thread.
 *
 * start() loads once and then listens on the app bus: every ModelUpdate that shouldRefresh
 * accepts loads again, until unregister(). runOneTimeOnly() loads once without listening.
 * Only the newest load of a loader is delivered, and nothing is delivered after unregister().
 * A load that calls setLoadError() is not delivered.
 */
public abstract class BaseLoader<T> implements DataLoaded<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Object lock = new Object();
    private boolean registered;
    private boolean active;
    private int generation;
    /** Set by setLoadError() on the thread running the load. */
    private final ThreadLocal<Boolean> loadError = new ThreadLocal<>();

    /**
     * Otto finds @Subscribe methods only among those the registered object's own class declares,
     * not its superclasses', so this listener is registered on the bus instead of the loader.
     */
    private final Object modelUpdateListener = new Object() {
        @Subscribe
        public void onModelUpdate(ModelUpdate update) {
            if (registered && shouldRefresh(update)) {
                runLoad();
            }
        }
    };

    @WorkerThread
    protected abstract @Nullable T load();

    /**
     * Whether the change a ModelUpdate reports calls for a new load; none does unless overridden.
     */
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return false;
    }

    /**
     * Called on the worker thread with each result, before it goes to the main thread.
     */
    @WorkerThread
    protected void onDataReadyInBackground(@Nullable T data) {
    }

    /** Marks the load in progress as failed, so its result is not delivered. */
    @WorkerThread
    protected void setLoadError() {
        loadError.set(Boolean.TRUE);
    }

    @MainThread
    public void start() {
        if (!registered) {
            TeacherApp.bus().register(modelUpdateListener);
            registered = true;
        }
        active = true;
        runLoad();
    }

    /** Loads again now; a loader that was not started or was unregistered delivers this once. */
    @MainThread
    public void reload() {
        active = true;
        runLoad();
    }

    @MainThread
    public void runOneTimeOnly() {
        active = true;
        runLoad();
    }

    @MainThread
    public void unregister() {
        if (registered) {
            TeacherApp.bus().unregister(modelUpdateListener);
            registered = false;
        }
        active = false;
        synchronized (lock) {
            generation++;
        }
    }

    private void runLoad() {
        final int thisGeneration;
        synchronized (lock) {
            thisGeneration = ++generation;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                loadError.set(Boolean.FALSE);
                final T data = load();
                if (loadError.get()) {
                    return;
                }
                synchronized (lock) {
                    if (thisGeneration != generation) {
                        return;
                    }
                }
                onDataReadyInBackground(data);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (thisGeneration != generation) {
                                return;
                            }
                        }
                        if (active) {
                            if (!registered) {
                                active = false;
                            }
                            onDataLoaded(data);
                        }
                    }
                });
            }
        });
    }
}
