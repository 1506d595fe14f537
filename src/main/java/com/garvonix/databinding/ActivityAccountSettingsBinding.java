/*
 * Gives typed access to the child container and the list of the activity_account_settings layout,
 * rooted at a ConstraintLayout. Both inflate overloads inflate the layout and hand its root to
 * bind, and bind can also be called on a view inflated elsewhere. bind finds both children by ID
 * and throws if either is absent, so a built binding never holds a null view.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ActivityAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout accountSettingsChildContainer;

  @NonNull
  public final RecyclerView accountSettingsList;

  private ActivityAccountSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout accountSettingsChildContainer,
      @NonNull RecyclerView accountSettingsList) {
    this.rootView = rootView;
    this.accountSettingsChildContainer = accountSettingsChildContainer;
    this.accountSettingsList = accountSettingsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach passed as false, inflate returns the layout root that bind expects. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      // The container is looked up before the list, so when both are absent the error names the
      // container.
      id = R.id.accountSettingsChildContainer;
      FrameLayout accountSettingsChildContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsChildContainer == null) {
        break missingId;
      }

      id = R.id.accountSettingsList;
      RecyclerView accountSettingsList = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsList == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws a ClassCastException.
      return new ActivityAccountSettingsBinding((ConstraintLayout) rootView,
          accountSettingsChildContainer, accountSettingsList);
    }
    // id holds the ID that failed, for example R.id.accountSettingsList when only the list is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
