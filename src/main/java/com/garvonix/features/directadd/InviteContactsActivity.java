/*
 * Hosts InviteContactsFragment for the class id carried in the intent. getIntent builds that
 * intent on the application context.
 */
package com.garvonix.features.directadd;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.ui.activities.BaseFragmentActivity;

/**
 * Invites people from the device's contacts to a class.
 */
public class InviteContactsActivity extends BaseFragmentActivity {

    private static final String GROUP_ID = "group_id";

    public static Intent getIntent(long groupId) {
        return new Intent(TeacherApp.getAppContext(), InviteContactsActivity.class).putExtra(GROUP_ID, groupId);
    }

    @Override
    protected Fragment getInitialFragment() {
        // If the intent has no class id, the fragment gets -1.
        return InviteContactsFragment.newInstance(getIntent().getLongExtra(GROUP_ID, -1));
    }

    @Override
    protected String getInitialFragmentTag() {
        return InviteContactsFragment.TAG;
    }
}
