package com.garvonix;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;
import android.view.AbsSavedState;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps presenters alive across configuration changes. Saving puts the presenter in an in-memory
 * cache and only its key in the saved state; restoring takes it out of the cache again. After the
 * process dies the cache is empty and restoring yields no presenter, so a new one is built.
 */
public class PresenterManager {

    static final String KEY_PRESENTER_ID = "presenter_manager_presenter_id";

    private static final PresenterManager INSTANCE = new PresenterManager();

    private final AtomicLong nextId = new AtomicLong();
    private final Map<Long, Object> presenters = new HashMap<>();

    public static PresenterManager getInstance() {
        return INSTANCE;
    }

    /**
     * A presenter is kept once: saving it again (a screen that was not recreated in between saves
     * at every trip to the background) replaces its earlier entry.
     */
    private long keep(Object presenter) {
        long id = nextId.incrementAndGet();
        synchronized (presenters) {
            releasePresenter(presenter);
            presenters.put(id, presenter);
        }
        return id;
    }

    @SuppressWarnings("unchecked")
    private <P> P take(long id) {
        synchronized (presenters) {
            return (P) presenters.remove(id);
        }
    }

    public void savePresenter(Object presenter, Bundle outState) {
        if (presenter == null || outState == null) {
            return;
        }
        outState.putLong(KEY_PRESENTER_ID, keep(presenter));
    }

    /**
     * The presenter saved in this state, or null.
     */
    public <P> P restorePresenter(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(KEY_PRESENTER_ID)) {
            return null;
        }
        return take(savedInstanceState.getLong(KEY_PRESENTER_ID));
    }

    /**
     * Drops the presenter saved for a screen that is gone for good, so the cache does not keep it.
     */
    public void releasePresenter(Object presenter) {
        synchronized (presenters) {
            presenters.values().remove(presenter);
        }
    }

    /**
     * Wraps a view's own saved state together with its presenter's key.
     */
    public Parcelable saveViewPresenter(Object presenter, Parcelable superState) {
        long id = presenter != null ? keep(presenter) : 0L;
        return new ViewPresenterState(superState != null ? superState : AbsSavedState.EMPTY_STATE, id);
    }

    /**
     * The presenter (or null) and the view's own state from a state saved by saveViewPresenter.
     * Any other state comes back unchanged with no presenter.
     */
    public <P> Pair<P, Parcelable> restoreViewPresenter(Parcelable state) {
        if (!(state instanceof ViewPresenterState)) {
            return new Pair<>(null, state);
        }
        ViewPresenterState saved = (ViewPresenterState) state;
        P presenter = saved.presenterId != 0L ? this.<P>take(saved.presenterId) : null;
        return new Pair<>(presenter, saved.getSuperState());
    }

    static class ViewPresenterState extends AbsSavedState {
        final long presenterId;

        ViewPresenterState(Parcelable superState, long presenterId) {
            super(superState);
            this.presenterId = presenterId;
        }

        ViewPresenterState(Parcel source, ClassLoader loader) {
            super(source, loader);
            presenterId = source.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(presenterId);
        }

        public static final Creator<ViewPresenterState> CREATOR = new ClassLoaderCreator<ViewPresenterState>() {
            @Override
            public ViewPresenterState createFromParcel(Parcel source, ClassLoader loader) {
                return new ViewPresenterState(source, loader);
            }

            @Override
            public ViewPresenterState createFromParcel(Parcel source) {
                return new ViewPresenterState(source, null);
            }

            @Override
            public ViewPresenterState[] newArray(int size) {
                return new ViewPresenterState[size];
            }
        };
    }
}
