/*
 * Binds the list_row_spinner layout by wrapping its ConstraintLayout root. It exposes no child
 * views, so bind does no id lookups.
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

public final class ListRowSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ListRowSpinnerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the ConstraintLayout root is returned. Attaching, when
    // requested, is left to addView below.
    View root = inflater.inflate(R.layout.list_row_spinner, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Null input is rejected above with the message rootView. A root that is not a
    // ConstraintLayout throws ClassCastException here.
    return new ListRowSpinnerBinding((ConstraintLayout) rootView);
  }
}
