/*
 * Hosts the message settings screen and routes its listener callbacks. The office hours and
 * two-way settings fragments replace the main fragment. Their save and dismiss callbacks pop the
 * back stack to return to the previous screen.
 */
package com.garvonix.ui.activities;

import androidx.fragment.app.Fragment;

import com.garvonix.ui.fragments.MessageSettingsFragment;
import com.garvonix.ui.fragments.OfficeHoursFragment;
import com.garvonix.ui.fragments.TwoWaySettingsFragment;
import com.garvonix.ui.listeners.MessageOptionsListener;

public class ChatSettingsActivity extends BaseFragmentActivity implements MessageOptionsListener {

    @Override
    protected Fragment getInitialFragment() {
        return new MessageSettingsFragment();
    }

    @Override
    protected String getInitialFragmentTag() {
        return "ChatSettingsFragment";
    }

    @Override
    public void onOfficeHoursButtonClicked() {
        // Passes true as replaceMainFragment's last argument, which is what lets
        // onOfficeHoursSaved's popBackStack come back to the settings fragment.
        replaceMainFragment(new OfficeHoursFragment(), OfficeHoursFragment.TAG, true);
    }

    @Override
    public void onOfficeHoursSaved() {
        // Pops the back stack to return to the screen shown before office hours.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onTwoWaySettingsClicked() {
        replaceMainFragment(new TwoWaySettingsFragment(), TwoWaySettingsFragment.TAG, true);
    }

    @Override
    public void onTwoWaySettingsDismissed() {
        getSupportFragmentManager().popBackStack();
    }
}
