package com.garvonix.features.phonedialer;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.models.RelatedUser;
import com.garvonix.ui.activities.BaseFragmentActivity;

/**
 * Hosts the dial pad: the user types a ten-digit number, and the dialer calls the person it
 * belongs to or offers to add them to a class.
 */
public class DialerActivity extends BaseFragmentActivity {

    private static final String EXTRA_FILTER_GROUP_ID = "filter_group_id";
    private static final String EXTRA_USER = "user";

    /**
     * The dialer opened from the home screen; filterGroupId is the class the home screen is
     * filtered to, or null.
     */
    public static Intent newIntent(@Nullable Long filterGroupId) {
        Intent intent = new Intent(TeacherApp.Companion.getAppContext(), DialerActivity.class);
        if (filterGroupId != null) {
            intent.putExtra(EXTRA_FILTER_GROUP_ID, filterGroupId.longValue());
        }
        return intent;
    }

    /**
     * The dialer opened for a person who has no phone number on file: the user enters that
     * person's number, which is then looked up, or added to a class with the person.
     */
    public static Intent getAddPhoneToUserIntent(@NonNull RelatedUser user) {
        Intent intent = new Intent(TeacherApp.Companion.getAppContext(), DialerActivity.class);
        intent.putExtra(EXTRA_USER, user);
        return intent;
    }

    @Override
    protected Fragment getInitialFragment() {
        return DialerFragment.newInstance();
    }

    @Override
    protected String getInitialFragmentTag() {
        return "DialerFragment";
    }
}
