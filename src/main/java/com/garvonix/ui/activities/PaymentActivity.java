/*
 * Opens the payment overview for one activity record, passing only its UUID through the launching
 * intent.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.model.RmdActivity;
import com.garvonix.ui.fragments.PaymentOverviewFragment;
import com.garvonix.utils.Crash;

public class PaymentActivity extends BaseFragmentActivity {
    /**
     * This is the private key under which the UUID travels in the intent; being private, it is
     * written and read only within this class.
     */
    private final static String RMD_ACTIVITY_UUID = "filter_group_id";

    public static Intent newIntent(final RmdActivity rmdActivity) {
        final Intent intent =
                new Intent(TeacherApp.getAppContext(), PaymentActivity.class);
        intent.putExtra(RMD_ACTIVITY_UUID, rmdActivity.getUuid());
        return intent;
    }

    @Override
    protected String getInitialFragmentTag() {
        return null;
    }

    @Override
    protected Fragment getInitialFragment() {
        Fragment fragment = null;
        final Bundle extras = getIntent().getExtras();
        // With no extras at all, Crash.assertNotNull is called on null and no fragment is
        // returned. Otherwise the UUID is passed on, and it is null if the key is missing.
        if (extras == null) {
            Crash.assertNotNull(null, "intent extras may not be null for this fragment");
        } else {
            final String activityUuid = extras.getString(RMD_ACTIVITY_UUID);
            fragment = PaymentOverviewFragment.newInstance(activityUuid);
        }
        return fragment;
    }

}
