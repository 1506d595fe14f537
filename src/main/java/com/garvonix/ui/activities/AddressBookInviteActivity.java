/*
 * Hosts the address-book invite fragment for one class. The whole launch Intent's extras are
 * handed to the fragment as its arguments. The title depends on whether the device is in a country
 * with SMS.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.ui.fragments.AddressBookInviteFragment;
import com.garvonix.utils.DeviceUtils;

public class AddressBookInviteActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getInitialFragment() {
        Fragment frag = new AddressBookInviteFragment();
        // The fragment gets a fresh empty Bundle when the Intent has no extras, so its arguments
        // are never null.
        Bundle bundle = (getIntent().getExtras() == null) ? new Bundle() : getIntent().getExtras();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected String getInitialFragmentTag() {
        return AddressBookInviteFragment.TAG;
    }

    public static Intent makeIntent(long groupId) {
        Intent intent = new Intent(TeacherApp.getAppContext(), AddressBookInviteActivity.class);
        // The "group_id" extra reaches the fragment through the extras copied in
        // getInitialFragment.
        intent.putExtra("group_id", groupId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SMS check picks between the two title strings.
        setTitle(DeviceUtils.isDeviceInCountryWithSMS() ? R.string.activity_address_book_invite_label_sms : R.string.activity_address_book_invite_label_no_sms);
    }
}
