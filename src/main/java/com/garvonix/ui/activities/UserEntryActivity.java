/*
 * Runs without sign-in and accepts only the sign-in user type. That type shows a sign-in fragment
 * that gets every intent extra, including any merge token. Any other type logs an exception and
 * finishes the activity. Activity results go to that fragment, found by its tag, and back
 * navigation also clears the tracked user role.
 */
package com.garvonix.ui.activities;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.core.RmdLog;
import com.garvonix.eventtracking.EventsWrapper;
import com.garvonix.features.signin.SignInFragment;

public class UserEntryActivity extends BaseFragmentActivity {

  public static final int USER_SIGN_IN = 1;
  public static final String USER_TYPE = "user_type";
  public static final String MERGE_TOKEN = "merge_token";

  /**
   * Gets the intent for merging an account
   *
   * @param mergeToken The merge token
   * @return The merge intent
   */
  public static Intent getAccountMergeIntent(String mergeToken) {
    Intent i = new Intent(TeacherApp.Companion.getAppContext(), UserEntryActivity.class);
    i.putExtra(USER_TYPE, USER_SIGN_IN);
    i.putExtra(MERGE_TOKEN, mergeToken);

    return i;
  }

  @Override
  public boolean requiresAuth() {
    return false;
  }

  @Override
  public Fragment getInitialFragment() {
    // The default 0 never equals USER_SIGN_IN (1), so an intent without the extra takes the error
    // path.
    final int userType = getIntent().getIntExtra(USER_TYPE, 0);

    final Fragment result;

    switch (userType) {
      case USER_SIGN_IN:
        result = SignInFragment.newInstance(getIntent().getExtras());
        break;

      default:
        RmdLog.logException(new RuntimeException("Unknown type of user : " + userType));
        result = null;
        finish();
    }
    return result;
  }

  @Override public String getInitialFragmentTag() {
    final int userType = getIntent().getIntExtra(USER_TYPE, 0);

    // Repeats the type check, so an unknown type is logged and the activity finished here as well.
    if (userType != USER_SIGN_IN) {
      RmdLog.logException(new RuntimeException("Unknown type of user"));
      finish();
      return null;
    }

    return "SignInFragment";
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Uses the same tag that getInitialFragmentTag returns for the sign-in type.
    final Fragment signInFragment = getSupportFragmentManager().findFragmentByTag("SignInFragment");

    if (signInFragment != null) {
      signInFragment.onActivityResult(requestCode, resultCode, data);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void trackBackNav(String viaString) {
    super.trackBackNav(viaString);
    // Runs after the base tracking and resets the role to an empty string.
    EventsWrapper.getInstance().setUserRoleString("");
  }
}
