/*
 * Binds the list_row_space layout, whose root is a Space with no children to reference, so getRoot
 * is the only accessor.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ListRowSpaceBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  private ListRowSpaceBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the Space itself is returned. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_row_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowSpaceBinding bind(@NonNull View rootView) {
    // A null view stops here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an androidx.legacy Space.
    return new ListRowSpaceBinding((Space) rootView);
  }
}
