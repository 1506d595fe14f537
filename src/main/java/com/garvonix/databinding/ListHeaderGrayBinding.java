/*
 * Wraps a layout whose root is itself the header text view, so there are no children to look up by
 * id. bind only casts the root and stores it twice, once as the private root and once as the
 * public headerTextView, so both fields refer to the same object.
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

public final class ListHeaderGrayBinding implements ViewBinding {
  @NonNull
  private final EnhancedTextView rootView;

  @NonNull
  public final EnhancedTextView headerTextView;

  private ListHeaderGrayBinding(@NonNull EnhancedTextView rootView,
      @NonNull EnhancedTextView headerTextView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public EnhancedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderGrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_header_gray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderGrayBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the id lookups other bindings use, and the message
    // names the parameter because there is no view id to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    EnhancedTextView headerTextView = (EnhancedTextView) rootView;

    return new ListHeaderGrayBinding((EnhancedTextView) rootView, headerTextView);
  }
}
