/*
 * Holds the views of the office_hours_control layout: a switch, start and end time text views and
 * a LinearLayout named weekdayHolder, all under a LinearLayout root. inflate builds the tree and
 * hands it to bind, which resolves endTime, officeHoursCheck, startTime and weekdayHolder in that
 * order and throws on the first one missing. weekdayHolder is exposed as a container, so any views
 * inside it are reached through it, not through fields here.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class OfficeHoursControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView endTime;

  /**
   * Typed as SwitchCompat; a view with this id of another type throws ClassCastException when bind
   * assigns the lookup result.
   */
  @NonNull
  public final SwitchCompat officeHoursCheck;

  @NonNull
  public final AppCompatTextView startTime;

  /**
   * Only the holder itself is bound; nothing here describes or counts its children.
   */
  @NonNull
  public final LinearLayout weekdayHolder;

  private OfficeHoursControlBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView endTime, @NonNull SwitchCompat officeHoursCheck,
      @NonNull AppCompatTextView startTime, @NonNull LinearLayout weekdayHolder) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.officeHoursCheck = officeHoursCheck;
    this.startTime = startTime;
    this.weekdayHolder = weekdayHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeHoursControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeHoursControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is controlled only by attachToParent and the
    // addView call below.
    View root = inflater.inflate(R.layout.office_hours_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeHoursControlBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.endTime;
      // Lookups run alphabetically by id, not in layout order, so the first reported missing id is
      // the earliest in this sequence.
      AppCompatTextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.officeHoursCheck;
      SwitchCompat officeHoursCheck = ViewBindings.findChildViewById(rootView, id);
      if (officeHoursCheck == null) {
        break missingId;
      }

      id = R.id.startTime;
      AppCompatTextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.weekdayHolder;
      // weekdayHolder is the last lookup; it is reported only when the three ids before it were
      // all found.
      LinearLayout weekdayHolder = ViewBindings.findChildViewById(rootView, id);
      if (weekdayHolder == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens here, after all four children were found.
      return new OfficeHoursControlBinding((LinearLayout) rootView, endTime, officeHoursCheck,
          startTime, weekdayHolder);
    }
    // id holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
