/*
 * Wraps the activity_auto_login layout and exposes only its ConstraintLayout root, with no child
 * views. Both inflate overloads inflate the layout and pass its root to bind.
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

public final class ActivityAutoLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAutoLoginBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root. If attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_auto_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoLoginBinding bind(@NonNull View rootView) {
    // With no lookups by ID, this check is the only thing that rejects a null root, and it does so
    // with a named NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs a ConstraintLayout root; any other root type throws a ClassCastException.
    return new ActivityAutoLoginBinding((ConstraintLayout) rootView);
  }
}
