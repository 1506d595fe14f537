/*
 * Binds a layout whose root is itself an AppCompatTextView, exposing it both as the root and as
 * emptyView. bind does no child lookup; it casts the given view, so rootView and emptyView always
 * refer to the same object.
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

public final class SchoolPickerEmptyBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView emptyView;

  private SchoolPickerEmptyBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView emptyView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolPickerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolPickerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the returned view is the text view itself, which bind casts; attaching is
    // done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.school_picker_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolPickerEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class makes this cast throw ClassCastException.
    AppCompatTextView emptyView = (AppCompatTextView) rootView;

    return new SchoolPickerEmptyBinding((AppCompatTextView) rootView, emptyView);
  }
}
