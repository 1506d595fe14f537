/*
 * Opens the student-count screen for the organization id in the intent. When the plan fragment
 * asks, it replaces the main fragment with a new student-count screen for the chosen organization,
 * but only if the activity is not finishing.
 */
package com.garvonix.ui.activities;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.models.Organization;
import com.garvonix.ui.fragments.HowManyStudentsFragment;
import com.garvonix.ui.fragments.UpgradePlanFragment;

public class RequestQuoteActivity extends BaseFragmentActivity implements UpgradePlanFragment.FragmentSwapInterface {

  private static final String ORG_ID = "filter_org_id";

  public static Intent newIntent(Long orgId) {
    final Intent intent;
    intent = new Intent(TeacherApp.Companion.getAppContext(), RequestQuoteActivity.class);
    intent.putExtra(ORG_ID, orgId);
    return intent;
  }

  @Override public Fragment getInitialFragment() {
    // Gives -1 when no id was stored, including when newIntent got a null id.
    return HowManyStudentsFragment.newInstance(getIntent().getLongExtra(ORG_ID, -1));
  }

  @Override public String getInitialFragmentTag() {
    return null;
  }

  @Override public void goToStudentCount(Organization org) {
    if (!isFinishing()) {
      replaceMainFragment(HowManyStudentsFragment.newInstance(org.getId()), null, true);
    }
  }
}
