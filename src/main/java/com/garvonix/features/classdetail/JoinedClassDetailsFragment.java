/*
 * An Android fragment shows a joined class's code, name and owners, lets the user leave the class,
 * and acts as the passive viewer for JoinedClassDetailPresenter. newInstance puts the Group into
 * the fragment's arguments, and createPresenter reads it back and picks a GraphQL or V2 membership
 * repo by feature flag. View clicks go to the presenter, which calls back into the setters and
 * dialogs here. Leaving goes through a confirmation dialog whose approval comes back through
 * onApprove with the DELETE_SUBSCRIPTION request id. Dialogs and navigation are skipped whenever
 * isTransactionSafe() returns false.
 */
package com.garvonix.features.classdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.classmembership.ClassMembershipRepoGraphQLImpl;
import com.garvonix.features.classmembership.ClassMembershipRepoV2Impl;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.features.home.HomePresenter;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.Group;
import com.garvonix.network.RemindRequestException;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.utils.Feature;
import com.garvonix.users.FeatureUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class JoinedClassDetailsFragment
        extends BaseMvpFragment<JoinedClassDetailPresenter>
        implements JoinedClassDetailViewer, ConfirmationDialogFragment.UserSelectionListener {

    public static final String TAG = JoinedClassDetailsFragment.class.getName();
    /**
     * Argument key under which newInstance stores the Group and createPresenter reads it back.
     */
    private static final String GROUP_KEY = "group_id";

    private TextView classCodeView;
    private TextView classNameView;
    private TextView teacherNameView;
    private View leaveClassButton;
    private View progressBar;
    /**
     * Used both as the leave dialog's request id and as its target request code; onApprove matches
     * on it.
     */
    private static final int DELETE_SUBSCRIPTION = 0;

    public static JoinedClassDetailsFragment newInstance(Group group) {
        Bundle args = new Bundle();
        args.putSerializable(GROUP_KEY, group);
        JoinedClassDetailsFragment fragment = new JoinedClassDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setTitle(R.string.class_settings);

        View view = inflater.inflate(R.layout.fragment_subscribed_class_detail, container, false);
        // Views are looked up once here and kept in fields, which the viewer methods below write
        // to.
        progressBar = ViewFinder.byId(view, R.id.progress_indicator);
        classCodeView = ViewFinder.byId(view, R.id.classCodeView);
        classNameView = ViewFinder.byId(view, R.id.classNameView);
        teacherNameView = ViewFinder.byId(view, R.id.teacherNameView);
        EnhancedTextView announcementHistoryLink = ViewFinder.byId(view, R.id.announcement_history_link);
        leaveClassButton = ViewFinder.byId(view, R.id.unsubscribe_from_class);

        // The leave click is wrapped with the label "unsubscribe" and this fragment; the presenter
        // ignores it until the group has loaded.
        leaveClassButton.setOnClickListener(new TrackableClickListener(v -> presenter.onLeaveClassClicked(), this, "unsubscribe"));
        announcementHistoryLink.setOnClickListener(v -> presenter.onAnnouncementHistoryClicked());

        return view;
    }

    @Override
    protected JoinedClassDetailPresenter createPresenter() {
        // The Group comes only from the arguments set in newInstance, so the fragment has to be
        // created through it.
        return new JoinedClassDetailPresenter(
                (Group) getArguments().getSerializable(GROUP_KEY),
                FeatureUtils.isEnabled(Feature.ClassMembershipDeproxy.INSTANCE) ? new ClassMembershipRepoGraphQLImpl() : new ClassMembershipRepoV2Impl()
        );
    }

    @Override
    public void onApprove(int requestId, Bundle data) {
        // Only the leave dialog's id is acted on; any other request id falls through with no
        // effect.
        switch (requestId) {
            case DELETE_SUBSCRIPTION:
                presenter.onLeaveClassConfirmed();
                break;
        }
    }

    /**
     * No request is sent before approval, so cancelling needs no action.
     */
    @Override
    public void onCancel(int requestId, Bundle data) {
    }

    @Override
    public void showLeaveButton(boolean shouldShow) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        leaveClassButton.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOwnersName(String ownersNames) {
        teacherNameView.setText(ownersNames);
    }

    @Override
    public void setClassCode(String classCode) {
        classCodeView.setText(classCode);
    }

    @Override
    public void setClassName(String className) {
        classNameView.setText(className);
    }

    @Override
    public void showLeaveConfirmationDialog(String className) {
        // When isTransactionSafe() is false, no dialog appears and the click is simply dropped.
        if (!isTransactionSafe()) {
            return;
        }
        // The class name is formatted into the confirmation string, which is then parsed as HTML.
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(null)
                .setMessage(Html.fromHtml(ResourcesWrapper.get().getString(R.string.delete_subscription_confirmation, className)))
                .setTitle(ResourcesWrapper.get().getString(R.string.delete_subscription_confirmation_title))
                .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.leave), "yes")
                .setRequestId(DELETE_SUBSCRIPTION)
                .build();
        // Makes this fragment the dialog's target under the DELETE_SUBSCRIPTION code.
        fragment.setTargetFragment(this, DELETE_SUBSCRIPTION);
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void showProgressBar(boolean shouldShow) {
        progressBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void goBackToLanding() {
        if (isTransactionSafe()) {
            Intent intent = HomeActivity.getIntentForDefaultClass();
            startActivity(intent);
            // Finishing after starting home keeps the left class's screen off the back stack.
            getActivity().finish();
        }
    }

    @Override
    public void showNetworkError(RemindRequestException exception) {
        // Error display is handed to the inherited onResponseFail handler.
        onResponseFail(exception);
    }

    @Override
    public void showAnnouncementHistory(Group group) {
        if (isTransactionSafe()) {
            // The home action that shows the announcement history
            Intent intent = HomeActivity.getIntentForGroupAndAction(group.getId(), HomePresenter.QuickActions.GO_TO_ANNOUNCEMENT_FEED);
            FragmentActivity activity = getActivity();
            activity.startActivity(intent);
            // The current activity is finished after launching home on this group's announcement
            // feed, so back does not return here.
            activity.finish();
        }
    }

    @Override
    public String getScreenName(Map<String, Object> args) {
        // The same screen name is returned whatever args holds.
        return "group_info";
    }
}
