/*
 * Wraps the activity_add_address layout, whose root FrameLayout is itself the only exposed child.
 * Both inflate overloads inflate the layout and pass its root to bind, which needs no lookup by
 * ID.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ActivityAddAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout addAddressContainer;

  private ActivityAddAddressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout addAddressContainer) {
    this.rootView = rootView;
    this.addAddressContainer = addAddressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself. If attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAddressBinding bind(@NonNull View rootView) {
    // No lookup by ID runs here, so this explicit check is what turns a null root into a named
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view and addAddressContainer are the same object, so both references point to one
    // FrameLayout.
    FrameLayout addAddressContainer = (FrameLayout) rootView;

    return new ActivityAddAddressBinding((FrameLayout) rootView, addAddressContainer);
  }
}
