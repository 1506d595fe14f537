/*
 * Shows the email-instructions fragment for the intent's group id and, alongside it, loads that
 * group so the share menu item can pass it to the invite flow. Until that load succeeds, the share
 * item does nothing and returns false.
 */
package com.garvonix.ui.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.models.Group;
import com.garvonix.network.OnResponseListeners;
import com.garvonix.repos.GroupRepoImpl;
import com.garvonix.ui.fragments.ViewEmailInstructionsFragment;
import com.garvonix.utils.IntentUtils;

/**
 * Shows the email instructions for a class and lets the user share the class.
 */
public class InClassInstructionsEmailActivity extends BaseFragmentActivity {
  /**
   * Null until the group load succeeds; it is only set if the activity is still alive at that
   * point.
   */
  private Group selectedGroup;

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.activity_in_class_instructions, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.share_class_menu_item) {
      if (selectedGroup != null) {
        IntentUtils.inviteSubscribers(this, selectedGroup);
        return true;
      }
      return false;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected Fragment getInitialFragment() {
    // A missing "group_id" extra gives 0, and both the fragment and the group lookup receive that
    // 0.
    return ViewEmailInstructionsFragment.newInstance(getIntent().getLongExtra("group_id", 0));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    new GroupRepoImpl().
            getGroupById(getIntent().getLongExtra("group_id", 0), new OnResponseListeners.OnResponseSuccessListener<Group>() {
              @Override
              @TargetApi(17)
              public void onResponseSuccess(Group response) {
                // isDestroyed exists only from API 17, so the version check guards the call and
                // @TargetApi silences lint; a response that arrives after finish or destroy is
                // dropped.
                if (!isFinishing() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
                  selectedGroup = response;
                }
              }
            });
  }

  @Override
  protected String getInitialFragmentTag() {
    return "ViewEmailInstructionsFragment";
  }
}
