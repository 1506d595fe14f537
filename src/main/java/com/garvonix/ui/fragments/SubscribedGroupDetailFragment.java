/*
 * Shows a subscribed class's code, name, teacher and SMS number. It fills the view first from the
 * "group" argument and again once SingleSubscribedGroupLoader returns a fresher copy, and the
 * group field always holds the latest copy shown. The unsubscribe button opens a confirmation
 * dialog targeted at this fragment. Approving it sends a subscription delete request, and on
 * success opens LandingActivity on the all-messages group and finishes the current activity.
 */
package com.garvonix.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.loaders.SingleSubscribedGroupLoader;
import com.garvonix.model.Group;
import com.garvonix.model.Subscription;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.LandingActivity;
import com.garvonix.ui.adapters.ViewHolder;

import java.util.HashMap;

public class SubscribedGroupDetailFragment extends RestfulFragment implements View.OnClickListener, ConfirmationDialogFragment.UserSelectionListener {
    public static final String TAG = SubscribedGroupDetailFragment.class.getSimpleName();
    /**
     * Serves both as the dialog's request id and as the target request code, and is checked again
     * in onApprove.
     */
    private static final int DELETE_SUBSCRIPTION = 0;

    private Group group;
    private TextView classCode;
    private TextView className, teacherName, classSms;
    private View progressBar, classSmsGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribed_class_detail, container, false);
        Bundle args = getArguments();
        // Without arguments none of the views are bound, and group stays null.
        if (args != null) {
            Group groupToPopulate = args.getParcelable("group");
            classCode = ViewHolder.get(view, R.id.class_code);
            className = ViewHolder.get(view, R.id.class_name);
            progressBar = view.findViewById(R.id.progress_indicator);
            teacherName = ViewHolder.get(view, R.id.teacher_name);
            classSms = ViewHolder.get(view, R.id.class_sms);
            classSmsGroup = ViewHolder.get(view, R.id.class_sms_group);
            view.findViewById(R.id.unsubscribe_from_class).setOnClickListener(new TrackableClickListener<View.OnClickListener>(this, "unsubscribe"));

            // Shows the passed-in group at once so the screen is not empty while the loader runs.
            updateViewWithGroup(groupToPopulate);

            new SingleSubscribedGroupLoader(groupToPopulate.getId()) {
                @Override
                protected void onPostExecute(Group result) {
                    super.onPostExecute(result);
                    // Ignores the loader's result if the fragment has been detached or is being
                    // removed, since the views may no longer be on screen.
                    if (isAdded() && !isRemoving()) {
                        updateViewWithGroup(result);
                    }
                }
            }.execute();
        }

        return view;
    }

    @Override
    public String getScreenName(HashMap<String, Object> trackingData) {
        return "group_info";
    }


    private void updateViewWithGroup(Group updatedGroup) {
        // A null group leaves both the screen and the stored group unchanged.
        if (updatedGroup != null) {
            this.group = updatedGroup;
            // Prefixes the group name with "@", so a name "math7" displays as "@math7".
            classCode.setText(String.format("@%s", group.getName()));
            className.setText(group.getClassName());
            teacherName.setText(group.getOwner() != null ? group.getOwner().getSignature() : "");
            // The SMS row is shown only when a Twilio number exists, and is hidden otherwise so no
            // empty row appears.
            if (group.getSubscribeInfo() != null && group.getSubscribeInfo().getTwilioNumber() != null) {
                classSmsGroup.setVisibility(View.VISIBLE);
                classSms.setText(group.getSubscribeInfo().getTwilioNumber().getPretty());
            } else {
                classSmsGroup.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unsubscribe_from_class:
                ConfirmationDialogFragment df = new ConfirmationDialogFragment.Builder(null)
                        .setMessage(getString(R.string.delete_subscription_confirmation))
                        .setTitle(Html.fromHtml(getString(R.string.delete_subscription_confirmation_title, group.getClassName())))
                        .setRequestId(DELETE_SUBSCRIPTION)
                        .build();

                // Sets this fragment as the dialog's target, with DELETE_SUBSCRIPTION as the
                // request code.
                df.setTargetFragment(this, DELETE_SUBSCRIPTION);
                df.show(getFragmentManager(), null);
                break;
        }
    }


    @Override
    public void onApprove(int requestId, Bundle extras) {
        switch (requestId) {
            case DELETE_SUBSCRIPTION:
                RestDispatcher.getInstance().getSubscriptionsOperations().deleteSubscription(group.getSubscriptionId(), new RemindRequest.OnResponseSuccessListener<Subscription>() {
                    @Override
                    public void onResponseSuccess(Subscription response, Bundle additionalData) {
                        // Navigation happens only if isTransactionSafe allows it at the moment the
                        // delete succeeds.
                        if (isTransactionSafe()) {
                            Intent intent = new Intent(getSherlockActivity(), LandingActivity.class);
                            // Opens the landing screen on the all-messages group, because the
                            // class just left is no longer available.
                            intent.putExtra("groupId", Group.ALL_MESSAGES_FAKE_GROUP_ID);
                            startActivity(intent);
                            getSherlockActivity().finish();
                        }
                    }
                }, this);

                // The progress indicator is shown after the delete request is issued. This
                // fragment is passed as the failure listener.
                setProgressIndicator(true);
                break;
        }
    }

    @Override
    protected void setProgressIndicator(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCancel(int requestId, Bundle extras) {
        //Nothing to do
    }
}
