/*
 * Wraps the fallback-row layout, whose root is a ConstraintLayout with no bound children, so bind
 * only checks the root and casts it.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class LayoutFallbackRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutFallbackRowBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFallbackRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFallbackRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so inflate returns the
    // layout's own root, which bind needs, instead of parent.
    View root = inflater.inflate(R.layout.layout_fallback_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFallbackRowBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming rootView before the cast. A
    // non-null root that is not a ConstraintLayout fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutFallbackRowBinding((ConstraintLayout) rootView);
  }
}
