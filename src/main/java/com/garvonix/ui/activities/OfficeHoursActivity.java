/*
 * Wraps the settings office-hours fragment as a standalone screen that returns a result. Only the
 * save callback acts: it finishes with RESULT_OK. NuxActivity starts this screen under its
 * office-hours request code.
 */
package com.garvonix.ui.activities;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.features.settings.OfficeHoursFragment;
import com.garvonix.ui.listeners.MessageOptionsListener;

public class OfficeHoursActivity extends BaseFragmentActivity implements MessageOptionsListener {

    public static Intent newIntent() {
        return new Intent(TeacherApp.getAppContext(), OfficeHoursActivity.class);
    }

    @Override
    protected Fragment getInitialFragment() {
        return new OfficeHoursFragment();
    }

    @Override
    protected String getInitialFragmentTag() {
        return OfficeHoursFragment.TAG;
    }

    @Override
    public void onOfficeHoursButtonClicked() {
    }

    @Override
    public void onOfficeHoursSaved() {
        // Finishes right after saving instead of popping a back stack, so the caller's
        // onActivityResult runs next.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onTwoWaySettingsClicked() {
    }

    @Override
    public void onTwoWaySettingsDismissed() {
    }
}
