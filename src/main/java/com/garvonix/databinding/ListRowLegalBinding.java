/*
 * Wraps a legal-text row whose root view is itself the single text view, so the binding exposes
 * only that root. Both inflate overloads inflate it and hand it to bind.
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

public final class ListRowLegalBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ListRowLegalBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added by hand only when attachToParent is true, and
    // a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.list_row_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowLegalBinding bind(@NonNull View rootView) {
    // No child lookups are needed, so a null root is the only case checked before building the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be the text view itself; any other view type fails this cast with
    // ClassCastException.
    return new ListRowLegalBinding((AppCompatTextView) rootView);
  }
}
