/*
 * Shows a choice between two-way and one-way conversations and forwards both taps to
 * TwoWaySettingsPresenter, which drives this view back through the TwoWaySettingsViewer methods.
 * The presenter toggles the checkmarks and progress indicator, posts snackbar messages, and can
 * ask for a bulk update of existing conversations. When it is done, it tells the host activity
 * through MessageOptionsListener. The bulk-update question is a confirmation dialog targeted at
 * this fragment, whose approve or cancel answer comes back through UserSelectionListener and is
 * passed on to the presenter.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.listeners.MessageOptionsListener;
import com.garvonix.ui.presenters.TwoWaySettingsPresenter;
import com.garvonix.ui.viewers.TwoWaySettingsViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class TwoWaySettingsFragment extends BaseMvpFragment<TwoWaySettingsPresenter> implements
    ConfirmationDialogFragment.UserSelectionListener, TwoWaySettingsViewer {

    private static final String SCREEN_NAME = "two_way_settings_fragment";
    /**
     * Request id for the bulk-update dialog; onApprove and onCancel act only on this id and ignore
     * any other.
     */
    private static final int BULK_UPDATE = 1;
    public static final String TAG = TwoWaySettingsFragment.class.getName();
    private View progressBar;
    private View twoWayCheck;
    private View oneWayCheck;

    /**
     * Host activity callback, held only between onAttach and onDetach.
     */
    private MessageOptionsListener listener;

    @Override
    protected TwoWaySettingsPresenter createPresenter() {
        return new TwoWaySettingsPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement MessageOptionsListener.
        listener = (MessageOptionsListener) activity;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_two_way_settings, container, false);
        View twoWay = ViewFinder.byId(ret, R.id.two_way_button);
        // Each tap is wrapped in a TrackableClickListener with its own label and handed straight
        // to the presenter; the fragment decides nothing itself.
        twoWay.setOnClickListener(
            new TrackableClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.onTwoWayClicked();
                }
            }, this, "two_way_conversations")
        );
        View oneWay = ViewFinder.byId(ret, R.id.one_way_button);
        oneWay.setOnClickListener(
            new TrackableClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.onOneWayClicked();
                }
            }, this, "one_way_conversations")
        );

        twoWayCheck = ViewFinder.byId(ret, R.id._2_way_checkmark);
        oneWayCheck = ViewFinder.byId(ret, R.id._1_way_checkmark);
        progressBar = ViewFinder.byId(ret, R.id.progress_indicator);
        return ret;
    }

    @Override
    public String getScreenName(Map<String, Object> extra) {
        return SCREEN_NAME;
    }

    @Override
    public void setTwoWayMessagingButtonCheck(boolean enabled) {
        // Exactly one checkmark shows: true shows the two-way mark and hides the one-way mark, and
        // false does the reverse.
        twoWayCheck.setVisibility(enabled ? View.VISIBLE : View.GONE);
        oneWayCheck.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showProgressBar(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        Snackbar bar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
        bar.show();
    }

    @Override
    public void promptForBulkUpdate() {
        // Skipped when the fragment cannot commit transactions, in which case no dialog appears
        // and the presenter gets no answer.
        if (isTransactionSafe()) {
            ConfirmationDialogFragment cfd = new ConfirmationDialogFragment.Builder(SCREEN_NAME)
                .setTitle(ResUtil.getString(R.string.change_existing_conversations))
                .setMessage(ResUtil.getString(R.string.existing_conversations))
                .setNegativeButtonText(ResUtil.getString(R.string.no_thanks))
                .setPositiveButtonText(ResUtil.getString(R.string.yes))
                .setCanceledOnTouchOutside(false)
                .setRequestId(BULK_UPDATE)
                .build();
            // Targeting this fragment with BULK_UPDATE lets the dialog report back to onApprove
            // and onCancel here; show is called with a null tag.
            cfd.setTargetFragment(this, BULK_UPDATE);
            cfd.show(getFragmentManager(), null);
        }
    }

    @Override
    public void leaveFragment() {
        listener.onTwoWaySettingsDismissed();
    }

    @Override
    public void onApprove(int requestId, Bundle args) {
        switch (requestId) {
            case BULK_UPDATE:
                // The presenter is told only while transactions are safe; an answer arriving
                // otherwise is dropped.
                if (isTransactionSafe()) {
                    presenter.doBulkUpdateClicked();
                }
                break;
        }
    }

    @Override
    public void onCancel(int requestId, Bundle args) {
        switch (requestId) {
            case BULK_UPDATE:
                if (isTransactionSafe()) {
                    presenter.cancelBulkUpdate();
                }
                break;
        }
    }
}
