/*
 * Binds the photofield_layout layout: a ConstraintLayout root with a CircleAvatar, a ProgressBar
 * and a TextView. inflate builds the tree and bind looks up the three children by ID, throwing if
 * any is absent, before the private constructor stores them with the root.
 */
package com.garvonix.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.ui.R;
import com.garvonix.ui.mobilecomponents.CircleAvatar;

public final class PhotofieldLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleAvatar avatar;

  @NonNull
  public final ProgressBar progressBarIndicator;

  @NonNull
  public final TextView textView;

  private PhotofieldLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleAvatar avatar, @NonNull ProgressBar progressBarIndicator,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.progressBarIndicator = progressBarIndicator;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotofieldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root. The caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotofieldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root without attaching it. The addView below
    // attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.photofield_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotofieldLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // avatar is checked first, then progressBarIndicator, then textView. The first missing one
    // leaves its ID in id and breaks to the throw.
    missingId: {
      id = R.id.avatar;
      CircleAvatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.progressBarIndicator;
      ProgressBar progressBarIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressBarIndicator == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind accepts only a tree whose root has that
      // type.
      return new PhotofieldLayoutBinding((ConstraintLayout) rootView, avatar, progressBarIndicator,
          textView);
    }
    // Maps the failed numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
