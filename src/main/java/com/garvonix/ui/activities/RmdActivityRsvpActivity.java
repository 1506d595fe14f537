package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.model.RmdActivity;
import com.garvonix.ui.fragments.RmdActivityRsvpFragment;
import com.garvonix.utils.Crash;

/**
 * Hosts the RSVP screen of an RMD Activity.
 */
public class RmdActivityRsvpActivity extends BaseFragmentActivity {

    /**
     * Key for the activity uuid. It is read back only in getInitialFragment.
     */
    private static final String RMD_ACTIVITY_UUID = "filter_group_id";
    private static final String RMD_ACTIVITY_ATTENDANCE = "rmd_activity_attendance";

    /**
     * Create an Intent for Launching this Class
     * @param rmdActivity the activity whose uuid is passed on
     * @param attendance the attendance filter passed on to the fragment
     */
    public static Intent newIntent(RmdActivity rmdActivity, String attendance) {
        Intent i = new Intent(TeacherApp.getAppContext(), RmdActivityRsvpActivity.class);
        // rmdActivity must not be null, since its uuid is read here. A null attendance is stored
        // as is.
        i.putExtra(RMD_ACTIVITY_UUID, rmdActivity.getUuid());
        i.putExtra(RMD_ACTIVITY_ATTENDANCE, attendance);

        return i;
    }

    @Override
    protected String getInitialFragmentTag() {
        return null;
    }

    @Override
    protected Fragment getInitialFragment() {
        RmdActivityRsvpFragment rmdActivityRsvpFragment = null;
        Bundle extras = getIntent().getExtras();
        // Without extras the assertion is reported, and null is returned if that call returns.
        if (extras == null) {
            Crash.assertNotNull(extras, "intent extras may not be null for this fragment");
        } else {
            // Either value is null when its extra was not put on the intent.
            String rmdActivityUuid = extras.getString(RMD_ACTIVITY_UUID);
            String rmdActivityAttendance = extras.getString(RMD_ACTIVITY_ATTENDANCE);
            rmdActivityRsvpFragment = RmdActivityRsvpFragment.newInstance(rmdActivityUuid, rmdActivityAttendance);
        }
        return rmdActivityRsvpFragment;
    }
}
