/*
 * Shows one joined class's name, code and owner's name, and lets the user leave the class or open
 * its announcement history. The fragment is a passive view: clicks are passed to the presenter,
 * which is built from the group id that newInstance stores in the arguments, and the presenter
 * calls back through the viewer methods to fill text, toggle the progress bar and leave button, or
 * open dialogs and screens. Leaving takes two steps: showLeaveConfirmationDialog opens a dialog,
 * and its approval comes back through onApprove as onLeaveClassConfirmed. Both navigation methods
 * start HomeActivity and finish the current activity.
 */
package com.garvonix.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Group;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.HomeActivity;
import com.garvonix.ui.presenters.JoinedClassDetailPresenter;
import com.garvonix.ui.viewers.JoinedClassDetailViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

/**
 * Fragment displaying information about a joined class.
 * Allows to unsubscribe from the class and view announcement history.
 * Fragment's content depends on the argument {@code group_id}.
 */
public class JoinedClassDetailFragment extends BaseMvpFragment<JoinedClassDetailPresenter> implements ConfirmationDialogFragment.UserSelectionListener, JoinedClassDetailViewer {

    public static final String TAG = "JoinedClassDetailFragment";

    /**
     * Key under which newInstance stores the group id and createPresenter reads it back; if the
     * key were absent, Bundle.getLong would return 0.
     */
    private static final String GROUP_ID = "group_id";
    /**
     * Request id given to the leave confirmation dialog, both as its request id and its target
     * request code, so onApprove can tell which dialog was approved.
     */
    private static final int DELETE_SUBSCRIPTION = 0;

    private View progressBar;
    private TextView className;
    private TextView classCode;
    private TextView teacherName;
    private View leaveClassButton;
    private EnhancedTextView announcementHistory;

    /**
     * Create the fragment here rather than with the plain constructor, since createPresenter reads
     * the group id from the arguments set below.
     */
    public static JoinedClassDetailFragment newInstance(Group group) {
        Bundle args = new Bundle();
        args.putLong(GROUP_ID, group.getId());
        JoinedClassDetailFragment fragment = new JoinedClassDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setTitle(R.string.class_settings);
        View view = inflater.inflate(R.layout.fragment_subscribed_class_detail, container, false);
        progressBar = ViewFinder.byId(view, R.id.progress_indicator);
        classCode = (TextView) ViewFinder.byId(view, R.id.class_code);
        className = (TextView) ViewFinder.byId(view, R.id.class_name);
        teacherName = (TextView) ViewFinder.byId(view, R.id.teacher_name);
        announcementHistory = (EnhancedTextView) ViewFinder.byId(view, R.id.announcement_history_link);
        leaveClassButton = ViewFinder.byId(view, R.id.unsubscribe_from_class);

        // The click only notifies the presenter under the tracking label "unsubscribe"; no
        // confirmation is shown from here.
        leaveClassButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLeaveClassClicked();
            }
        }, this, "unsubscribe"));

        // Not wrapped in a TrackableClickListener, so this click goes straight to the presenter
        // with no tracking label.
        announcementHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAnnouncementHistoryClicked();
            }
        });
        return view;
    }

    @Override
    protected JoinedClassDetailPresenter createPresenter() {
        return new JoinedClassDetailPresenter(getArguments().getLong(GROUP_ID));
    }

    @Override
    public String getScreenName(Map<String, Object> dimensions) {
        return "group_info";
    }

    @Override
    public void onApprove(int requestId, Bundle extra) {
        // Only DELETE_SUBSCRIPTION leads to an action; any other request id is ignored.
        switch (requestId) {
            case DELETE_SUBSCRIPTION:
                presenter.onLeaveClassConfirmed();
        }
    }

    @Override
    public void onCancel(int requestId, Bundle extra) {
        // Do nothing.
    }

    @Override
    public void showLeaveButton(boolean show) {
        leaveClassButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOwnersName(String ownersName) {
        teacherName.setText(ownersName);
    }

    @Override
    public void setClassCode(String classCodeText) {
        classCode.setText(classCodeText);
    }

    @Override
    public void setClassName(String classNameText) {
        className.setText(classNameText);
    }

    @Override
    public void showLeaveConfirmationDialog(String className) {
        // When isTransactionSafe() returns false the dialog is simply not shown, and nothing is
        // queued for later.
        if (isTransactionSafe()) {
            // The confirmation text is formatted with the class name and parsed as HTML, so markup
            // in the string resource is rendered as styled text.
            ConfirmationDialogFragment dialog = new ConfirmationDialogFragment.Builder(null)
                    .setMessage(Html.fromHtml(ResUtil.getString(R.string.delete_subscription_confirmation, className)))
                    .setTitle(ResUtil.getString(R.string.delete_subscription_confirmation_title))
                    .setPositiveButtonText(ResUtil.getString(R.string.leave), "yes")
                    .setRequestId(DELETE_SUBSCRIPTION).build();
            // Setting this fragment as the target lets the dialog reach it, since it implements
            // the dialog's UserSelectionListener for the user's choice.
            dialog.setTargetFragment(this, DELETE_SUBSCRIPTION);
            dialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void goBackToLanding() {
        if (isTransactionSafe()) {
            // Starts a new HomeActivity and finishes the host, so pressing back does not return to
            // this screen.
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void showNetworkError(int responseCode, ApiErrorCode apiErrorCode, String message, Map<String, String> validationMessages) {
        // Passes the error unchanged to the base fragment's response failure handling.
        onResponseFail(responseCode, apiErrorCode, message, validationMessages);
    }

    @Override
    public void showAnnouncementHistory(Group currentGroup) {
        if (isTransactionSafe()) {
            // The activity is fetched once, so starting HomeActivity with the current group and
            // finishing the host both act on the same activity.
            Intent intent = HomeActivity.newIntent(currentGroup, 8);
            FragmentActivity activity = getActivity();
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
