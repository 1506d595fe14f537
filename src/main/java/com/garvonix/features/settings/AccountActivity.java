/*
 * Builds the intents that open account settings and picks the first fragment shown. newIntent
 * sends the caller either to this activity or to OldSettingsActivity, and both carry the same
 * boolean extra. When this activity starts, getInitialFragment and getInitialFragmentTag each read
 * that extra, which defaults to false. When it is true they choose the notification fragment and
 * its tag; otherwise they choose the account fragment.
 */
package com.garvonix.features.settings;

import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.model.Feature;
import com.garvonix.ui.activities.BaseFragmentActivity;

public class AccountActivity extends BaseFragmentActivity {

    /**
     * Extra key that both target activities receive. It is package-private, so classes in this
     * package can read the same key.
     */
    static final String OPEN_NOTIFICATIONS = "open_notifications";

    /**
     * @return newIntent(false)
     */
    public static Intent newIntent() {
        return newIntent(false);
    }

    // Picks the old or the new settings screen depending on the feature flag.
    public static Intent newIntent(boolean openNotifications) {
        Intent intent;
        if (!Feature.ANDROID_NEW_PROFILE.isEnabled()) {
            intent = new Intent(TeacherApp.getAppContext(), OldSettingsActivity.class);
            intent.putExtra(OPEN_NOTIFICATIONS, openNotifications);
        } else {
            intent = new Intent(TeacherApp.getAppContext(), AccountActivity.class);
            intent.putExtra(OPEN_NOTIFICATIONS, openNotifications);
        }
        return intent;
    }

    @Override
    protected Fragment getInitialFragment() {
        return getIntent().getBooleanExtra(OPEN_NOTIFICATIONS, false)
                ? new NotificationFragment()
                : new AccountFragment();
    }

    @Override
    protected String getInitialFragmentTag() {
        // Tests the same extra with the same default as getInitialFragment, so the chosen tag
        // always belongs to the chosen fragment.
        return getIntent().getBooleanExtra(OPEN_NOTIFICATIONS, false)
                ? "NotificationSettingFragment"
                : AccountFragment.TAG;
    }
}
