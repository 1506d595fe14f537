/*
 * Shows the help screen with an FAQ link, a contact entry and the app version. Both links are
 * wrapped in TrackableClickListener with this fragment as the delegate, and onClick then
 * dispatches by view id. setRetainInstance keeps the instance across configuration changes.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.arch.BaseActivity;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class HelpFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "HelpFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public String getScreenName(Map<String, Object> params) {
        return "help";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setTitle(ResUtil.getString(R.string.settings_help_title));

        View view = inflater.inflate(R.layout.fragment_help, container, false /* attachToRoot */);
        view.findViewById(R.id.settings_view_faq).setOnClickListener(new TrackableClickListener(this, this, "faq"));

        TextView contactUs = (TextView) ViewFinder.byId(view, R.id.settings_contact_us);

        // Style everything from the first line break to the end of the text
        String englishString = contactUs.getText().toString();
        SpannableString spannedResult = new SpannableString(englishString);
        // The contact text must contain a line break; the span runs from the first one to the end,
        // so for "Contact\nEnglish" it covers indexes 7 to 15.
        spannedResult.setSpan(new TextAppearanceSpan(getActivity(), R.style.ContactUpEnglish), englishString.indexOf("\n"), englishString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        contactUs.setText(spannedResult);

        contactUs.setOnClickListener(new TrackableClickListener(this, this, "contact"));

        TextView version = (TextView) ViewFinder.byId(view, R.id.account_app_version);
        // The version resource is a format string filled with the version name and then the
        // version code.
        version.setText(String.format(ResUtil.getString(R.string.account_app_version), TeacherApp.getAppVersion(), TeacherApp.getAppVersionCode()));

        return view;
    }

    @Override
    public void onClick(View v) {
        Context context = getActivity();
        // getActivity is null once the fragment is detached, and then clicks are ignored.
        if (context != null) {
            switch (v.getId()) {
                case R.id.settings_view_faq:
                    openFaq();
                    break;
                case R.id.settings_contact_us:
                    // Assumes the host is a BaseActivity, which provides openContactWebView.
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    if (baseActivity != null) {
                        baseActivity.openContactWebView();
                    }
                    break;
            }
        }
    }

    private void openFaq() {
        if (isTransactionSafe()) {
            startActivity(WebViewActivity.getIntent(ResUtil.getString(R.string.zendesk_hc), ResUtil.getString(R.string.faq), "faq"));
        }
    }
}
