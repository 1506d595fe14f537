/*
 * Binds the coaching banner list layout, a ConstraintLayout root with an ImageView child and an
 * AppCompatTextView child. inflate produces the root and forwards it to bind, which finds both
 * children by ID in order. bind returns a binding only when both are present; otherwise it throws
 * NullPointerException carrying the resource name of the first missing child.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class NavListCoachingBannerBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which returns it as a ConstraintLayout rather than the plain
   * View that the ViewBinding interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coachingBannerAvatar;

  @NonNull
  public final AppCompatTextView coachingBannerTitle;

  private NavListCoachingBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coachingBannerAvatar,
      @NonNull AppCompatTextView coachingBannerTitle) {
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
  public static NavListCoachingBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the result is a standalone root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavListCoachingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root and not the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.nav_list_coaching_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavListCoachingBannerBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block means the lookup for id returned null; control then drops to
    // the error code after the block.
    missingId: {
      id = R.id.coachingBannerAvatar;
      ImageView coachingBannerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (coachingBannerAvatar == null) {
        break missingId;
      }

      id = R.id.coachingBannerTitle;
      AppCompatTextView coachingBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (coachingBannerTitle == null) {
        break missingId;
      }

      // All children have been found here; the root cast fails with ClassCastException if rootView
      // is not a ConstraintLayout.
      return new NavListCoachingBannerBinding((ConstraintLayout) rootView, coachingBannerAvatar,
          coachingBannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
