/*
 * Binds the list_header layout, whose root is itself a Header view, so rootView and headerTextView
 * are the same object. bind performs no child lookups; it only checks for null and casts.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.Header;

public final class ListHeaderBinding implements ViewBinding {
  @NonNull
  private final Header rootView;

  @NonNull
  public final Header headerTextView;

  private ListHeaderBinding(@NonNull Header rootView, @NonNull Header headerTextView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public Header getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the Header root and not the parent.
    View root = inflater.inflate(R.layout.list_header, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null argument at run time, so this explicit check
    // fails fast with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a Header; both fields then refer to this single
    // view.
    Header view = (Header) rootView;
    return new ListHeaderBinding((Header) rootView, view);
  }
}
