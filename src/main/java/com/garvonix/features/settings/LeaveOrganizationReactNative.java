/*
 * Opens the LeaveOrganization React Native app for one organization on a white background. It
 * passes the organization id and the current user id as string props and starts the app for a
 * result under the caller's request code.
 */
package com.garvonix.features.settings;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.model.Organization;
import com.garvonix.react.ReactNativeActivity;
import com.garvonix.ui.fragments.BaseFragment;
import com.garvonix.utils.UserUtils;

public class LeaveOrganizationReactNative {
  private static final String APP_NAME = "LeaveOrganization";

  private static final String JS_ORG_ID = "orgId";
  private static final String JS_USER_ID = "userId";

  public static void startForResult(@NonNull BaseFragment from, Organization organization, int requestCode) {
    Intent intent = ReactNativeActivity.getIntent(APP_NAME, getProps(organization), R.color.white);
    from.startActivityForResult(intent, requestCode);
    // Zero for both animation resources turns off the enter and exit transition.
    from.getActivity().overridePendingTransition(0, 0);
  }

  @NonNull
  private static Bundle getProps(Organization organization) {
    Bundle bundle = new Bundle();
    bundle.putString(JS_ORG_ID, String.valueOf(organization.getId()));
    bundle.putString(JS_USER_ID, UserUtils.getUserIdAsString());
    return bundle;
  }
}
