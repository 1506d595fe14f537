/*
 * Shows the About settings screen with buttons for the terms of service, the privacy policy, the
 * legal page and a privacy logo. The three buttons are wrapped in a TrackableClickListener that
 * carries a name, and their clicks end up in this fragment's onClick, which maps the view id to a
 * WebViewActivity or LegalActivity launch. The logo's image and the page it opens both come from
 * SettingsPrefs rather than from string resources.
 */
package com.garvonix.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.singletons.SettingsPrefs;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.LegalActivity;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class AboutFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = "AboutFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance across configuration changes instead of creating it again.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		setTitle(ResUtil.getString(R.string.settings_about_title));
		View v = inflater.inflate(R.layout.fragment_about, container, false);

		// Terms of service
		v.findViewById(R.id.terms_of_service_button).setOnClickListener(new TrackableClickListener(this, this, "terms_of_service"));

		// Privacy Policy
		v.findViewById(R.id.privacy_policy_button).setOnClickListener(new TrackableClickListener(this, this, "privacy"));

		// Legal
		v.findViewById(R.id.legal_button).setOnClickListener(new TrackableClickListener(this, this, "legal"));

		// Privacy logo
		SimpleDraweeView privacyLogoView = ViewFinder.byId(v, R.id.privacy_logo_button);
		String privacyImageUrl = SettingsPrefs.getInstance().getString("privacy_image_url");
		privacyLogoView.setImageURI(Uri.parse(privacyImageUrl));
		// The logo uses this fragment as its listener directly, without the tracking wrapper that
		// the three buttons use.
		privacyLogoView.setOnClickListener(this);

		return v;
	}

	@Override
	public String getScreenName(Map<String, Object> transientData) {
		return "terms_and_privacy";
	}

	@Override
	public void onClick(View v) {
		// When isTransactionSafe reports false, the click is dropped and no activity is started.
		if (!isTransactionSafe()) {
			return;
		}

		switch (v.getId()) {
			case R.id.terms_of_service_button:
				startActivity(WebViewActivity.getIntent(ResUtil.getString(R.string.terms_of_service_url), ResUtil.getString(R.string.title_activity_terms_of_service), "terms_of_service"));
				break;
			case R.id.privacy_policy_button:
				startActivity(WebViewActivity.getIntent(ResUtil.getString(R.string.privacy_policy_url), ResUtil.getString(R.string.privacy_policy), "privacy"));
				break;
			case R.id.legal_button:
				Intent intent = new Intent(TeacherApp.getAppContext(), LegalActivity.class);
				startActivity(intent);
				break;
			case R.id.privacy_logo_button:
				// Unlike the privacy policy button, the logo opens the URL saved under
				// "privacy_policy_url" in settings and is tagged "privacy_policy".
				startActivity(WebViewActivity.getIntent(SettingsPrefs.getInstance().getString("privacy_policy_url"), ResUtil.getString(R.string.privacy_policy), "privacy_policy"));
				break;

			// Clicks from any other view id are ignored.
			default:
				break;
		}
	}
}
