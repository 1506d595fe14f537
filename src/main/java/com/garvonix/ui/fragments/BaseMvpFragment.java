/*
 * Base class for fragments driven by a presenter of type P. In onCreate it either restores the
 * presenter from saved state through PresenterManager or creates and initializes a new one, and
 * binds this fragment as the viewer only between onResume and onPause. Saving state marks the next
 * destroy as a configuration change, which keeps the presenter alive for the recreated fragment;
 * any other destroy cleans it up and releases it. Activity results are always queued, and
 * permission results are queued while the fragment is not resumed; both are replayed through the
 * onSafe hooks once the viewer is bound again.
 */
package com.garvonix.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.PresenterManager;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.utils.RmdLog;

public abstract class BaseMvpFragment<P extends BasePresenter> extends RestfulFragment {

    protected P presenter;
    private static final String KEY_FORCE_NEW_PRESENTER = "force_new_presenter";
    /**
     * Set true in onSaveInstanceState and reset in onResume; onDestroy reads it to decide whether
     * the presenter must survive for the recreated fragment.
     */
    private boolean isConfigurationChange = false;
    private boolean forceNewPresenter = false;

    @Nullable
    private ActivityResult pendingActivityResult;
    @Nullable
    private RequestPermissionsResult pendingRequestPermissionsResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // if the presenter should be recycled and a saved state exists
        if (savedInstanceState != null) {
            // The flag is carried through saved state, so a fragment recreated after
            // beginForceNewPresenter skips restoring and builds a fresh presenter.
            forceNewPresenter = savedInstanceState.getBoolean(KEY_FORCE_NEW_PRESENTER);
            if (!forceNewPresenter) {
                presenter = PresenterManager.getInstance()
                        .restorePresenter(savedInstanceState);
                RmdLog.info("Re-creating fragment %s with existing presenter: %s", this, presenter);
            }
        }

        // Reached when there was no saved state, when a new presenter was forced, or when no
        // presenter came back from the manager.
        if (presenter == null) {
            // create and initialize a new presenter
            presenter = createPresenter();
            presenter.initialize();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isConfigurationChange = false;

        try {
            // We ensure the view implement the presenter's expected view type
            presenter.bindViewer(this);
        } catch (ClassCastException e) {
            // A restored presenter that rejects this viewer type is replaced by a freshly
            // initialized one, which is then bound instead.
            presenter = createPresenter();
            presenter.initialize();
            presenter.bindViewer(this);
        }

        // Replayed only after bindViewer, so subclass hooks can rely on the presenter having its
        // viewer; only the latest pending result is kept.
        if (pendingActivityResult != null) {
            onSafeActivityResult(pendingActivityResult.requestCode, pendingActivityResult.resultCode, pendingActivityResult.data);
            pendingActivityResult = null;
        }
        if (pendingRequestPermissionsResult != null) {
            onSafeRequestPermissionsResult(pendingRequestPermissionsResult.requestCode, pendingRequestPermissionsResult.permissions, pendingRequestPermissionsResult.grantResults);
            pendingRequestPermissionsResult = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.unbindViewer();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always queued, even while resumed, and delivered at the next onResume; a second result
        // arriving before then overwrites the first.
        pendingActivityResult = new ActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Delivered at once when resumed; otherwise stored and replayed in onResume, again keeping
        // only the latest one.
        if (isResumed()) {
            onSafeRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            pendingRequestPermissionsResult = new RequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onSafeActivityResult(int requestCode, int resultCode, Intent data){}

    public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){}

    @Override
    protected boolean shouldSetRetainInstance() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // If the fragment is destroyed after this without resuming again, onDestroy leaves the
        // presenter saved in the manager instead of cleaning it up.
        isConfigurationChange = true;
        PresenterManager.getInstance().savePresenter(presenter, outState);
        outState.putBoolean(KEY_FORCE_NEW_PRESENTER, forceNewPresenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleanup and release happen only when no state was saved since the last resume, such as
        // on a final removal.
        if (!isConfigurationChange) {
            presenter.cleanup();
            PresenterManager.getInstance().releasePresenter(presenter);
        }
    }

    protected abstract P createPresenter();

    /**
     * Takes effect at the next onSaveInstanceState, which writes the flag read back in onCreate.
     */
    public void beginForceNewPresenter() {
        forceNewPresenter = true;
    }

    public void stopForceNewPresenter() {
        forceNewPresenter = false;
    }

    private static class RequestPermissionsResult {
        final int requestCode;
        final String[] permissions;
        final int[] grantResults;

        RequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.grantResults = grantResults;
        }
    }

    private static class ActivityResult {
        final int requestCode;
        final int resultCode;
        final Intent data;

        ActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
