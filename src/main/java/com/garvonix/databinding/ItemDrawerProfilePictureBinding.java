/*
 * Binds the item_drawer_profile_picture layout, a LinearLayout with a name text view, a divider
 * and a profile image, to typed fields. Inflation goes through bind, which resolves the three
 * children in the order nameView, profileDivider, profilePictureView. It throws
 * NullPointerException on the first one that is absent, so a returned binding always has all
 * three.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ItemDrawerProfilePictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView nameView;

  /**
   * Typed as plain View, so any widget under this id is accepted by the lookup.
   */
  @NonNull
  public final View profileDivider;

  @NonNull
  public final ImageView profilePictureView;

  private ItemDrawerProfilePictureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView nameView, @NonNull View profileDivider,
      @NonNull ImageView profilePictureView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.profileDivider = profileDivider;
    this.profilePictureView = profilePictureView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawerProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawerProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_drawer_profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawerProfilePictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both nameView and profilePictureView are absent, only nameView is reported, because the
      // lookups stop at the first miss.
      id = R.id.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.profileDivider;
      View profileDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileDivider == null) {
        break missingId;
      }

      id = R.id.profilePictureView;
      ImageView profilePictureView = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureView == null) {
        break missingId;
      }

      // Casting the root means this binding only accepts a LinearLayout root view.
      return new ItemDrawerProfilePictureBinding((LinearLayout) rootView, nameView, profileDivider,
          profilePictureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
