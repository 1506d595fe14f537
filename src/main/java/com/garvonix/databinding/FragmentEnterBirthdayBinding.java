/*
 * Binds the fragment_enter_birthday layout into final public fields: a RelativeLayout root holding
 * a date picker, a text view, two EnhancedButton views and a progress bar. inflate creates the
 * view tree, can add it to a parent, and hands it to bind. bind looks up the five ids in a fixed
 * order and builds the binding only if all of them resolve. The first missing id ends the search
 * and is reported by its resource name in a NullPointerException.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentEnterBirthdayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedTextView enhancedTextView3;

  @NonNull
  public final DatePicker enterBirthdayDatePicker;

  @NonNull
  public final EnhancedButton enterBirthdayDateWithinOneYearError;

  @NonNull
  public final EnhancedButton enterBirthdayNextButton;

  @NonNull
  public final RmdProgressBar enterBirthdayProgressBar;

  /**
   * Private, so bind is the only caller, and bind has already checked that each argument is
   * non-null.
   */
  private FragmentEnterBirthdayBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedTextView enhancedTextView3, @NonNull DatePicker enterBirthdayDatePicker,
      @NonNull EnhancedButton enterBirthdayDateWithinOneYearError,
      @NonNull EnhancedButton enterBirthdayNextButton,
      @NonNull RmdProgressBar enterBirthdayProgressBar) {
    this.rootView = rootView;
    this.enhancedTextView3 = enhancedTextView3;
    this.enterBirthdayDatePicker = enterBirthdayDatePicker;
    this.enterBirthdayDateWithinOneYearError = enterBirthdayDateWithinOneYearError;
    this.enterBirthdayNextButton = enterBirthdayNextButton;
    this.enterBirthdayProgressBar = enterBirthdayProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the result is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_enter_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterBirthdayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Lookup order only decides which id gets reported when several are missing. If both the date
    // picker and the next button are absent, the break happens at enter_birthday_date_picker, so
    // that name is the one in the message.
    missingId: {
      id = R.id.enhancedTextView3;
      EnhancedTextView enhancedTextView3 = rootView.findViewById(id);
      if (enhancedTextView3 == null) {
        break missingId;
      }

      id = R.id.enter_birthday_date_picker;
      DatePicker enterBirthdayDatePicker = rootView.findViewById(id);
      if (enterBirthdayDatePicker == null) {
        break missingId;
      }

      id = R.id.enter_birthday_date_within_one_year_error;
      // findViewById's generic return is cast to the declared type. A view with this id but of
      // another class therefore fails with ClassCastException, not with the missing-view error.
      EnhancedButton enterBirthdayDateWithinOneYearError = rootView.findViewById(id);
      if (enterBirthdayDateWithinOneYearError == null) {
        break missingId;
      }

      id = R.id.enter_birthday_next_button;
      EnhancedButton enterBirthdayNextButton = rootView.findViewById(id);
      if (enterBirthdayNextButton == null) {
        break missingId;
      }

      id = R.id.enter_birthday_progress_bar;
      RmdProgressBar enterBirthdayProgressBar = rootView.findViewById(id);
      if (enterBirthdayProgressBar == null) {
        break missingId;
      }

      return new FragmentEnterBirthdayBinding((RelativeLayout) rootView, enhancedTextView3,
          enterBirthdayDatePicker, enterBirthdayDateWithinOneYearError, enterBirthdayNextButton,
          enterBirthdayProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
