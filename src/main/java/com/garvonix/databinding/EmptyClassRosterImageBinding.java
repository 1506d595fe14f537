/*
 * Wraps a layout whose only bound view is its root, an ImageView. bind therefore does no child
 * lookups; it only checks the root and casts it.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class EmptyClassRosterImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private EmptyClassRosterImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyClassRosterImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyClassRosterImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_class_roster_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyClassRosterImageBinding bind(@NonNull View rootView) {
    // Casting null to ImageView would succeed without error, so without this check a binding
    // holding a null root could be returned. The explicit check makes a null argument fail at once
    // with the parameter's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyClassRosterImageBinding((ImageView) rootView);
  }
}
