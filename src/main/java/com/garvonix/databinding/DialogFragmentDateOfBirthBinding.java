/*
 * Binds the date-of-birth dialog layout to typed fields: a ScrollView root holding a date picker,
 * a set button and a frame layout. Both inflate overloads create the root view and then call bind.
 * Bind is also the entry point for a root that is already inflated. It resolves every child once
 * and only then calls the private constructor, so a binding object never exists with a child
 * missing.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.ui.views.ScrollHostableDatePicker;

public final class DialogFragmentDateOfBirthBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollHostableDatePicker dateOfBirthDatePicker;

  @NonNull
  public final EnhancedButton dateOfBirthSetButton;

  @NonNull
  public final FrameLayout dateOfBirthSnackbarPosition;

  private DialogFragmentDateOfBirthBinding(@NonNull ScrollView rootView,
      @NonNull ScrollHostableDatePicker dateOfBirthDatePicker,
      @NonNull EnhancedButton dateOfBirthSetButton,
      @NonNull FrameLayout dateOfBirthSnackbarPosition) {
    this.rootView = rootView;
    this.dateOfBirthDatePicker = dateOfBirthDatePicker;
    this.dateOfBirthSetButton = dateOfBirthSetButton;
    this.dateOfBirthSnackbarPosition = dateOfBirthSnackbarPosition;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDateOfBirthBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDateOfBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so attachToParent true with a null parent ends in a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.dialog_fragment_date_of_birth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDateOfBirthBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. For
    // example, if the picker is found but the button is not, the message names
    // dateOfBirthSetButton and the frame layout is never searched.
    missingId: {
      id = R.id.dateOfBirthDatePicker;
      ScrollHostableDatePicker dateOfBirthDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthDatePicker == null) {
        break missingId;
      }

      id = R.id.dateOfBirthSetButton;
      EnhancedButton dateOfBirthSetButton = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthSetButton == null) {
        break missingId;
      }

      id = R.id.dateOfBirthSnackbarPosition;
      FrameLayout dateOfBirthSnackbarPosition = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthSnackbarPosition == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ScrollView.
      return new DialogFragmentDateOfBirthBinding((ScrollView) rootView, dateOfBirthDatePicker,
          dateOfBirthSetButton, dateOfBirthSnackbarPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
