/*
 * Binds the list_row_single_select layout, whose root is itself an AppCompatTextView, so bind does
 * no child lookups. bind casts the root and stores it twice, as the root and as
 * listRowSingleSelectItem.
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

public final class ListRowSingleSelectBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView listRowSingleSelectItem;

  private ListRowSingleSelectBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView listRowSingleSelectItem) {
    this.rootView = rootView;
    this.listRowSingleSelectItem = listRowSingleSelectItem;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the returned view is the text view itself. addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.list_row_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowSingleSelectBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to this same view. A root of another class throws ClassCastException here.
    AppCompatTextView listRowSingleSelectItem = (AppCompatTextView) rootView;

    return new ListRowSingleSelectBinding((AppCompatTextView) rootView, listRowSingleSelectItem);
  }
}
