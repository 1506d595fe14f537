package com.garvonix.features.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garvonix.arch.BasePresenter;
import com.garvonix.ui.fragments.RestfulFragment;
import com.garvonix.utils.RmdLog;

/**
 * Base for presenter-driven fragments (the current form of ui.fragments.BaseMvpFragment). The
 * presenter survives configuration changes, kept in a ViewModel of this fragment, and is bound to
 * the fragment only between onResume and onPause. It is cleaned up when the fragment is destroyed
 * for good.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends RestfulFragment {

    protected P presenter;
    private boolean forceNewPresenter = false;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PresenterHolder holder = new ViewModelProvider(this).get(PresenterHolder.class);
        if (holder.presenter != null && forceNewPresenter) {
            // The pager is rebuilding this fragment: the kept presenter is dropped for a fresh one.
            holder.presenter.cleanup();
            holder.presenter = null;
        }
        if (holder.presenter != null) {
            presenter = (P) holder.presenter;
            RmdLog.info("Re-creating fragment %s with existing presenter: %s", this, presenter);
        } else {
            presenter = createPresenter();
            presenter.initialize();
            holder.presenter = presenter;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResume() {
        // A kept presenter may expect another viewer type; then a fresh one replaces it.
        try {
            presenter.bindViewer(this);
        } catch (ClassCastException e) {
            presenter.cleanup();
            presenter = createPresenter();
            presenter.initialize();
            new ViewModelProvider(this).get(PresenterHolder.class).presenter = presenter;
            presenter.bindViewer(this);
        }
        // Bound before the base delivers held-back results, so subclasses handle them with the
        // presenter attached.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unbindViewer();
    }

    /**
     * The presenter outlives configuration changes in its ViewModel, so the fragment itself is not
     * retained.
     */
    @Override
    protected boolean shouldSetRetainInstance() {
        return false;
    }

    protected abstract P createPresenter();

    /**
     * While set, the next onCreate builds a new presenter instead of reusing the kept one.
     */
    public void beginForceNewPresenter() {
        forceNewPresenter = true;
    }

    public void stopForceNewPresenter() {
        forceNewPresenter = false;
    }

    /**
     * Keeps the presenter across configuration changes and cleans it up when the fragment is gone
     * for good.
     */
    public static class PresenterHolder extends ViewModel {
        @Nullable
        BasePresenter presenter;

        @Override
        protected void onCleared() {
            if (presenter != null) {
                presenter.cleanup();
                presenter = null;
            }
        }
    }
}
