/*
 * Builds the help screen. Each tappable row is wrapped in a click tracker that records an event
 * name and then forwards to this fragment's onClick, which dispatches on the view id. The rows
 * open the FAQ web page, open the contact page with the user's app version, email and role,
 * register the device again for push messages, or show a stored notification log in a dialog. The
 * two notification rows appear only when the reset push notifications feature is enabled. The
 * footer shows the app version, the build code and the device name.
 */
package com.garvonix.features.settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.arch.BaseActivity;
import com.garvonix.core.AppPreferences;
import com.garvonix.core.AppWrapper;
import com.garvonix.network.V2;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.ui.fragments.BaseFragment;
import com.garvonix.users.FeatureUtils;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.Feature;
import com.garvonix.utils.IntentUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class HelpFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "HelpFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setTitle(ResourcesWrapper.get().getString(R.string.settings_help_title));
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        view.findViewById(R.id.settings_view_faq).setOnClickListener(new TrackableClickListener(this, this, "faq"));

        TextView contactUs = ViewFinder.byId(view, R.id.settings_contact_us);
        String s = contactUs.getText().toString();
        SpannableString ss = new SpannableString(s);
        // Styles everything from the first line break to the end of the label, so only the text
        // after the first line gets the ContactUpEnglish appearance; e.g. for "Contact us\nWrite
        // to us" the span starts at index 10.
        ss.setSpan(new TextAppearanceSpan(getActivity(), R.style.ContactUpEnglish),
                s.indexOf("\n"), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contactUs.setText(ss);
        contactUs.setOnClickListener(new TrackableClickListener(this, this, "contact"));

        TextView resetNotifications = ViewFinder.byId(view, R.id.settings_reset_push_notifications);
        resetNotifications.setOnClickListener(
                new TrackableClickListener(this, this, "settings_reset_push_notifications"));
        // Visibility is decided once, when the view is built, so a change to the flag shows only
        // the next time the view is created.
        resetNotifications.setVisibility(
                FeatureUtils.isEnabled(Feature.ResetPushNotifications.INSTANCE)
                    ? View.VISIBLE
                    : View.GONE
        );

        TextView showNotificationsLog = ViewFinder.byId(view, R.id.settings_show_notifications_log);
        showNotificationsLog.setOnClickListener(
                new TrackableClickListener(this, this, "settings_show_notifications_log"));
        // Uses the same feature flag as the reset row, so the two rows always appear or hide
        // together.
        showNotificationsLog.setVisibility(
                FeatureUtils.isEnabled(Feature.ResetPushNotifications.INSTANCE)
                    ? View.VISIBLE
                    : View.GONE
        );

        TextView version = ViewFinder.byId(view, R.id.account_app_version);
        // The version string resource is a format that takes the version name and then the version
        // code; the device name goes on a second line.
        version.setText(
                String.format(
                        ResourcesWrapper.get().getString(R.string.account_app_version),
                        AppWrapper.get().getAppVersion(),
                        TeacherApp.Companion.getAppVersionCode()
                )
                + "\n"
                + DeviceUtils.get().getDeviceName()
        );
        return view;
    }

    private void openFaq() {
        // Skips the launch when the fragment is not in a state where starting an activity is
        // allowed, so a late tap does nothing.
        if (isTransactionSafe()) {
            startActivity(
                    WebViewActivity.getIntent(
                            ResourcesWrapper.get().getString(R.string.zendesk_hc),
                            ResourcesWrapper.get().getString(R.string.faq),
                            "faq"
                    )
            );
        }
    }

    @Override
    public void onClick(View v) {
        // Taps after the fragment is detached are ignored, since the branches below need the
        // activity or its context.
        if (getActivity() == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.settings_view_faq:
                openFaq();
                break;
            case R.id.settings_contact_us:
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    IntentUtils.openContactWebView(
                            activity,
                            AppWrapper.get().getAppVersion(),
                            UserWrapper.getInstance().getUserEmail(),
                            UserWrapper.getInstance().getUserRole().toString()
                    );
                }
                break;
            case R.id.settings_reset_push_notifications:
                V2.getInstance().devices()
                        .registerForGCM(false);

                // The success toast follows the registration call directly; nothing here checks a
                // result from that call.
                Toast.makeText(
                        getContext(),
                        R.string.reset_push_notifications_success,
                        Toast.LENGTH_LONG
                ).show();
                break;
            case R.id.settings_show_notifications_log:
                AlertDialog.Builder notificationLogDialog = new AlertDialog.Builder(getActivity());
                // The stored log separates entries with "[*]". These become HTML line breaks, so
                // each entry shows on its own line in the dialog.
                notificationLogDialog.setMessage(Html.fromHtml(
                        AppPreferences.PreferenceTypes.Default.sharedPref()
                                .getString("notifications_log")
                                .replace("[*]", "<br/>")
                ));
                notificationLogDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public String getScreenName(Map<String, Object> referrer) {
        // Returns the fixed screen name whatever the referrer holds.
        return "help";
    }
}
