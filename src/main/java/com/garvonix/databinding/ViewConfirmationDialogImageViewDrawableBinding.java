/*
 * Binds the confirmation dialog image layout: a LinearLayout root holding one ImageView. inflate
 * creates the root detached or adds it to a parent, then passes it to bind. bind finds the image
 * by id under the root, and when the image is absent it throws a NullPointerException that names
 * its id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ViewConfirmationDialogImageViewDrawableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView confirmDialogImage;

  private ViewConfirmationDialogImageViewDrawableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView confirmDialogImage) {
    this.rootView = rootView;
    this.confirmDialogImage = confirmDialogImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmationDialogImageViewDrawableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmationDialogImageViewDrawableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only here, and attaching happens separately below so
    // that bind always receives this layout's root.
    View root = inflater.inflate(R.layout.view_confirmation_dialog_image_view_drawable, parent, false);
    // Passing attachToParent true with a null parent fails at addView, so attaching requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmationDialogImageViewDrawableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // This is the only lookup, so the missing-view message here always names
      // confirm_dialog_image.
      id = R.id.confirm_dialog_image;
      ImageView confirmDialogImage = (ImageView) rootView.findViewById(id);
      if (confirmDialogImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if the image
      // was found.
      return new ViewConfirmationDialogImageViewDrawableBinding((LinearLayout) rootView,
          confirmDialogImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
