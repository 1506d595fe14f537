/*
 * Binds the other_unknowns layout, which exposes no child views, so the binding only holds its
 * LinearLayout root. inflate builds the tree and bind wraps it without any id lookups.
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

public final class OtherUnknownsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private OtherUnknownsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherUnknownsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherUnknownsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; addView below attaches when asked.
    View root = inflater.inflate(R.layout.other_unknowns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherUnknownsBinding bind(@NonNull View rootView) {
    // With no lookups, this explicit check is the only guard against a null view; the cast below
    // would pass null through without failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    return new OtherUnknownsBinding((LinearLayout) rootView);
  }
}
