/*
 * Builds launch intents that carry a group id and an onboarding flag, then reads them back on
 * creation to host one AddPeopleByPhoneOrEmailFragment under its tag.
 */
package com.garvonix.features.direct_add;

import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.ui.activities.BaseFragmentActivity;

public class AddPeopleByPhoneOrEmailActivity extends BaseFragmentActivity {

    private static final String GROUP_ID = "group_id";
    private static final String IS_FROM_ONBOARDING = "is_from_onboarding";

    /**
     * Both public factories go through here, so the extra keys are written in one place; the
     * onboarding factory passes true, the plain one false.
     */
    private static Intent getIntent(long groupId, boolean isFromOnboarding) {
        Intent intent = new Intent(TeacherApp.getAppContext(), AddPeopleByPhoneOrEmailActivity.class);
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
        // This no-argument getIntent() is the Activity's own launch intent, not the static
        // factory; a missing group id falls back to 0 and a missing flag to false.
        long groupId = getIntent().getLongExtra(GROUP_ID, 0);
        boolean isFromOnboarding = getIntent().getBooleanExtra(IS_FROM_ONBOARDING, false);

        return AddPeopleByPhoneOrEmailFragment.newInstance(groupId, isFromOnboarding);
    }

    @Override
    protected String getInitialFragmentTag() {
        return AddPeopleByPhoneOrEmailFragment.TAG;
    }
}
