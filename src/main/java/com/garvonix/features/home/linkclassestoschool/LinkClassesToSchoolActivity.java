/*
 * Hosts the link-classes flow. It opens on the dialog fragment and, when that fragment asks for
 * class configuration, replaces it with the per-class list fragment.
 */
package com.garvonix.features.home.linkclassestoschool;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.ui.activities.BaseFragmentActivity;

public class LinkClassesToSchoolActivity extends BaseFragmentActivity implements LinkClassesToSchoolFragment.FragmentSwapInterface {

    public static Intent createIntent() {
        return new Intent(TeacherApp.Companion.getAppContext(), LinkClassesToSchoolActivity.class);
    }

    @Override public Fragment getInitialFragment() {
        return LinkClassesToSchoolFragment.newInstance();
    }

    @Override public String getInitialFragmentTag() {
        return LinkClassesToSchoolFragment.TAG;
    }

    @Override public void onClassConfigurationRequested() {
        // The swap is skipped once the activity is finishing, so no fragment is replaced while the
        // screen is going away.
        if (!this.isFinishing()) {
            replaceMainFragment(new LinkClassesToSchoolListFragment(), LinkClassesToSchoolListFragment.TAG, true);
        }
    }
}
