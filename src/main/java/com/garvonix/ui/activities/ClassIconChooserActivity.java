/*
 * Hosts the class icon chooser fragment for one group and its current icon, both passed as long
 * intent extras.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.ui.fragments.ClassIconChooserFragment;

public class ClassIconChooserActivity extends BaseFragmentActivity {

  public static final String ACTIVITY_RESULT_AVATAR_INFO = "avatar_info";
  public static final String GROUP_ID = "group_id";
  public static final String ICON_ID = "icon_id";

  private long groupId;
  private long iconId;

  public static Intent createIntent(long groupId, long iconId) {
    Intent intent = new Intent(TeacherApp.Companion.getAppContext(), ClassIconChooserActivity.class);
    intent.putExtra(GROUP_ID, groupId);
    intent.putExtra(ICON_ID, iconId);

    return intent;
  }

  @Override
  protected Fragment getInitialFragment() {
    if (groupId != -1 && iconId != -1) {
      return ClassIconChooserFragment.newInstance(groupId, iconId);
    }
    return null;
  }

  @Override
  protected String getInitialFragmentTag() {
    return ClassIconChooserFragment.TAG;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate so the fields are already set if the base class asks
    // getInitialFragment for its first fragment there.
    groupId = getIntent().getLongExtra(GROUP_ID, -1);
    iconId = getIntent().getLongExtra(ICON_ID, -1);

    super.onCreate(savedInstanceState);

    // If either extra is missing it reads as -1; then no fragment is built and the activity
    // finishes.
    if (groupId == -1 || iconId == -1) {
      finish();
    }
  }
}
