package com.garvonix.ui.presenters.modules;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.garvonix.arch.BaseModule;

public class LoadingModule extends BaseModule {
    /**
     * Module listener.
     */
    public interface Listener {
        /**
         * This should indicate whether the first call to either grab current data or sync new data has completed
         */
        boolean hasLoaded();

        /**
         * Whether the module currently has no data.
         */
        boolean isDataEmpty();

        /**
         * Whether loaded data is still waiting to be synced with local storage.
         */
        boolean isWaitingForSync();
    }

    /**
     * Checks run in order. Not loaded wins over everything, and a pending sync reports LOADING
     * even when data is empty, so EMPTY only appears once syncing is done.
     */
    @State
    public int getState() {
        if (!listener.hasLoaded()) {
            return State.BLANK;
        } else if (listener.isWaitingForSync()) {
            return State.LOADING;
        } else if (listener.isDataEmpty()) {
            return State.EMPTY;
        } else {
            return State.READY;
        }
    }

    @Override
    public void updateView() {
        // nothing to do
    }

    /**
     * State enum
     */
    @IntDef({
            // Plain int constants returned by getState; callers compare against these values.
            State.BLANK,
            State.LOADING,
            State.READY,
            State.EMPTY
    })
    public @interface State {
        // empty before loading begins
        int BLANK = 0;
        // loading the first chunk of stuff
        int LOADING = 1;
        // good to go
        int READY = 2;
        // there's no data
        int EMPTY = 3;
    }

    @NonNull
    public final Listener listener;

    public LoadingModule(@NonNull Listener listener) {
        this.listener = listener;
    }
}
