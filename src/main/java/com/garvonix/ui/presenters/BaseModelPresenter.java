package com.garvonix.ui.presenters;

import androidx.annotation.Nullable;

/**
 * Presenter of one model object (e.g. a list row). The view is refreshed through
 * {@link #updateView()} whenever both a model and a viewer are set.
 *
 * @param <M> model type
 * @param <V> viewer type
 */
public abstract class BaseModelPresenter<M, V> {

    @Nullable
    protected M model;
    @Nullable
    private V viewer;

    /**
     * Sets the model. A different model clears the per-model state first; the view is refreshed
     * when a viewer is bound.
     */
    public void setModel(M model) {
        if (this.model != model) {
            resetState();
        }
        this.model = model;
        if (setupDone()) {
            updateView();
        }
    }

    /**
     * Links the viewer and refreshes it when a model is set.
     */
    public void bindViewer(V viewer) {
        this.viewer = viewer;
        if (setupDone()) {
            updateView();
        }
    }

    /**
     * Unlinks the viewer; nothing is shown until one is bound again.
     */
    public void unbindViewer() {
        this.viewer = null;
    }

    /**
     * True when both a model and a viewer are set.
     */
    protected boolean setupDone() {
        return model != null && viewer != null;
    }

    /**
     * The bound viewer; only call when {@link #setupDone()}.
     */
    protected V viewer() {
        return viewer;
    }

    /**
     * Clears state that belongs to one model; called before a different model is set.
     */
    protected void resetState() {
    }

    /**
     * Shows the model on the viewer; only called when {@link #setupDone()}.
     */
    protected abstract void updateView();

    /**
     * Releases what the presenter holds.
     */
    public abstract void cleanup();
}
