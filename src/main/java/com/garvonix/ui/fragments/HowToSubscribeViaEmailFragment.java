/*
 * Shows instructions for subscribing to one group by email. newInstance stores the group id in the
 * arguments, and onCreateView loads that group to fill in its subscribe email address. The SMS
 * button is shown only in countries with SMS support, and its clicks pass the same group id to the
 * host activity through OnButtonClicked.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.loaders.SingleGroupLoader;
import com.garvonix.model.Group;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.utils.Crash;
import com.garvonix.utils.DeviceUtils;

import java.util.Map;

public class HowToSubscribeViaEmailFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "RetroInviteSMSFragment";
    /**
     * Argument key holding the group id, written by newInstance and read in onCreateView and
     * onClick.
     */
    public static final String GROUP_ID = "group_id";

    private OnButtonClicked listener;

    @Override
    public String getScreenName(Map<String, Object> linksInfo) {
        return "how_to_subscribe_via_email";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that lacks OnButtonClicked is logged and listener stays null, which onClick
            // checks.
            listener = (OnButtonClicked) activity;
        } catch (ClassCastException cce) {
            Crash.logException(cce);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so clicks after detaching never reach the old host.
        listener = null;
    }

    public static HowToSubscribeViaEmailFragment newInstance(Long groupId){
        HowToSubscribeViaEmailFragment fragment = new HowToSubscribeViaEmailFragment();
        final Bundle bundle = new Bundle();
        // The Long is unboxed here, so a null groupId throws.
        bundle.putLong(GROUP_ID, groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_how_to_subscribe_via_email, container, false);

        final TextView previewEmailAddress = ViewFinder.byId(view, R.id.email_invite_preview_email_address);

        // The override receives the loaded group, possibly null, and sets the preview text only
        // for a found group while the fragment can still safely update its views.
        SingleGroupLoader loader = new SingleGroupLoader(getArguments().getLong(GROUP_ID), TeacherApp.getInstance().getContentResolver()) {
            @Override
            protected void onPostExecute(@Nullable Group group) {
                if (group != null && isTransactionSafe()) {
                    previewEmailAddress.setText(group.getSubscribeInfo().getEmail().getPretty());
                }
            }
        };
        loader.execute();


        // Outside SMS countries the button is removed from the layout instead of being given a
        // listener.
        if (DeviceUtils.isDeviceInCountryWithSMS()) {
            view.findViewById(R.id.how_to_join_via_sms_button)
                    .setOnClickListener(new TrackableClickListener(this, this, "sms_instructions"));
        } else {
            view.findViewById(R.id.how_to_join_via_sms_button)
                    .setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.how_to_join_via_sms_button:
                // Both the host listener and the arguments must exist before the SMS instructions
                // are requested.
                if (listener != null && getArguments() != null) {
                    listener.showHowToJoinViaSMS(getArguments().getLong(GROUP_ID));
                }
                break;
        }
    }

    public interface OnButtonClicked {
        void showHowToJoinViaSMS(long groupId);
    }
}
