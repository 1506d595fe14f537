/*
 * Holds the icon and title views of a profile picture options row under a ConstraintLayout root.
 * Both inflate overloads end in bind, which finds the icon and then the title by id. When both
 * exist it returns a final-field holder; otherwise it throws a NullPointerException carrying the
 * first missing id's resource name.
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

public final class LayoutProfilePictureOptionsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView profilePictureOptionsIcon;

  @NonNull
  public final AppCompatTextView profilePictureOptionsTitle;

  private LayoutProfilePictureOptionsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView profilePictureOptionsIcon,
      @NonNull AppCompatTextView profilePictureOptionsTitle) {
    this.rootView = rootView;
    this.profilePictureOptionsIcon = profilePictureOptionsIcon;
    this.profilePictureOptionsTitle = profilePictureOptionsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfilePictureOptionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to add the returned root
    // wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfilePictureOptionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root parent-based layout params yet
    // returns it unattached, which is the view bind needs.
    View root = inflater.inflate(R.layout.layout_profile_picture_options_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfilePictureOptionsRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.profilePictureOptionsIcon;
      ImageView profilePictureOptionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureOptionsIcon == null) {
        break missingId;
      }

      id = R.id.profilePictureOptionsTitle;
      AppCompatTextView profilePictureOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureOptionsTitle == null) {
        break missingId;
      }

      return new LayoutProfilePictureOptionsRowBinding((ConstraintLayout) rootView,
          profilePictureOptionsIcon, profilePictureOptionsTitle);
    }
    // For example, a layout whose icon id is absent breaks at the first check, so id is
    // R.id.profilePictureOptionsIcon and the title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
