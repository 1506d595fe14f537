/*
 * Screen for choosing between two-way and one-way conversations. Button clicks go to
 * TwoWaySettingsPresenter, and the viewer methods toggle the checkmarks and progress bar and show
 * snackbars. After a preference change, a confirmation dialog asks about existing conversations;
 * its answer returns through UserSelectionListener and is routed to the presenter by request id.
 * The host context must implement MessageOptionsListener; the reference is set in onAttach and
 * cleared in onDetach.
 */
package com.garvonix.features.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.garvonix.R;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.repos.UserRepoImpl;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.listeners.MessageOptionsListener;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class TwoWaySettingsFragment extends BaseMvpFragment<TwoWaySettingsPresenter> implements
    TwoWaySettingsViewer, ConfirmationDialogFragment.UserSelectionListener {
    /**
     * Request id that tags the bulk-update dialog, so onApprove and onCancel ignore other dialogs.
     */
    private static final int BULK_UPDATE = 1;
    public static final String TAG = TwoWaySettingsFragment.class.getName();
    private static final String SCREEN_NAME = "two_way_settings_fragment";
    private MessageOptionsListener listener;
    private View twoWayCheck;
    private View oneWayCheck;
    private View progressBar;

    /**
     * Called when the user declines the bulk update, handing control back to the host.
     */
    public void leaveFragment() {
        listener.onTwoWaySettingsDismissed();
    }

    @Override
    public void onApprove(int requestId, Bundle extra) {
        // The presenter is told only when the base class reports that transactions are safe.
        if (requestId == BULK_UPDATE && isTransactionSafe()) {
            presenter.doBulkUpdateClicked();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement
        // MessageOptionsListener.
        listener = (MessageOptionsListener) context;
    }

    @Override
    public void onCancel(int requestId, Bundle extra) {
        if (requestId == BULK_UPDATE && isTransactionSafe()) {
            presenter.cancelBulkUpdate();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_two_way_settings, container, false);
        ViewFinder.byId(view, R.id.two_way_button).setOnClickListener(
            new TrackableClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onTwoWayClicked();
                }
            }, this, "two_way_conversations"));

        ViewFinder.byId(view, R.id.one_way_button).setOnClickListener(
            new TrackableClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onOneWayClicked();
                }
            }, this, "one_way_conversations"));

        // These views are cached for the viewer methods and are null until onCreateView has run.
        twoWayCheck = ViewFinder.byId(view, R.id.two_way_checkmark);
        oneWayCheck = ViewFinder.byId(view, R.id.one_way_checkmark);
        progressBar = ViewFinder.byId(view, R.id.progress_indicator);

        return view;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void promptForBulkUpdate() {
        if (!isTransactionSafe()) {
            return;
        }

        // Tapping outside the dialog does not close it, so the user must pick yes or no; the
        // request id comes back in onApprove or onCancel.
        ConfirmationDialogFragment f = new ConfirmationDialogFragment.Builder(SCREEN_NAME)
                .setTitle(
                        ResourcesWrapper.get().getString(R.string.change_existing_conversations))
                .setMessage(ResourcesWrapper.get().getString(R.string.existing_conversations))
                .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.no_thanks))
                .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.yes))
                .setCanceledOnTouchOutside(false)
                .setRequestId(BULK_UPDATE)
                .build();
        // The target fragment lets the dialog report its choice back to this fragment.
        f.setTargetFragment(this, BULK_UPDATE);
        f.show(getParentFragmentManager(), null);
    }

    @Override
    public void setTwoWayMessagingButtonCheck(boolean twoWayMessagingEnabled) {
        // Exactly one of the two checkmarks is visible at any time.
        twoWayCheck.setVisibility(twoWayMessagingEnabled ? View.VISIBLE : View.GONE);
        oneWayCheck.setVisibility(twoWayMessagingEnabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public TwoWaySettingsPresenter createPresenter() {
        // Each new presenter gets its own UserRepoImpl.
        return new TwoWaySettingsPresenter(new UserRepoImpl());
    }

    @Override
    public String getScreenName(Map<String, Object> mapProperties) {
        return SCREEN_NAME;
    }
}
