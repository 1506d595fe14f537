/*
 * Binds the schedule dialog layout to typed fields: a LinearLayout root with a platform
 * DatePicker, a TimePicker and a positive button. Both inflate overloads produce the root and
 * delegate to bind. Bind finds the three children in order and builds the binding only when all of
 * them exist.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class DialogFragmentScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datePickerView;

  @NonNull
  public final EnhancedButton positiveButton;

  @NonNull
  public final TimePicker timePickerView;

  private DialogFragmentScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker datePickerView, @NonNull EnhancedButton positiveButton,
      @NonNull TimePicker timePickerView) {
    this.rootView = rootView;
    this.datePickerView = datePickerView;
    this.positiveButton = positiveButton;
    this.timePickerView = timePickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root comes back unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentScheduleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before every lookup so the message after a break names the failing view.
    // With the date picker found but positiveButton absent, id stays R.id.positiveButton and the
    // time picker lookup is skipped.
    missingId: {
      id = R.id.datePickerView;
      DatePicker datePickerView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerView == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      EnhancedButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.timePickerView;
      TimePicker timePickerView = ViewBindings.findChildViewById(rootView, id);
      if (timePickerView == null) {
        break missingId;
      }

      // ClassCastException follows if the root passed in is not a LinearLayout.
      return new DialogFragmentScheduleBinding((LinearLayout) rootView, datePickerView,
          positiveButton, timePickerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
