/*
 * Shows settings for a class the user has joined: its code, its name, the teacher's name, a leave
 * button and a link to the announcement history. The group id travels in the fragment arguments
 * from newInstance to createPresenter, which builds JoinedClassDetailPresenter with it. Clicks go
 * to the presenter, which fills in the text fields, toggles the leave button and progress bar, and
 * may ask for a leave confirmation. The confirmation dialog reports back through
 * UserSelectionListener, and approval is routed back to the presenter as onLeaveClassConfirmed.
 * Navigation away starts HomeActivity and finishes the current activity.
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
import com.garvonix.model.Group;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.HomeActivity;
import com.garvonix.ui.presenters.HomePresenter;
import com.garvonix.ui.presenters.JoinedClassDetailPresenter;
import com.garvonix.ui.viewers.JoinedClassDetailViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class JoinedClassSettingsFragment extends BaseMvpFragment<JoinedClassDetailPresenter>
        implements
        ConfirmationDialogFragment.UserSelectionListener,
        JoinedClassDetailViewer
{
    public static final String TAG = JoinedClassSettingsFragment.class.getName();
    private static final String GROUP_ID = "group_id";
    /**
     * Serves both as the dialog's request id and as its target request code. onApprove matches on
     * it.
     */
    private static final int DELETE_SUBSCRIPTION = 0;

    private TextView classCode;
    private TextView className;
    private TextView teacherName;
    private View leaveClassButton;
    private View progressBar;

    public static JoinedClassSettingsFragment newInstance(final Group group){
        final Bundle args = new Bundle();
        // Only the group id is stored, so createPresenter can rebuild the presenter from the
        // arguments after recreation.
        args.putLong(GROUP_ID, group.getId());

        final JoinedClassSettingsFragment fragment = new JoinedClassSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
    {
        setTitle(R.string.class_settings);

        final View view = inflater.inflate(R.layout.fragment_subscribed_class_detail, container, false);

        progressBar = ViewFinder.byId(view, R.id.progress_indicator);
        classCode = (TextView) ViewFinder.byId(view, R.id.class_code);
        className = (TextView) ViewFinder.byId(view, R.id.class_name);
        teacherName = (TextView) ViewFinder.byId(view, R.id.teacher_name);
        final EnhancedTextView viewAnnouncementHistory = (EnhancedTextView) ViewFinder.byId(view, R.id.announcement_history_link);

        leaveClassButton = ViewFinder.byId(view, R.id.unsubscribe_from_class);
        // The leave tap only notifies the presenter, which decides whether to show the
        // confirmation. It is tracked under the "unsubscribe" label.
        leaveClassButton.setOnClickListener(
                new TrackableClickListener(new View.OnClickListener() {
                    @Override public void onClick(final View v)
                    {
                        presenter.onLeaveClassClicked();
                    }
                }, this, "unsubscribe"));

        viewAnnouncementHistory.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v)
            {
                presenter.onAnnouncementHistoryClicked();
            }
        });

        return view;
    }

    @Override
    protected JoinedClassDetailPresenter createPresenter()
    {
        // Relies on the arguments set by newInstance. A missing GROUP_ID key yields the Bundle
        // default of 0.
        return new JoinedClassDetailPresenter(getArguments().getLong(GROUP_ID));
    }

    @Override
    public String getScreenName(final Map<String, Object> screenProperties) {
        return "group_info";
    }

    @Override
    public void onApprove(final int requestId, final Bundle bundle)
    {
        // Only DELETE_SUBSCRIPTION leads to an action. Approvals carrying any other request id are
        // ignored.
        switch (requestId){
            case DELETE_SUBSCRIPTION:
                presenter.onLeaveClassConfirmed();
                break;
            default:
        }
    }

    @Override
    public void onCancel(final int requestId, final Bundle bundle)
    {

    }

    @Override
    public void showLeaveButton(final boolean visible) {
        leaveClassButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOwnersName(final String ownersName) {
        teacherName.setText(ownersName);
    }

    @Override
    public void setClassCode(final String classCodeString) {
        classCode.setText(classCodeString);
    }

    @Override
    public void setClassName(final String classNameString) {
        className.setText(classNameString);
    }

    @Override
    public void showLeaveConfirmationDialog(final String subscriptionName)
    {
        if (isTransactionSafe()) {
            // The string resource is formatted with the class name and then parsed as HTML, so
            // markup in the resource renders as styled text.
            final ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(null)
                    .setMessage(
                            Html.fromHtml(ResUtil.getString(R.string.delete_subscription_confirmation, subscriptionName))
                    )
                    .setTitle(ResUtil.getString(R.string.delete_subscription_confirmation_title))
                    .setPositiveButtonText(ResUtil.getString(R.string.leave), "yes")
                    .setRequestId(DELETE_SUBSCRIPTION)
                    .build();
            // Targeting this fragment lets the dialog's choice come back to onApprove or onCancel.
            fragment.setTargetFragment(this, DELETE_SUBSCRIPTION);
            fragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showProgressBar(final boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void goBackToLanding() {
        // When isTransactionSafe() is false, nothing happens.
        if (isTransactionSafe()) {
            startActivity(HomeActivity.getIntentForDefaultClass());
            // Finishing the current activity takes this screen off the back stack behind the new
            // HomeActivity.
            getActivity().finish();
        }
    }

    @Override
    public void showNetworkError(final RemindRequestException exception) {
        onResponseFail(exception);
    }

    @Override
    public void showAnnouncementHistory(final Group currentGroup) {
        if (isTransactionSafe()) {
            // The intent carries the group id and the GO_TO_ANNOUNCEMENT_FEED quick action, so
            // HomeActivity opens that group's feed.
            final Intent intent = HomeActivity.getIntentForGroupAndAction(currentGroup.getId(), HomePresenter.QuickActions.GO_TO_ANNOUNCEMENT_FEED);
            final FragmentActivity activity = getActivity();
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
