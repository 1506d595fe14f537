/*
 * Binds the stacked confirmation dialog buttons layout: a LinearLayout root holding an
 * EnhancedButton and an EnhancedTextView. Both are found under the platform ids
 * android.R.id.button1 and android.R.id.button2. Either inflate overload produces the root,
 * attaches it only on request, and calls bind, which throws a NullPointerException naming the
 * first id it cannot find.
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
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;

public final class ViewConfirmationDialogButtonsStackedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedButton button1;

  /**
   * The second action is typed as EnhancedTextView rather than a button, so callers reach it
   * through text view members only.
   */
  @NonNull
  public final EnhancedTextView button2;

  private ViewConfirmationDialogButtonsStackedBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedButton button1, @NonNull EnhancedTextView button2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmationDialogButtonsStackedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmationDialogButtonsStackedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout parameters without adding the root, so
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.view_confirmation_dialog_buttons_stacked, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmationDialogButtonsStackedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = android.R.id.button1;
      EnhancedButton button1 = (EnhancedButton) rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      // The cast follows the field type: whatever view sits under android.R.id.button2 must be an
      // EnhancedTextView, or ClassCastException is thrown.
      EnhancedTextView button2 = (EnhancedTextView) rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      // Both lookups succeeded at this point; only the LinearLayout root cast can still fail.
      return new ViewConfirmationDialogButtonsStackedBinding((LinearLayout) rootView, button1,
          button2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
