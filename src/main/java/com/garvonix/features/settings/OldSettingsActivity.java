/*
 * Chooses the starting fragment from the open_notifications intent extra, defaulting to false:
 * notification settings when true, otherwise the settings list.
 */
package com.garvonix.features.settings;

import androidx.fragment.app.Fragment;

import com.garvonix.ui.activities.BaseFragmentActivity;

@Deprecated
public class OldSettingsActivity extends BaseFragmentActivity {
	@Override
	protected Fragment getInitialFragment() {
		return getIntent().getBooleanExtra("open_notifications", false) ? new NotificationFragment() : new SettingsDetailFragment();
	}

	@Override
	protected String getInitialFragmentTag() {
		// Reads the same extra as getInitialFragment, so the tag always matches the fragment
		// chosen there.
		return getIntent().getBooleanExtra("open_notifications", false) ? "NotificationSettingFragment" : SettingsDetailFragment.TAG;
	}
}
