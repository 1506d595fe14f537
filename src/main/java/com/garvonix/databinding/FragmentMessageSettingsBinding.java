/*
 * Holds typed, non-null references to the ten views of the message-settings layout, whose root is
 * a ScrollView: day and time labels with their values, an office-hours switch, dialog button,
 * divider, hint and container, and a two-way text. Both inflate overloads route through bind,
 * which looks up each id in turn beneath the root and throws on the first one missing. Because
 * bind is the only caller of the private constructor, a built instance never has a null field.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class FragmentMessageSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EnhancedTextView days;

  @NonNull
  public final EnhancedTextView daysLabel;

  @NonNull
  public final RelativeLayout officeHoursDialogButton;

  /**
   * Declared as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View officeHoursDivider;

  @NonNull
  public final EnhancedTextView officeHoursHintText;

  @NonNull
  public final LinearLayout officeHoursLayout;

  @NonNull
  public final SwitchCompat switchOfficeHours;

  @NonNull
  public final EnhancedTextView time;

  @NonNull
  public final EnhancedTextView timeLabel;

  @NonNull
  public final EnhancedTextView twoWayButton;

  /**
   * Stores each argument unchanged; only bind calls this, and only after every lookup succeeded.
   */
  private FragmentMessageSettingsBinding(@NonNull ScrollView rootView,
      @NonNull EnhancedTextView days, @NonNull EnhancedTextView daysLabel,
      @NonNull RelativeLayout officeHoursDialogButton, @NonNull View officeHoursDivider,
      @NonNull EnhancedTextView officeHoursHintText, @NonNull LinearLayout officeHoursLayout,
      @NonNull SwitchCompat switchOfficeHours, @NonNull EnhancedTextView time,
      @NonNull EnhancedTextView timeLabel, @NonNull EnhancedTextView twoWayButton) {
    this.rootView = rootView;
    this.days = days;
    this.daysLabel = daysLabel;
    this.officeHoursDialogButton = officeHoursDialogButton;
    this.officeHoursDivider = officeHoursDivider;
    this.officeHoursHintText = officeHoursHintText;
    this.officeHoursLayout = officeHoursLayout;
    this.switchOfficeHours = switchOfficeHours;
    this.time = time;
    this.timeLabel = timeLabel;
    this.twoWayButton = twoWayButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the result is detached and inflated without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the layout root instead of the parent, which is what bind must
    // receive; the manual addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageSettingsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first in this order
      // is reported.
      id = R.id.days;
      EnhancedTextView days = rootView.findViewById(id);
      if (days == null) {
        break missingId;
      }

      id = R.id.days_label;
      EnhancedTextView daysLabel = rootView.findViewById(id);
      if (daysLabel == null) {
        break missingId;
      }

      id = R.id.office_hours_dialog_button;
      RelativeLayout officeHoursDialogButton = rootView.findViewById(id);
      if (officeHoursDialogButton == null) {
        break missingId;
      }

      id = R.id.office_hours_divider;
      View officeHoursDivider = rootView.findViewById(id);
      if (officeHoursDivider == null) {
        break missingId;
      }

      id = R.id.office_hours_hint_text;
      EnhancedTextView officeHoursHintText = rootView.findViewById(id);
      if (officeHoursHintText == null) {
        break missingId;
      }

      id = R.id.office_hours_layout;
      LinearLayout officeHoursLayout = rootView.findViewById(id);
      if (officeHoursLayout == null) {
        break missingId;
      }

      id = R.id.switch_office_hours;
      SwitchCompat switchOfficeHours = rootView.findViewById(id);
      if (switchOfficeHours == null) {
        break missingId;
      }

      id = R.id.time;
      EnhancedTextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_label;
      EnhancedTextView timeLabel = rootView.findViewById(id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.two_way_button;
      EnhancedTextView twoWayButton = rootView.findViewById(id);
      if (twoWayButton == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ScrollView; otherwise ClassCastException follows,
      // even after all ten lookups succeed.
      return new FragmentMessageSettingsBinding((ScrollView) rootView, days, daysLabel,
          officeHoursDialogButton, officeHoursDivider, officeHoursHintText, officeHoursLayout,
          switchOfficeHours, time, timeLabel, twoWayButton);
    }
    // id still holds the failed lookup's value: a layout lacking only time_label reports
    // R.id.time_label, and two_way_button is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
