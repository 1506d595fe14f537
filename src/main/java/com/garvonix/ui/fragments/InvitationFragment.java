/*
 * Offers three ways to invite people into a group: address-book invite, in-class instructions and
 * sharing a link. Each button launches the matching activity. Every launch carries the group id
 * read from this fragment's arguments. The label on the email option depends on whether the device
 * is in a country where SMS signup applies.
 */
package com.garvonix.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.garvonix.R;
import com.garvonix.ui.activities.AddressBookInviteActivity;
import com.garvonix.ui.activities.InClassInstructionsActivity;
import com.garvonix.ui.activities.InvitationActivity;
import com.garvonix.ui.activities.ShareGroupLinkActivity;
import com.garvonix.utils.DeviceUtils;

/**
 * Fragment offering the ways to invite people to a group.
 */
public class InvitationFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "InvitationFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.activity_invitations, container, false);

        rootView.findViewById(R.id.add_by_email_or_number).setOnClickListener(this);
        rootView.findViewById(R.id.in_class_instructions).setOnClickListener(this);
        rootView.findViewById(R.id.share_a_link).setOnClickListener(this);

        // Set up email/sms signup string.
        int emailSignupStringResId = DeviceUtils.isDeviceInCountryWithSMS()
                ? R.string.by_email_sms : R.string.by_email_no_sms;

        ((TextView) rootView.findViewById(R.id.invite_by_email_text))
                .setText(emailSignupStringResId);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // getActivity returns null once the fragment is detached, so a late click does nothing
        // instead of building an Intent without a context.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }

        Intent intent;
        // A view id that matches none of the three buttons falls through the switch with no
        // effect.
        switch (v.getId()) {
            case R.id.add_by_email_or_number:
                intent = new Intent(activity, AddressBookInviteActivity.class);
                // getArguments is used directly, so the fragment must be created with arguments;
                // if the key is missing, the group id defaults to 0.
                intent.putExtra(InvitationActivity.GROUP_ID,
                        getArguments().getLong(InvitationActivity.GROUP_ID, 0));
                startActivity(intent);
                break;
            case R.id.in_class_instructions:
                intent = new Intent(activity, InClassInstructionsActivity.class);
                intent.putExtra(InvitationActivity.GROUP_ID,
                        getArguments().getLong(InvitationActivity.GROUP_ID, 0));
                startActivity(intent);
                break;
            case R.id.share_a_link:
                intent = new Intent(activity, ShareGroupLinkActivity.class);
                intent.putExtra(InvitationActivity.GROUP_ID,
                        getArguments().getLong(InvitationActivity.GROUP_ID, 0));
                startActivity(intent);
                break;
        }
    }
}
