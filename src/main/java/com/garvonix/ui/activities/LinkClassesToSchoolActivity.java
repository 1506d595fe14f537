/*
 * Starts with the link-classes-to-school fragment. When that fragment asks for class configuration
 * through FragmentSwapInterface, the activity swaps in the class list fragment.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.ui.fragments.LinkClassesToSchoolFragment;
import com.garvonix.ui.fragments.LinkClassesToSchoolListFragment;

public class LinkClassesToSchoolActivity extends BaseFragmentActivity implements LinkClassesToSchoolFragment.FragmentSwapInterface {

    public static Intent createIntent() {
        return new Intent(TeacherApp.getAppContext(), LinkClassesToSchoolActivity.class);
    }

    @Override
    protected Fragment getInitialFragment() {
        return LinkClassesToSchoolFragment.newInstance();
    }

    @Override
    protected String getInitialFragmentTag() {
        return LinkClassesToSchoolFragment.TAG;
    }

    @Override
    public void onClassConfigurationRequested() {
        // The swap is skipped while the activity is finishing, so no fragment replacement is
        // attempted on a closing activity.
        if (!isFinishing()) {
            replaceMainFragment(new LinkClassesToSchoolListFragment(), LinkClassesToSchoolListFragment.TAG, true);
        }
    }
}
