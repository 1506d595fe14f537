/*
 * Binds the list_row_asana layout, whose only view is its AppCompatTextView root, so the binding
 * holds no child fields and getRoot returns that view. Both inflate overloads end in bind, which
 * only checks for null and casts.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ListRowAsanaBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ListRowAsanaBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowAsanaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowAsanaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_row_asana, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowAsanaBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null root is rejected here with a message
    // naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListRowAsanaBinding((AppCompatTextView) rootView);
  }
}
