/*
 * Wraps an inflated confirmation-dialog layout whose root is a LinearLayout and exposes only that
 * root, since it tracks no child views. Both inflate overloads end in bind, and callers can also
 * pass an existing view to bind directly.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ViewConfirmationDialogImageViewNoImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewConfirmationDialogImageViewNoImageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmationDialogImageViewNoImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmationDialogImageViewNoImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without
    // attaching. The view is added by hand only when attachToParent is set.
    View root = inflater.inflate(R.layout.view_confirmation_dialog_image_view_no_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmationDialogImageViewNoImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given root is not a LinearLayout.
    return new ViewConfirmationDialogImageViewNoImageBinding((LinearLayout) rootView);
  }
}
