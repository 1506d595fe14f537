/*
 * Shows a post-sign-up interstitial about the admin console and lets the user move on. On attach
 * it starts loading the organization whose id is stored in the user preferences under the first
 * admin organization key. When that load returns an organization, its name is placed into the
 * subheader text. The button and the shared listener advance the flow, and the loader is
 * unregistered on detach.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.SingleOrganizationLoader;
import com.garvonix.model.Organization;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class AdminConsoleInterstitial extends BasePostSignUpFragment {
  private SingleOrganizationLoader loader;
  private TextView subheader;
  private String schoolName;

  public static AdminConsoleInterstitial newInstance() {
    return new AdminConsoleInterstitial();
  }

  @Override
  public String getScreenName(Map<String, Object> extras) {
    return "admin_console_upsell_interstitial";
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_admin_console_upsel, container, false);
    subheader = (TextView) ViewFinder.byId(view, R.id.admin_console_upsell_subheader);
    ViewFinder.byId(view, R.id.admin_console_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        onGotItClicked();
      }
    });
    return view;
  }

  @Override
  public void setUserVisibleHint(final boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Hides the keyboard each time this page becomes visible to the user, so it does not stay open
    // over this screen.
    if (isVisibleToUser) {
      hideKeyboard();
    }
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    // The organization id comes from user preferences, not from the fragment's arguments.
    final long adminOrgId = SharedPrefUtils.USER_PREFS.getLong("user_first_admin_org_id");
    loader = new SingleOrganizationLoader(adminOrgId, new CallBack<Organization>() {

      @Override
      public void onDataLoaded(@Nullable final Organization data) {
        // A null result leaves the subheader with its text from the layout.
        if (data == null) {
          return;
        }
        schoolName = data.getName();
        updateSubheader();
      }
    });
    loader.start();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // The loader created in onAttach is unregistered here, so its callback is no longer kept
    // registered once the fragment has left its activity.
    loader.unregister();
  }

  private void updateSubheader() {
    // The school name is filled into the subheader's format string.
    subheader.setText(ResUtil.getString(R.string.admin_console_upsell_subheader, schoolName));
  }

  private void onGotItClicked() {
    // The listener comes from BasePostSignUpFragment and may be null, in which case the click does
    // nothing.
    if (listener != null) {
      listener.nextPressed();
    }
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }
}
