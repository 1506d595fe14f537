/*
 * Holds the root RelativeLayout of fragment_admin_select_school_or_district together with its two
 * EnhancedButtons, which bind finds once and keeps as final fields.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class FragmentAdminSelectSchoolOrDistrictBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedButton adminSelectSchoolOrDistrictDistrictButton;

  @NonNull
  public final EnhancedButton adminSelectSchoolOrDistrictSchoolButton;

  private FragmentAdminSelectSchoolOrDistrictBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedButton adminSelectSchoolOrDistrictDistrictButton,
      @NonNull EnhancedButton adminSelectSchoolOrDistrictSchoolButton) {
    this.rootView = rootView;
    this.adminSelectSchoolOrDistrictDistrictButton = adminSelectSchoolOrDistrictDistrictButton;
    this.adminSelectSchoolOrDistrictSchoolButton = adminSelectSchoolOrDistrictSchoolButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminSelectSchoolOrDistrictBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, which leaves the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminSelectSchoolOrDistrictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater size the root from that
    // container, yet the call still returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_admin_select_school_or_district, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminSelectSchoolOrDistrictBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The district button is checked before the school button, so when both are absent the
    // exception names the district one.
    missingId: {
      id = R.id.adminSelectSchoolOrDistrictDistrictButton;
      EnhancedButton adminSelectSchoolOrDistrictDistrictButton = rootView.findViewById(id);
      if (adminSelectSchoolOrDistrictDistrictButton == null) {
        break missingId;
      }

      id = R.id.adminSelectSchoolOrDistrictSchoolButton;
      EnhancedButton adminSelectSchoolOrDistrictSchoolButton = rootView.findViewById(id);
      if (adminSelectSchoolOrDistrictSchoolButton == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both buttons
      // were found.
      return new FragmentAdminSelectSchoolOrDistrictBinding((RelativeLayout) rootView,
          adminSelectSchoolOrDistrictDistrictButton, adminSelectSchoolOrDistrictSchoolButton);
    }
    // Only a break from the block above reaches this point, with id still set to the view that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
