package com.garvonix.ui.activities;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.PresenterManager;
import com.garvonix.arch.BaseActivity;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.utils.Crash;

/**
 * Base activity for activities that follow MVP
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    /**
     * Set once the state is saved; onDestroy reads it to tell a configuration change from a final
     * teardown, so the presenter can outlive this instance.
     */
    private boolean isConfigurationChange = false;

    protected P presenter;

    @Nullable
    private RequestPermissionsResult pendingRequestPermissionsResult;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity takes back the presenter it saved in onSaveInstanceState instead of
        // building a new one.
        if (savedInstanceState != null) {
            this.presenter = (P) PresenterManager.getInstance().restorePresenter(savedInstanceState);
        }

        // Covers a first launch and a restore that yields no presenter; initialize runs only on a
        // newly created presenter.
        if (this.presenter == null) {
            this.presenter = createPresenter();
            this.presenter.initialize();
        }
    }

    protected abstract P createPresenter();

    @Override
    protected void onResume() {
        super.onResume();
        this.isConfigurationChange = false;

        try {
            // Bound on every resume and unbound on every pause, so the presenter only drives a
            // visible view.
            this.presenter.bindViewer(this);
        } catch (ClassCastException e) {
            // The cached presenter does not match this activity:
            Crash.assertError("Activity " + this + " trying to bind presenter " + this.presenter);
            // Live to fight another day.  Re-init a presenter:
            this.presenter = createPresenter();
            this.presenter.initialize();
            this.presenter.bindViewer(this);
        }

        // A result that arrived while paused is delivered here, after the presenter is bound
        // again, then cleared so it fires only once.
        if (pendingRequestPermissionsResult != null) {
            onSafeRequestPermissionsResult(
                    pendingRequestPermissionsResult.requestCode,
                    pendingRequestPermissionsResult.permissions,
                    pendingRequestPermissionsResult.grantResults);
            pendingRequestPermissionsResult = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.presenter.unbindViewer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.isConfigurationChange = true;
        PresenterManager.getInstance().savePresenter(this.presenter, outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleanup runs only when no state was saved since the last resume; after a save the presenter is kept for the
        // next instance.
        if (!isConfigurationChange) {
            this.presenter.cleanup();
            PresenterManager.getInstance().releasePresenter(this.presenter);
        }
    }

    /**
     * Doesn't handle requests directly; the result is queued until onResume is called
     * and then passed to {@link #onSafeRequestPermissionsResult}.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the latest result is kept; a second result before onResume replaces the first.
        pendingRequestPermissionsResult =
                new RequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Subclass should override this method if they want to handle permission results. Override
     * this instead of the onRequestPermissionsResult since this method call is postponed until
     * the activity is resumed again.
     */
    public void onSafeRequestPermissionsResult(int requestCode,
                                               @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
        // Stub
    }

    private static class RequestPermissionsResult {
        final int requestCode;
        final String[] permissions;
        final int[] grantResults;

        RequestPermissionsResult(int requestCode,
                                 @NonNull String[] permissions, @NonNull int[] grantResults) {
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.grantResults = grantResults;
        }
    }
}
