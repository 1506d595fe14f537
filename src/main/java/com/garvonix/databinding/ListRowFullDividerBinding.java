/*
 * Wraps a divider row whose layout has no bound children, so the binding holds only the root view
 * as a plain View. Both inflate overloads inflate it and pass it to bind.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ListRowFullDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListRowFullDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowFullDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowFullDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attach is false here and done by hand; attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.list_row_full_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowFullDividerBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is that a root was given; a null root throws
    // with the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListRowFullDividerBinding(rootView);
  }
}
