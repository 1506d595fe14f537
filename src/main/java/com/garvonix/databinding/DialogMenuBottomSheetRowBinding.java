/*
 * Binds the bottom sheet row layout, whose only typed reference is its LinearLayout root. No child
 * views are looked up, so bind can fail only on a null or wrongly typed root.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class DialogMenuBottomSheetRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogMenuBottomSheetRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBottomSheetRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBottomSheetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_menu_bottom_sheet_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuBottomSheetRowBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message rootView rather than
    // failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new DialogMenuBottomSheetRowBinding((LinearLayout) rootView);
  }
}
