/*
 * Wraps the list_row_add_callee layout, whose root is itself a single AppCompatTextView, so the
 * binding exposes that one view both as its root and as calleeAdd. Callers inflate the layout
 * through either inflate overload or wrap an existing view with bind, and both inflate paths end
 * in bind.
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

public final class ListRowAddCalleeBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView calleeAdd;

  private ListRowAddCalleeBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView calleeAdd) {
    this.rootView = rootView;
    this.calleeAdd = calleeAdd;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowAddCalleeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowAddCalleeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params while attachment stays explicit below;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_row_add_callee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowAddCalleeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root, and a root of any other type fails this cast.
    AppCompatTextView calleeAdd = (AppCompatTextView) rootView;

    return new ListRowAddCalleeBinding((AppCompatTextView) rootView, calleeAdd);
  }
}
