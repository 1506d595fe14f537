/*
 * Hosts AdminPendingStatusFragment for one organization. The organization id travels in the
 * launching intent and is read back when the base activity asks for its first fragment. The
 * fragment calls back through the Listener to open the contact page.
 */
package com.garvonix.ui.activities;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.core.AppWrapper;
import com.garvonix.core.Crash;
import com.garvonix.models.UserRole;
import com.garvonix.ui.fragments.AdminPendingStatusFragment;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.IntentUtils;

public class AdminPendingStatusActivity extends BaseFragmentActivity implements AdminPendingStatusFragment.Listener {

    public static final String ORGANIZATION_ID = "organization_id";


    @NonNull
    public static Intent makeIntent(@NonNull final Long organizationId) {
        final Intent intent = new Intent(TeacherApp.Companion.getAppContext(), AdminPendingStatusActivity.class);
        intent.putExtra(ORGANIZATION_ID, organizationId);
        return intent;
    }

    @Override
    protected Fragment getInitialFragment() {
        // getLongExtra returns -1 when the extra is absent, so Crash.assertFalse then receives
        // true.
        long organizationId = getIntent().getLongExtra(ORGANIZATION_ID, -1);
        Crash.assertFalse(organizationId == -1, "Invalid organization id provided");
        return AdminPendingStatusFragment.newInstance(organizationId);
    }

    @Override
    protected String getInitialFragmentTag() {
        return "AdminPendingStatusFragment";
    }

    @Override
    public void showContactUsScreen() {
        // Opens the contact web view with the app version, the signed-in user's email and the
        // ADMIN role string.
        IntentUtils.openContactWebView(this,
                AppWrapper.get().getAppVersion(),
                UserWrapper.getInstance().getUserEmail(),
                UserRole.ADMIN.toString());
    }
}
