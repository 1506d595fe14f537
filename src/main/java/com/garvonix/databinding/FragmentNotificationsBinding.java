/*
 * Binds the notifications layout, a LinearLayout root holding a master push switch, a progress
 * indicator, a disabled-push container and a push-settings container with light, sound and vibrate
 * rows of container, switch and text each. The header is an included layout, so its field keeps a
 * nested ListHeaderGrayBinding built from the found view instead of the view itself. Both inflate
 * overloads delegate to bind, which resolves every id in a fixed order and throws naming the first
 * one missing. Only bind reaches the private constructor, so every field of a built instance is
 * set.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat notificationPushSwitch;

  /**
   * A nested binding rather than a view, built in bind from the view found under the
   * notificationsHeaderTextView id; the header's own views are reached through it.
   */
  @NonNull
  public final ListHeaderGrayBinding notificationsHeaderTextView;

  @NonNull
  public final RmdProgressBar progressIndicator;

  @NonNull
  public final LinearLayout pushDisabledContainer;

  @NonNull
  public final LinearLayout pushSettingContainer;

  @NonNull
  public final LinearLayout pushSettingLightContainer;

  @NonNull
  public final SwitchCompat pushSettingLightSwitch;

  @NonNull
  public final EnhancedTextView pushSettingLightText;

  @NonNull
  public final LinearLayout pushSettingSoundContainer;

  @NonNull
  public final SwitchCompat pushSettingSoundSwitch;

  @NonNull
  public final EnhancedTextView pushSettingSoundText;

  @NonNull
  public final LinearLayout pushSettingVibrateContainer;

  @NonNull
  public final SwitchCompat pushSettingVibrateSwitch;

  @NonNull
  public final EnhancedTextView pushSettingVibrateText;

  /**
   * Takes the root plus fourteen non-null parts, storing them unchanged; only bind calls it.
   */
  private FragmentNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat notificationPushSwitch,
      @NonNull ListHeaderGrayBinding notificationsHeaderTextView,
      @NonNull RmdProgressBar progressIndicator, @NonNull LinearLayout pushDisabledContainer,
      @NonNull LinearLayout pushSettingContainer,
      @NonNull LinearLayout pushSettingLightContainer,
      @NonNull SwitchCompat pushSettingLightSwitch,
      @NonNull EnhancedTextView pushSettingLightText,
      @NonNull LinearLayout pushSettingSoundContainer,
      @NonNull SwitchCompat pushSettingSoundSwitch,
      @NonNull EnhancedTextView pushSettingSoundText,
      @NonNull LinearLayout pushSettingVibrateContainer,
      @NonNull SwitchCompat pushSettingVibrateSwitch,
      @NonNull EnhancedTextView pushSettingVibrateText) {
    this.rootView = rootView;
    this.notificationPushSwitch = notificationPushSwitch;
    this.notificationsHeaderTextView = notificationsHeaderTextView;
    this.progressIndicator = progressIndicator;
    this.pushDisabledContainer = pushDisabledContainer;
    this.pushSettingContainer = pushSettingContainer;
    this.pushSettingLightContainer = pushSettingLightContainer;
    this.pushSettingLightSwitch = pushSettingLightSwitch;
    this.pushSettingLightText = pushSettingLightText;
    this.pushSettingSoundContainer = pushSettingSoundContainer;
    this.pushSettingSoundSwitch = pushSettingSoundSwitch;
    this.pushSettingSoundText = pushSettingSoundText;
    this.pushSettingVibrateContainer = pushSettingVibrateContainer;
    this.pushSettingVibrateSwitch = pushSettingVibrateSwitch;
    this.pushSettingVibrateText = pushSettingVibrateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root that bind expects; attaching
    // afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.notification_push_switch;
      // The master switch is checked first, so it is the one reported when several views are
      // missing.
      SwitchCompat notificationPushSwitch = rootView.findViewById(id);
      if (notificationPushSwitch == null) {
        break missingId;
      }

      id = R.id.notificationsHeaderTextView;
      // Looked up as plain View because only its presence is checked here before it is wrapped.
      View notificationsHeaderTextView = rootView.findViewById(id);
      if (notificationsHeaderTextView == null) {
        break missingId;
      }
      // Wrapping happens straight after the presence check and before the remaining lookups, so
      // any failure raised by the nested bind surfaces before later ids are examined.
      ListHeaderGrayBinding binding_notificationsHeaderTextView = ListHeaderGrayBinding.bind(notificationsHeaderTextView);

      id = R.id.progress_indicator;
      RmdProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.pushDisabledContainer;
      LinearLayout pushDisabledContainer = rootView.findViewById(id);
      if (pushDisabledContainer == null) {
        break missingId;
      }

      id = R.id.push_setting_container;
      LinearLayout pushSettingContainer = rootView.findViewById(id);
      if (pushSettingContainer == null) {
        break missingId;
      }

      // Light, sound and vibrate rows each check container, then switch, then text, so a row
      // missing entirely reports its container id.
      id = R.id.push_setting_light_container;
      LinearLayout pushSettingLightContainer = rootView.findViewById(id);
      if (pushSettingLightContainer == null) {
        break missingId;
      }

      id = R.id.push_setting_light_switch;
      SwitchCompat pushSettingLightSwitch = rootView.findViewById(id);
      if (pushSettingLightSwitch == null) {
        break missingId;
      }

      id = R.id.push_setting_light_text;
      EnhancedTextView pushSettingLightText = rootView.findViewById(id);
      if (pushSettingLightText == null) {
        break missingId;
      }

      id = R.id.push_setting_sound_container;
      LinearLayout pushSettingSoundContainer = rootView.findViewById(id);
      if (pushSettingSoundContainer == null) {
        break missingId;
      }

      id = R.id.push_setting_sound_switch;
      SwitchCompat pushSettingSoundSwitch = rootView.findViewById(id);
      if (pushSettingSoundSwitch == null) {
        break missingId;
      }

      id = R.id.push_setting_sound_text;
      EnhancedTextView pushSettingSoundText = rootView.findViewById(id);
      if (pushSettingSoundText == null) {
        break missingId;
      }

      id = R.id.push_setting_vibrate_container;
      LinearLayout pushSettingVibrateContainer = rootView.findViewById(id);
      if (pushSettingVibrateContainer == null) {
        break missingId;
      }

      id = R.id.push_setting_vibrate_switch;
      SwitchCompat pushSettingVibrateSwitch = rootView.findViewById(id);
      if (pushSettingVibrateSwitch == null) {
        break missingId;
      }

      id = R.id.push_setting_vibrate_text;
      EnhancedTextView pushSettingVibrateText = rootView.findViewById(id);
      if (pushSettingVibrateText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the nested header binding is passed here in place
      // of the raw header view.
      return new FragmentNotificationsBinding((LinearLayout) rootView, notificationPushSwitch,
          binding_notificationsHeaderTextView, progressIndicator, pushDisabledContainer,
          pushSettingContainer, pushSettingLightContainer, pushSettingLightSwitch,
          pushSettingLightText, pushSettingSoundContainer, pushSettingSoundSwitch,
          pushSettingSoundText, pushSettingVibrateContainer, pushSettingVibrateSwitch,
          pushSettingVibrateText);
    }
    // With only push_setting_sound_switch absent, id is R.id.push_setting_sound_switch when the
    // break happens, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
