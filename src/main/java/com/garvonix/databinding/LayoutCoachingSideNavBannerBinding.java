/*
 * Holds the avatar image and the title of the coaching side-nav banner, laid out in
 * layout_coaching_side_nav_banner under a ConstraintLayout root. Inflation goes through bind,
 * which fills both fields or throws, so the public fields are never null on a returned binding.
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

public final class LayoutCoachingSideNavBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain ImageView. The binding loads no image into it, which is left to callers.
   */
  @NonNull
  public final ImageView coachingBannerAvatar;

  @NonNull
  public final EnhancedTextView coachingBannerTitle;

  private LayoutCoachingSideNavBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coachingBannerAvatar, @NonNull EnhancedTextView coachingBannerTitle) {
    this.rootView = rootView;
    this.coachingBannerAvatar = coachingBannerAvatar;
    this.coachingBannerTitle = coachingBannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoachingSideNavBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoachingSideNavBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_coaching_side_nav_banner, parent, false);
    if (attachToParent) {
      // Adds the fully inflated root as the parent's last child, before any child lookup has run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoachingSideNavBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, for the error below.
    int id;
    missingId: {
      id = R.id.coachingBannerAvatar;
      // A missing avatar breaks out at once, so the title lookup is skipped and the error names
      // the avatar's id.
      ImageView coachingBannerAvatar = rootView.findViewById(id);
      if (coachingBannerAvatar == null) {
        break missingId;
      }

      id = R.id.coachingBannerTitle;
      EnhancedTextView coachingBannerTitle = rootView.findViewById(id);
      if (coachingBannerTitle == null) {
        break missingId;
      }

      // The root's class is checked only here, after both children were found.
      return new LayoutCoachingSideNavBannerBinding((ConstraintLayout) rootView,
          coachingBannerAvatar, coachingBannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so code that catches only inflation exceptions will not
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
