/*
 * Shows a bottom sheet offering two ways to add people to a class: typing a phone number or email,
 * or picking from device contacts. Either choice opens the matching activity with the group id and
 * onboarding flag, then dismisses the sheet. The contacts path first checks the contacts
 * permission; if it is missing, it only requests it through whichever of the activity or fragment
 * built the dialog. Button taps are wrapped for tracking under this dialog's screen name.
 */
package com.garvonix.features.direct_add;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.Trackable;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class DirectAddBottomSheetDialog extends BottomSheetDialog implements Trackable {

    private long groupId;
    private boolean isFromOnboarding;
    /**
     * Exactly one of activity and fragment is set, depending on the constructor, and it is used
     * only to request the contacts permission.
     */
    private Activity activity;
    private Fragment fragment;

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "direct_add_bottom_sheet_dialog";
    }

    public DirectAddBottomSheetDialog(@NonNull Activity activity, long groupId, String className, boolean isFromOnboarding) {
        super(activity);
        this.activity = activity;
        this.isFromOnboarding = isFromOnboarding;
        setupView(groupId, className);
    }

    public DirectAddBottomSheetDialog(@NonNull Fragment fragment, long groupId, String className, boolean isFromOnboarding) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.isFromOnboarding = isFromOnboarding;
        setupView(groupId, className);
    }

    private void setupView(long groupId, String className) {

        this.groupId = groupId;

        // Inflated with a null parent because setContentView below attaches the view to the
        // dialog.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_direct_add_chooser, null);

        EnhancedTextView addPeopleToClassText = ViewFinder.byId(view, R.id.add_people_to_class_text);
        addPeopleToClassText.setText(String.format(getContext().getString(R.string.add_people_to_class), className));

        View enterPhoneOrEmailButton = ViewFinder.byId(view, R.id.enter_phone_or_email);
        // Each button's click is wrapped with this dialog as the Trackable and its own event name.
        enterPhoneOrEmailButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddPeopleByPhoneOrEmail();
            }
        }, this, "add_people_enter_phone_or_email"));

        View pickFromContactsButton = ViewFinder.byId(view, R.id.pick_from_contacts);
        pickFromContactsButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInviteFromContacts();
            }
        }, this, "add_people_pick_from_contacts"));

        setContentView(view);
    }

    private void showAddPeopleByPhoneOrEmail() {
        Intent intent;
        if (isFromOnboarding) {
            intent = AddPeopleByPhoneOrEmailActivity.getIntentFromOnboarding(groupId);
        } else {
            intent = AddPeopleByPhoneOrEmailActivity.getIntent(groupId);
        }
        // Started from the dialog's context, which comes from the activity passed in or from the
        // fragment's activity.
        getContext().startActivity(intent);
        dismiss();
    }

    public void showInviteFromContacts() {
        // The NoSystemAsk check tests the permission without prompting. When the permission is
        // missing, the request goes through the activity or fragment and this call neither
        // navigates nor dismisses, so the sheet stays open and the public method can run again
        // once access is granted.
        if(!PermissionManager.getInstance().isPermissionEnabledNoSystemAsk(getContext(), PermissionManager.PermissionReq.CONTACTS)) {
            if(activity != null) {
                PermissionManager.getInstance().isPermissionEnabled(activity, PermissionManager.PermissionReq.CONTACTS);
            } else if(fragment != null) {
                PermissionManager.getInstance().isPermissionEnabled(fragment, PermissionManager.PermissionReq.CONTACTS);
            }
        } else {
            Intent intent;
            if (isFromOnboarding) {
                intent = InviteContactsActivity.getIntentFromOnboarding(groupId);
            } else {
                intent = InviteContactsActivity.getIntent(groupId);
            }
            getContext().startActivity(intent);
            dismiss();
        }
    }
}
