/*
 * Binds a layout whose root is a single AppCompatTextView, exposed both as root and as
 * searchClassHeaderText. Both inflate overloads feed the inflated root to bind, which only
 * null-checks and casts it, so the two fields always hold the same view.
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

public final class SearchClassHeaderBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView searchClassHeaderText;

  private SearchClassHeaderBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView searchClassHeaderText) {
    this.rootView = rootView;
    this.searchClassHeaderText = searchClassHeaderText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchClassHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchClassHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The unattached inflate returns the text view itself, which bind requires; the manual addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.search_class_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchClassHeaderBinding bind(@NonNull View rootView) {
    // A null view fails here with message rootView; without this check the cast would pass null
    // through to both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView searchClassHeaderText = (AppCompatTextView) rootView;

    return new SearchClassHeaderBinding((AppCompatTextView) rootView, searchClassHeaderText);
  }
}
