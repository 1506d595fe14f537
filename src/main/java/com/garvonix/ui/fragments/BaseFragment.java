package com.garvonix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import com.garvonix.R;
import com.garvonix.ui.Trackable;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.utils.RmdLog;

import java.util.HashMap;
import java.util.List;

/**
 * Base of the app's fragments: it names its screen for tracking, tells whether fragment
 * transactions are safe now, shows the keyboard, a general alert and the progress indicator, and
 * holds activity and permission results back until the fragment is resumed.
 */
public abstract class BaseFragment extends Fragment implements Trackable {

    @Nullable
    private ActivityResult pendingActivityResult;
    @Nullable
    private RequestPermissionsResult pendingRequestPermissionsResult;

    @Override
    public void onResume() {
        super.onResume();
        sendScreenViewEventOnResume();

        // Results that came in while not resumed are delivered now, in arrival order of kind.
        if (pendingActivityResult != null) {
            ActivityResult result = pendingActivityResult;
            pendingActivityResult = null;
            onSafeActivityResult(result.requestCode, result.resultCode, result.data);
        }
        if (pendingRequestPermissionsResult != null) {
            RequestPermissionsResult result = pendingRequestPermissionsResult;
            pendingRequestPermissionsResult = null;
            onSafeRequestPermissionsResult(result.requestCode, result.permissions, result.grantResults);
        }
    }

    /**
     * Records that this screen was shown. Subclasses that report their view themselves override it.
     */
    public void sendScreenViewEventOnResume() {
        RmdLog.info("screen viewed: %s", getScreenName(new HashMap<String, Object>()));
    }

    /**
     * Handled at once when resumed, else kept until the next onResume (a later result replaces an
     * earlier one).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isResumed()) {
            onSafeActivityResult(requestCode, resultCode, data);
        } else {
            pendingActivityResult = new ActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handled at once when resumed, else kept until the next onResume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isResumed()) {
            onSafeRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            pendingRequestPermissionsResult = new RequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Records a tap on the element named trackingId on this screen. */
    public void sendClickedStringTapEvent(String trackingId) {
        com.garvonix.tracking.RemindEventHelper.sendTapEvent(this, trackingId);
    }

    public void onSafeActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * True while the fragment is attached to a live activity whose state is not saved yet, so
     * dialogs can be shown and fragments committed.
     */
    public boolean isTransactionSafe() {
        FragmentActivity activity = getActivity();
        return isAdded()
                && !isDetached()
                && !isRemoving()
                && activity != null
                && !activity.isFinishing()
                && !getParentFragmentManager().isStateSaved();
    }

    @Nullable
    public AppCompatActivity getActionBarActivity() {
        return (AppCompatActivity) getActivity();
    }

    public void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : getView();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboardForView(@Nullable View view) {
        if (view == null || getContext() == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows the message in a dialog with an OK button, when a dialog can be shown now.
     */
    public void generalAlert(@Nullable String message) {
        if (!isTransactionSafe()) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows or hides the host's progress indicator (hosts other than BaseFragmentActivity have none).
     */
    public void setProgressIndicator(boolean show) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).setProgressIndicator(show);
        }
    }

    /**
     * Sets the host activity's title (nothing happens while detached).
     */
    public void setTitle(@Nullable CharSequence title) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    public void setTitle(@StringRes int titleResId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(titleResId);
        }
    }

    /**
     * Sets the subtitle of the host's action bar (null clears it; nothing happens without one).
     */
    public void setSubtitle(@Nullable CharSequence subtitle) {
        AppCompatActivity activity = getActivity() instanceof AppCompatActivity ? (AppCompatActivity) getActivity() : null;
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setSubtitle(subtitle);
        }
    }

    /**
     * Height in pixels of the system status bar, 0 when the system does not give it.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Whether this screen tells the user when the device is offline; screens that work offline
     * answer false.
     */
    public boolean isOnlineAware() {
        return true;
    }

    /**
     * Hooks for the device coming online / going offline: the base shows nothing itself; screens
     * override them to adapt (e.g. turn pull-to-refresh on or off) and call super.
     */
    public void showOnline(boolean animate) {
    }

    public void showOffline(boolean animate) {
    }

    /**
     * Tells the user a new announcement arrived (in threadId, for the given recipients) with a
     * snackbar; screens that show it already override this to stay quiet.
     */
    public void showNewAnnouncementBanner(List<Long> messageRecipientIds, String threadId) {
        View parent = getSnackBarParent();
        if (isTransactionSafe() && parent != null) {
            Snackbar.make(parent, R.string.new_announcement_banner, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The view snackbars of this screen are shown on: the fragment's view, else the activity's
     * content.
     */
    protected View getSnackBarParent() {
        View view = getView();
        if (view == null && getActivity() != null) {
            view = getActivity().findViewById(android.R.id.content);
        }
        return view;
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

    private static class RequestPermissionsResult {
        final int requestCode;
        final String[] permissions;
        final int[] grantResults;

        RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.grantResults = grantResults;
        }
    }
}
