/*
 * Binds the circle avatar layout to its single image view. Inflation puts the layout's views
 * straight into the caller's parent, and that parent then serves as the binding's root.
 */
package com.garvonix.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.ui.R;

/**
 * The ViewBindings implementation for circle_avatar_layout.xml.
 */
public final class CircleAvatarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  private CircleAvatarLayoutBinding(@NonNull View rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, since the inflated views are attached into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and bind then looks for the image view under
    // parent, so getRoot returns the parent passed in.
    inflater.inflate(R.layout.circle_avatar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CircleAvatarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If no image view is found, the code after the block names this id in the exception.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new CircleAvatarLayoutBinding(rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
