/*
 * Binds a layout made of a LinearLayout root, an EnhancedButton and a TimePicker to typed fields.
 * Both inflate overloads inflate the layout and pass its root to bind. bind finds each child by id
 * and is the only caller of the private constructor, so every instance holds non-null views.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class RmdActivityCreationTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedButton positiveButton;

  @NonNull
  public final TimePicker rmdActivityTimePicker;

  private RmdActivityCreationTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedButton positiveButton, @NonNull TimePicker rmdActivityTimePicker) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.rmdActivityTimePicker = rmdActivityTimePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmdActivityCreationTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmdActivityCreationTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root instead of parent, while parent still
    // supplies layout parameters. The manual addView then needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rmd_activity_creation_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmdActivityCreationTimePickerBinding bind(@NonNull View rootView) {
    // id holds the view id to report when a required child is missing.
    int id;
    // Lookups run in field order, so when both children are absent the exception names
    // positive_button only.
    missingId: {
      id = R.id.positive_button;
      EnhancedButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.rmd_activity_time_picker;
      TimePicker rmdActivityTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (rmdActivityTimePicker == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, else ClassCastException is thrown.
      return new RmdActivityCreationTimePickerBinding((LinearLayout) rootView, positiveButton,
          rmdActivityTimePicker);
    }
    // Reached only through a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
