/*
 * Opens either the general settings or the notification settings fragment, chosen by a boolean
 * extra. It also handles the result of permission request code 2. When all those permissions are
 * granted and the user has a primary organization, it loads the organization's staff class and
 * opens the address-book invite screen for it.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.loaders.DataLoaded;
import com.garvonix.loaders.LoaderFactory;
import com.garvonix.model.Group;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.fragments.NotificationFragment;
import com.garvonix.ui.fragments.SettingsFragment;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.UserUtils;

public class SettingsActivity extends BaseFragmentActivity {

    private static final String OPEN_NOTIFICATIONS = "open_notifications";

    /**
     * An intent to open the activity and display the settings fragment.
     *
     * @return The Intent.
     */
    public static Intent createIntent() {
        return createIntent(false);
    }

    /**
     * An intent to open the activity and optionally display the notifications settings fragment.
     *
     * @param openNotifications If true, display the notifications settings fragment instead of standard settings.
     * @return The Intent.
     */
    public static Intent createIntent(boolean openNotifications) {
        Intent intent = new Intent(TeacherApp.getAppContext(), SettingsActivity.class);
        intent.putExtra(OPEN_NOTIFICATIONS, openNotifications);
        return intent;
    }

    @Override
    protected Fragment getInitialFragment() {
        // A missing extra means false, so general settings open.
        if (getIntent().getBooleanExtra(OPEN_NOTIFICATIONS, false)) {
            return new NotificationFragment();
        } else {
            return new SettingsFragment();
        }
    }

    @Override
    protected String getInitialFragmentTag() {
        // Both fragments share this tag.
        return "SettingsFragment";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Long userOrg = UserUtils.getPrimaryOrganizationId();
        // Only positive organization ids go on; with null or 0 the permission result is dropped.
        if (userOrg != null && userOrg > 0) {
            switch (requestCode) {
                // Only request code 2 is handled; any other code falls through and does nothing.
                case 2:
                    // Permission result events are fired before the grant check, so denials are
                    // tracked too.
                    RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
                    if (!isFinishing() && PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                        LoaderFactory.getInstance().staffClassFor(userOrg, new DataLoaded<Group>() {
                            @Override
                            public void onDataLoaded(Group group) {
                                // Checked again in the callback because the activity may have
                                // started finishing while the staff class was loading.
                                if (!isFinishing()) {
                                    startActivity(AddressBookInviteActivity.makeIntent(group.getId()));
                                }
                            }
                        }).runOneTimeOnly();
                    }
                    break;
            }
        }
    }
}
