/*
 * Exposes the controls of the activity_dev_options screen through final typed fields: a ScrollView
 * holding three EnhancedButton views, three Switch views and one Spinner. Inflation goes through
 * inflate, which defers to bind. bind looks up the seven views in declaration order before calling
 * the private constructor. A missing view stops the lookups at that view, so the error names the
 * first absent id in that order, not every absent one.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class ActivityDevOptionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EnhancedButton btnFeatureFlags;

  @NonNull
  public final Switch btnResetPrompts;

  @NonNull
  public final EnhancedButton btnResetTooltips;

  @NonNull
  public final Spinner endPointSelector;

  @NonNull
  public final EnhancedButton settingsLanguage;

  @NonNull
  public final Switch slowNetwork;

  @NonNull
  public final Switch userSmsEnabledSwitch;

  private ActivityDevOptionsBinding(@NonNull ScrollView rootView,
      @NonNull EnhancedButton btnFeatureFlags, @NonNull Switch btnResetPrompts,
      @NonNull EnhancedButton btnResetTooltips, @NonNull Spinner endPointSelector,
      @NonNull EnhancedButton settingsLanguage, @NonNull Switch slowNetwork,
      @NonNull Switch userSmsEnabledSwitch) {
    this.rootView = rootView;
    this.btnFeatureFlags = btnFeatureFlags;
    this.btnResetPrompts = btnResetPrompts;
    this.btnResetTooltips = btnResetTooltips;
    this.endPointSelector = endPointSelector;
    this.settingsLanguage = settingsLanguage;
    this.slowNetwork = slowNetwork;
    this.userSmsEnabledSwitch = userSmsEnabledSwitch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root, which bind casts.
    // Attaching happens afterward through parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dev_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored in id before its lookup, so on failure id still names the view that was not
   * found. For example, with every view present except end_point_selector, id equals
   * R.id.end_point_selector when control reaches the throw.
   */
  @NonNull
  public static ActivityDevOptionsBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's resource name.
    int id;
    missingId: {
      id = R.id.btn_feature_flags;
      EnhancedButton btnFeatureFlags = rootView.findViewById(id);
      if (btnFeatureFlags == null) {
        break missingId;
      }

      // This id is bound to a Switch, not an EnhancedButton. A view of another class under this id
      // makes the generic findViewById assignment throw ClassCastException.
      id = R.id.btn_reset_prompts;
      Switch btnResetPrompts = rootView.findViewById(id);
      if (btnResetPrompts == null) {
        break missingId;
      }

      id = R.id.btn_reset_tooltips;
      EnhancedButton btnResetTooltips = rootView.findViewById(id);
      if (btnResetTooltips == null) {
        break missingId;
      }

      // The Spinner is stored as found; this binding sets no adapter or selection on it.
      id = R.id.end_point_selector;
      Spinner endPointSelector = rootView.findViewById(id);
      if (endPointSelector == null) {
        break missingId;
      }

      id = R.id.settings_language;
      EnhancedButton settingsLanguage = rootView.findViewById(id);
      if (settingsLanguage == null) {
        break missingId;
      }

      id = R.id.slow_network;
      Switch slowNetwork = rootView.findViewById(id);
      if (slowNetwork == null) {
        break missingId;
      }

      id = R.id.user_sms_enabled_switch;
      Switch userSmsEnabledSwitch = rootView.findViewById(id);
      if (userSmsEnabledSwitch == null) {
        break missingId;
      }

      // The root cast needs a ScrollView. Even with all seven views present, a root of another
      // class, such as a LinearLayout, still fails here with ClassCastException.
      return new ActivityDevOptionsBinding((ScrollView) rootView, btnFeatureFlags, btnResetPrompts,
          btnResetTooltips, endPointSelector, settingsLanguage, slowNetwork, userSmsEnabledSwitch);
    }
    // getResourceName gives the full name, for example "com.garvonix:id/slow_network" when the
    // slow network switch is absent. A stale or unknown id makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
