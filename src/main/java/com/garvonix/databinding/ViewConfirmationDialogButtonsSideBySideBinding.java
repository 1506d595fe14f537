/*
 * Binds the side-by-side confirmation dialog buttons layout: a LinearLayout root with two
 * EnhancedButtons and a LinearLayout button area. inflate returns the root detached or attached to
 * a parent and passes it to bind. bind resolves the three children by id in a fixed order and
 * throws a NullPointerException naming the first absent one.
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

public final class ViewConfirmationDialogButtonsSideBySideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedButton button1;

  @NonNull
  public final EnhancedButton button2;

  @NonNull
  public final LinearLayout buttonArea;

  private ViewConfirmationDialogButtonsSideBySideBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedButton button1, @NonNull EnhancedButton button2,
      @NonNull LinearLayout buttonArea) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.buttonArea = buttonArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmationDialogButtonsSideBySideBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmationDialogButtonsSideBySideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false, so it only supplies layout parameters, and bind receives
    // the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.view_confirmation_dialog_buttons_side_by_side, parent, false);
    // Attaching calls addView on parent, so a null parent is allowed only with attachToParent
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmationDialogButtonsSideBySideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The two buttons use the platform ids android.R.id.button1 and android.R.id.button2, not
      // app ids. The layout therefore has to give them those framework ids, and getResourceName
      // reports them under the android package.
      id = android.R.id.button1;
      EnhancedButton button1 = (EnhancedButton) rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      EnhancedButton button2 = (EnhancedButton) rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      // buttonArea is the one app-defined id, checked last, so it is reported only when both
      // buttons were found.
      id = R.id.buttonArea;
      LinearLayout buttonArea = (LinearLayout) rootView.findViewById(id);
      if (buttonArea == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new ViewConfirmationDialogButtonsSideBySideBinding((LinearLayout) rootView, button1,
          button2, buttonArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
