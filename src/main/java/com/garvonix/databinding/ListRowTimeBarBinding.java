/*
 * Inflates the time bar row, whose root is itself an EnhancedTextView, and exposes it both as the
 * root and as timeBarText, so the two fields are one object.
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

public final class ListRowTimeBarBinding implements ViewBinding {
  @NonNull
  private final EnhancedTextView rootView;

  @NonNull
  public final EnhancedTextView timeBarText;

  private ListRowTimeBarBinding(@NonNull EnhancedTextView rootView,
      @NonNull EnhancedTextView timeBarText) {
    this.rootView = rootView;
    this.timeBarText = timeBarText;
  }

  @Override
  @NonNull
  public EnhancedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowTimeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowTimeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; a true attachToParent with a null parent throws at
    // addView below.
    View root = inflater.inflate(R.layout.list_row_time_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowTimeBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the text view is the root; a root of another type throws
    // ClassCastException here, after the explicit null check.
    EnhancedTextView timeBarText = (EnhancedTextView) rootView;

    return new ListRowTimeBarBinding((EnhancedTextView) rootView, timeBarText);
  }
}
