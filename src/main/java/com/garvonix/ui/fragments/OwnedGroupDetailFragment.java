/*
 * Edits the settings of a group the user owns, passed in as the "group" parcelable argument. The
 * settings are its class name, whether it is for members under 13, and, where chat is supported,
 * whether subscribers may start chats. Saving builds a partial Group holding only those fields and
 * patches it. Deleting the group or removing all subscribers first shows a
 * ConfirmationDialogFragment, whose approval returns through onApprove with a request id. The
 * submit button is disabled while these requests run. A tooltip explains the age switch and is
 * dismissed with the view.
 */
package com.garvonix.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import android.view.Menu;
import android.view.MenuInflater;
import com.mobsandgeeks.saripaar.annotation.MatchServerErrors;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.garvonix.GAHelper;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Group;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.TrackableDrawableListener;
import com.garvonix.ui.TrackableFieldTapListener;
import com.garvonix.ui.TrackableOnCheckedChangeListener;
import com.garvonix.ui.activities.LandingActivity;
import com.garvonix.ui.adapters.ViewHolder;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewUtils;

import java.util.HashMap;

public class OwnedGroupDetailFragment extends FormSubmitFragment implements
        CompoundButton.OnCheckedChangeListener, EnhancedTextView.OnDrawableClick, ConfirmationDialogFragment.UserSelectionListener {
    public static final String TAG = "OwnedGroupDetailFragment";

    /**
     * Set from the arguments in onCreateView; the click handlers and submission read its id and
     * name, so they assume the arguments were present.
     */
    private Group group;
    private View progressBar;

    private CompoundButton ageCheckbox;
    private CompoundButton allowStartChatCheckbox;
    private View ageSwitchSubText;
    /**
     * Saripaar validation annotations: the name is required, and server errors for the class_name
     * field are mapped to this view.
     */
    @MatchServerErrors("class_name")
    @Required(messageResId = (R.string.field_required))
    private TextView className;

    private TooltipPopup popup;

    @Override
    public String getScreenName(HashMap<String, Object> uiContext) {
        return "group_info";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_owned_class_detail,
                container, false);

        Bundle args = getArguments();
        // Without arguments no view is bound, and the fields below stay null.
        if (args != null) {
            Group group = args.getParcelable("group");
            this.group = group;


            TextView classCode = (TextView) ViewHolder.get(rootView, R.id.class_code);
            // The group's name is shown with a leading "@" as its code.
            classCode.setText("@" + group.getName());

            TextView classSms = (TextView) ViewHolder.get(rootView, R.id.class_sms);
            View classSmsGroup = ViewHolder.get(rootView, R.id.class_sms_group);
            // The SMS row is hidden when the group has no subscribe info or no number; otherwise
            // the number's formatted form is shown.
            if (group.getSubscribeInfo() == null
                    || group.getSubscribeInfo().getTwilioNumber() == null) {
                classSmsGroup.setVisibility(View.GONE);
            } else {
                classSmsGroup.setVisibility(View.VISIBLE);
                classSms.setText(group.getSubscribeInfo()
                        .getTwilioNumber().getPretty());
            }

            className = (TextView) ViewHolder.get(rootView, R.id.class_name);
            className.setText(group.getClassName());
            // Taps on the name field are tracked under "edit" with a group_name context.
            className.setOnTouchListener(
                    new TrackableFieldTapListener<OwnedGroupDetailFragment>(this, "edit")
                            .addUiContext("group_name"));

            EnhancedTextView ageSwitchText = (EnhancedTextView)ViewHolder.get(rootView,
                    R.id.under_13_checkbox_text);
            ageSwitchText.setOnDrawableClickListener(
                    new TrackableDrawableListener<OwnedGroupDetailFragment>(this, "help_tooltip")
                            .addUiContext("over_13"));

            ageCheckbox = (CompoundButton) ViewHolder.get(rootView, R.id.under_13_checkbox);
            // The checkbox is the inverse of the has-children flag: for example, a group whose
            // hasChildren is false shows the box checked.
            ageCheckbox.setChecked(!group.getHasChildrenPrimitive());
            ageCheckbox.setOnCheckedChangeListener(new TrackableOnCheckedChangeListener.Builder<OwnedGroupDetailFragment>(this, "over_13")
                            .build());


            allowStartChatCheckbox = (CompoundButton) ViewHolder.get(rootView, R.id.allow_students_to_start_chat_checkbox);
            View allowStartChatContainer = ViewHolder.get(rootView, R.id.subscriber_initiated_chat_container);
            // When chat is not supported, the row and checkbox are hidden, and submission leaves
            // the chat setting unset.
            if (UserUtils.isChatSupported()) {
                allowStartChatContainer.setVisibility(View.VISIBLE);
                allowStartChatCheckbox.setChecked(group.getSubscriberInitiatedChatsPrimitive());
                allowStartChatCheckbox.setOnCheckedChangeListener(
                        new TrackableOnCheckedChangeListener.Builder<OwnedGroupDetailFragment>(
                                this, "subscriber_initiated_chat")
                            .build());
            } else {
                allowStartChatContainer.setVisibility(View.GONE);
                allowStartChatCheckbox.setVisibility(View.GONE);
            }

            ageSwitchSubText = ViewHolder.get(rootView, R.id.under_13_checkbox_subtext);
            // The subtext shows only while the age box is unchecked; onCheckedChanged keeps it in
            // step on later toggles.
            ageSwitchSubText.setVisibility(ageCheckbox.isChecked() ? View.GONE : View.VISIBLE);

            progressBar = rootView.findViewById(R.id.progress_indicator);
            View removeSubscribersButton = rootView.findViewById(R.id.remove_all_subscribers);
            removeSubscribersButton.setOnClickListener(new TrackableClickListener<OwnedGroupDetailFragment>(
            this, "remove_subscribers"));
            rootView.findViewById(R.id.btn_delete_group).setOnClickListener(new
                    TrackableClickListener<OwnedGroupDetailFragment>(
                    this, "delete"));
        }

        return rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.under_13_checkbox:
                ageSwitchSubText.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_group_settings_abs, menu);
    }

    /**
     * These values serve both as dialog request ids and as target request codes, so onApprove can
     * tell the two confirmations apart.
     */
    private static final int DELETE_CLASS = 0;
    private static final int REMOVE_ALL_SUBSCRIBERS = 1;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Removing subscribers needs confirmation first; the dialog title is parsed as HTML
            // with the class name filled in.
            case R.id.remove_all_subscribers:
                String name = group.getClassName();
                ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder<Void>(null)
                        .setTitle(Html.fromHtml(getString(R.string.delete_all_subscribers_confirmation_title, name)))
                        .setRequestId(REMOVE_ALL_SUBSCRIBERS)
                        .build();


                // Setting this fragment as the target lets the dialog report the user's choice
                // back to onApprove.
                fragment.setTargetFragment(this, REMOVE_ALL_SUBSCRIBERS);

                fragment.show(getFragmentManager(), null);
                break;
            case R.id.btn_delete_group:
                name = group.getClassName();
                fragment = new ConfirmationDialogFragment.Builder<Void>(null)
                        .setMessage(getString(R.string.delete_group_confirmation, name))
                        .setTitle(Html.fromHtml(getString(R.string.delete_group_confirmation_title, name)))
                        .setRequestId(DELETE_CLASS)
                        .build();


                fragment.setTargetFragment(this, DELETE_CLASS);

                fragment.show(getFragmentManager(), null);
                break;
            // Any other click, such as the save action, goes to FormSubmitFragment's handling.
            default:
                super.onClick(v);
        }
    }

    @Override
    protected SubmitButton getSubmitButton() {
        // The action item ai_save_group acts as the form's submit button.
        return SubmitButton.actionItem(R.id.ai_save_group);
    }

    @Override
    public void onApprove(int requestId, Bundle args) {
        switch (requestId) {
            case DELETE_CLASS:
                RestDispatcher.getInstance().getGroupsOperations()
                        .deleteGroup(group.getId(),
                                new RemindRequest.OnResponseSuccessListener<Group>() {
                                    @Override
                                    public void onResponseSuccess(Group data, Bundle account) {
                                        // The app navigates only if the returned group is the one
                                        // deleted and transactions are still safe; it then opens
                                        // LandingActivity on the all-messages view and finishes
                                        // this activity.
                                        if (data.getId().equals(group.getId()) &&
                                                isTransactionSafe()) {
                                            Intent intent =
                                                    new Intent(getActivity(),
                                                            LandingActivity.class);
                                            intent.putExtra("groupId", Group.ALL_MESSAGES_FAKE_GROUP_ID);
                                            startActivity(intent);
                                            getActivity().finish();
                                        }
                                    }
                                }, this);
                // Save stays disabled during the delete; the success path leaves this screen
                // rather than re-enabling it.
                setSubmitButtonEnabled(false);


                GAHelper.sendEventTracking(R.id.btn_delete_group);
                break;
            case REMOVE_ALL_SUBSCRIBERS:
                RestDispatcher.getInstance().getGroupsOperations()
                        .deleteGroupSubscribers(group.getId(),
                                new RemindRequest.OnResponseSuccessListener<Void>() {
                                    @Override
                                    public void onResponseSuccess(Void data, Bundle account) {
                                        // Save is enabled again once subscriber removal succeeds.
                                        setSubmitButtonEnabled(true);
                                    }
                                }, this);
                setSubmitButtonEnabled(false);
                break;
        }
    }

    @Override
    protected void setProgressIndicator(boolean running) {
        // Toggles the progress view found in onCreateView, so it needs the view to have been
        // created with arguments.
        progressBar.setVisibility(running ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onFormSubmitClick() {
        // Only the editable fields are set, and the name is trimmed; for example, "  Math 3 " is
        // sent as "Math 3".
        Group alteredGroup = new Group();
        alteredGroup.setClassName(className.getText().toString().trim());
        // The inversion is applied again here: a checked box sends hasChildren false.
        alteredGroup.setHasChildren(!ageCheckbox.isChecked());
        if (UserUtils.isChatSupported()) {
            alteredGroup.setSubscriberInitiatedChats(allowStartChatCheckbox.isChecked());
        }
        RestDispatcher.getInstance().getGroupsOperations().patchGroup(group.getId(), alteredGroup,
                new RemindRequest.OnResponseSuccessListener<Group>() {
                    @Override
                    public void onResponseSuccess(Group data, Bundle account) {
                        // The activity is finished only when the response is this group and
                        // transactions are safe; the button is re-enabled in either case.
                        if (data.getId().equals(group.getId()) && isTransactionSafe()) {
                            getActivity().finish();
                        }
                        setSubmitButtonEnabled(true);
                    }
                }, OwnedGroupDetailFragment.this);

        GAHelper.sendEventTracking(R.id.ai_save_group);
    }

    @Override
    public void onRightDrawableClick(EnhancedTextView view) {
        // Any open tooltip is dismissed first, so at most one is shown at a time.
        if (popup != null) {
            popup.dismiss();
        }

        switch (view.getId()) {
            case R.id.under_13_checkbox_text:
                // The tooltip is kept within the screen bounds of this fragment's view and
                // anchored to the text's right drawable.
                popup = new TooltipPopup.Builder(getActivity())
                        .setText(R.string.under_13_switch_tooltip_message)
                        .setDirection(TooltipPopup.Direction.TOP)
                        .setWindowBounds(ViewUtils.getScreenBounds(getView()))
                        .build();

                popup.show(view, view.getRightDrawableBounds());
                break;
        }
    }

    @Override
    public void onLeftDrawableClick(EnhancedTextView view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The popup is dismissed here so it does not outlive the view it is anchored to.
        if (popup != null) {
            popup.dismiss();
        }
    }

}
