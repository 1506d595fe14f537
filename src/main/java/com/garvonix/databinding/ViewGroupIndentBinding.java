/*
 * Binds a layout that exposes no child views, only its root, typed as plain View. Both inflate
 * overloads inflate the layout unattached, add it to parent on request, and then call bind. bind
 * checks the root for null and wraps it without any cast, so this binding accepts a root of any
 * view type.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ViewGroupIndentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewGroupIndentBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupIndentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupIndentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_group_indent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupIndentBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException named "rootView"
    // despite the non-null annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewGroupIndentBinding(rootView);
  }
}
