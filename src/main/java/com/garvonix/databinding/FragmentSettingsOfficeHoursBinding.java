/*
 * Binds the office hours settings layout: a ScrollView root holding start and end time buttons and
 * two LinearLayouts. Both inflate overloads end in bind, which looks up the four child views in
 * order and throws with the resource name of the first one that is missing. Otherwise bind builds
 * the binding, so all of its fields are non-null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class FragmentSettingsOfficeHoursBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EnhancedButton endTime;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layoutWeekdays;

  @NonNull
  public final EnhancedButton startTime;

  private FragmentSettingsOfficeHoursBinding(@NonNull ScrollView rootView,
      @NonNull EnhancedButton endTime, @NonNull LinearLayout layout,
      @NonNull LinearLayout layoutWeekdays, @NonNull EnhancedButton startTime) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.layout = layout;
    this.layoutWeekdays = layoutWeekdays;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsOfficeHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, or addView throws NullPointerException.
   * Inflation always passes false and attaches afterwards, so that bind receives the layout's root
   * rather than parent.
   */
  @NonNull
  public static FragmentSettingsOfficeHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_office_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsOfficeHoursBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported below.
    int id;
    // If the layout lacks layout_weekdays, end_time and layout are found, id is set to
    // R.id.layout_weekdays, the lookup returns null, and the break skips the start_time lookup and
    // the constructor.
    missingId: {
      id = R.id.end_time;
      EnhancedButton endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_weekdays;
      LinearLayout layoutWeekdays = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekdays == null) {
        break missingId;
      }

      id = R.id.start_time;
      EnhancedButton startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // Because the cast comes last, a root that is not a ScrollView throws ClassCastException
      // only after all four lookups have succeeded.
      return new FragmentSettingsOfficeHoursBinding((ScrollView) rootView, endTime, layout,
          layoutWeekdays, startTime);
    }
    // This line is reached only through a break, so id is the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
