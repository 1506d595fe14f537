/*
 * Binds the option item layout, a ConstraintLayout holding an image and a title, to an object with
 * direct field access. inflate creates the views and passes the root to bind. bind looks up both
 * children by ID and builds the instance only when both are present.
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

public final class ItemOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemOptionImage;

  @NonNull
  public final AppCompatTextView itemOptionTitle;

  private ItemOptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemOptionImage,
      @NonNull AppCompatTextView itemOptionTitle) {
    this.rootView = rootView;
    this.itemOptionImage = itemOptionImage;
    this.itemOptionTitle = itemOptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the addView below is the only place the root is
    // attached. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.item_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The image is checked first, so if both children are missing the exception names
    // itemOptionImage.
    missingId: {
      id = R.id.itemOptionImage;
      ImageView itemOptionImage = ViewBindings.findChildViewById(rootView, id);
      if (itemOptionImage == null) {
        break missingId;
      }

      id = R.id.itemOptionTitle;
      AppCompatTextView itemOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemOptionTitle == null) {
        break missingId;
      }

      return new ItemOptionBinding((ConstraintLayout) rootView, itemOptionImage, itemOptionTitle);
    }
    // Reached only through a break, when id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
