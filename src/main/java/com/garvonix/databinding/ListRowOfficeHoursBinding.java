/*
 * Binds the list_row_office_hours layout, giving typed access to a day-name text and a
 * SwitchCompat on a ConstraintLayout root. Both inflate overloads route through bind, which
 * requires both children before building the binding.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ListRowOfficeHoursBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dayName;

  @NonNull
  public final SwitchCompat switchButton;

  private ListRowOfficeHoursBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dayName, @NonNull SwitchCompat switchButton) {
    this.rootView = rootView;
    this.dayName = dayName;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowOfficeHoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false yields a detached row with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowOfficeHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's role here is layout params only. The addView below does the attaching and needs
    // a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.list_row_office_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowOfficeHoursBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A row with day_name but no switch_button leaves this block with id equal to
    // R.id.switch_button, which the code below turns into the thrown message.
    missingId: {
      id = R.id.day_name;
      AppCompatTextView dayName = ViewBindings.findChildViewById(rootView, id);
      if (dayName == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // Casting requires the root to be a ConstraintLayout.
      return new ListRowOfficeHoursBinding((ConstraintLayout) rootView, dayName, switchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
