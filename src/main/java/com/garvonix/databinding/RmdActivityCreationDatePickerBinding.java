/*
 * Binds the rmd_activity_creation_date_picker layout: a LinearLayout root holding a positive
 * button and a DatePicker. inflate builds the tree from the layout resource and passes it to bind,
 * which finds both children by id before constructing the binding, so neither field is ever null.
 * Instances come only from these static factories, since the constructor is private.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class RmdActivityCreationDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedButton positiveButton;

  @NonNull
  public final DatePicker rmdActivityDatePicker;

  private RmdActivityCreationDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedButton positiveButton, @NonNull DatePicker rmdActivityDatePicker) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.rmdActivityDatePicker = rmdActivityDatePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmdActivityCreationDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmdActivityCreationDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent provides layout params only; attachToParent true then
    // adds the root, and a null parent throws there.
    View root = inflater.inflate(R.layout.rmd_activity_creation_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmdActivityCreationDatePickerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The button is looked up before the picker and id is set before each search, so when both are
    // missing the message names positive_button.
    missingId: {
      id = R.id.positive_button;
      EnhancedButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.rmd_activity_date_picker;
      DatePicker rmdActivityDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (rmdActivityDatePicker == null) {
        break missingId;
      }

      // Both children were found; the cast needs the layout root to be a LinearLayout and throws
      // ClassCastException otherwise.
      return new RmdActivityCreationDatePickerBinding((LinearLayout) rootView, positiveButton,
          rmdActivityDatePicker);
    }
    // Turns the failing numeric id into its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
