/*
 * Binds layout_coaching_management_side_nav_banner, whose ConstraintLayout root must hold an icon
 * and a title text view. inflate builds the tree and calls bind, which checks the icon before the
 * title and throws with the first missing id's resource name if either is absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class LayoutCoachingManagementSideNavBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coachingManagementIcon;

  /**
   * Declared as EnhancedTextView. The assignment from findViewById in bind casts to this type, so
   * a view of another class under this id fails there with a ClassCastException.
   */
  @NonNull
  public final EnhancedTextView coachingManagementTitle;

  private LayoutCoachingManagementSideNavBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coachingManagementIcon,
      @NonNull EnhancedTextView coachingManagementTitle) {
    this.rootView = rootView;
    this.coachingManagementIcon = coachingManagementIcon;
    this.coachingManagementTitle = coachingManagementTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoachingManagementSideNavBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which leaves the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoachingManagementSideNavBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's own root rather than the
    // parent. That root is what bind receives.
    View root = inflater.inflate(R.layout.layout_coaching_management_side_nav_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoachingManagementSideNavBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, for the error below.
    int id;
    missingId: {
      id = R.id.coachingManagementIcon;
      ImageView coachingManagementIcon = rootView.findViewById(id);
      if (coachingManagementIcon == null) {
        break missingId;
      }

      id = R.id.coachingManagementTitle;
      EnhancedTextView coachingManagementTitle = rootView.findViewById(id);
      if (coachingManagementTitle == null) {
        break missingId;
      }

      return new LayoutCoachingManagementSideNavBannerBinding((ConstraintLayout) rootView,
          coachingManagementIcon, coachingManagementTitle);
    }
    // Reached only through one of the two breaks, with id still holding the id whose lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
