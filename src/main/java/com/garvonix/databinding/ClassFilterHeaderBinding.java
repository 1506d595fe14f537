/*
 * Wraps the class_filter_header layout, whose root view is itself the header EnhancedTextView, so
 * binding needs no child lookup. inflate inflates the layout without attaching it, optionally adds
 * it to the parent, and then calls bind.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ClassFilterHeaderBinding implements ViewBinding {
  @NonNull
  private final EnhancedTextView rootView;

  @NonNull
  public final EnhancedTextView classFilterHeaderText;

  private ClassFilterHeaderBinding(@NonNull EnhancedTextView rootView,
      @NonNull EnhancedTextView classFilterHeaderText) {
    this.rootView = rootView;
    this.classFilterHeaderText = classFilterHeaderText;
  }

  @Override
  @NonNull
  public EnhancedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.class_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassFilterHeaderBinding bind(@NonNull View rootView) {
    // This is checked explicitly because, unlike the other bindings, no findViewById call here
    // would fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object ends up both as the root and as classFilterHeaderText. A root of any other
    // view type throws ClassCastException here.
    EnhancedTextView classFilterHeaderText = (EnhancedTextView) rootView;

    return new ClassFilterHeaderBinding((EnhancedTextView) rootView, classFilterHeaderText);
  }
}
