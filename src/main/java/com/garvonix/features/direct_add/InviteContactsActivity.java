/*
 * Builds launch intents carrying a group id and onboarding flag, then hosts one
 * InviteContactsFragment built from those extras under its tag.
 */
package com.garvonix.features.direct_add;

import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.ui.activities.BaseFragmentActivity;

public class InviteContactsActivity extends BaseFragmentActivity {

    private static final String GROUP_ID = "group_id";
    private static final String IS_FROM_ONBOARDING = "is_from_onboarding";

    /**
     * Both public factories go through here so the extra keys are written in one place.
     */
    private static Intent getIntent(long groupId, boolean isFromOnboarding) {
        Intent intent = new Intent(TeacherApp.getAppContext(), InviteContactsActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(IS_FROM_ONBOARDING, isFromOnboarding);

        return intent;
    }

    public static Intent getIntentFromOnboarding(long groupId) {
        return getIntent(groupId, true);
    }

    public static Intent getIntent(long groupId) {
        return getIntent(groupId, false);
    }

    @Override
    protected Fragment getInitialFragment() {
        // This reads the Activity's own launch intent; absent extras default to group id 0 and
        // flag false.
        long groupId = getIntent().getLongExtra(GROUP_ID, 0);
        boolean isFromOnboarding = getIntent().getBooleanExtra(IS_FROM_ONBOARDING, false);

        return InviteContactsFragment.newInstance(groupId, isFromOnboarding);
    }

    @Override
    protected String getInitialFragmentTag() {
        return InviteContactsFragment.TAG;
    }
}
