/*
 * Hosts the messaging settings screens. It starts on the message settings fragment and, as that
 * fragment's listener, swaps in the office hours or two-way settings fragment on request. Each one
 * is added to the back stack, so the matching saved or dismissed callback can pop back to the
 * settings list.
 */
package com.garvonix.features.settings;

import androidx.fragment.app.Fragment;

import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.ui.listeners.MessageOptionsListener;

public class ChatSettingsActivity extends BaseFragmentActivity implements MessageOptionsListener {

    @Override
    public Fragment getInitialFragment() {
        return new MessageSettingsFragment();
    }

    @Override
    public void onOfficeHoursButtonClicked() {
        replaceMainFragment(new OfficeHoursFragment(), OfficeHoursFragment.TAG, true);
    }

    @Override
    public void onOfficeHoursSaved() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public String getInitialFragmentTag() {
        return MessageSettingsFragment.TAG;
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
