/*
 * Binds the fragment_help layout: a ScrollView root, one LinearLayout, one EnhancedTextView and
 * four EnhancedButton children, each found by ID and kept in a final field. Callers get an
 * instance from either inflate overload, which inflates the layout and calls bind, or from bind
 * itself on an existing tree. bind fails fast with a NullPointerException naming the first ID it
 * cannot find.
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

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;

/**
 * Every field is assigned once in the private constructor, and bind only calls that constructor
 * after all six child lookups succeed.
 */
public final class FragmentHelpBinding implements ViewBinding {
  /**
   * Unlike the other children, the root is not looked up by ID; bind receives it and casts it to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout aboutSettingsContent;

  @NonNull
  public final EnhancedTextView accountAppVersion;

  @NonNull
  public final EnhancedButton settingsContactUs;

  @NonNull
  public final EnhancedButton settingsResetPushNotifications;

  @NonNull
  public final EnhancedButton settingsShowNotificationsLog;

  @NonNull
  public final EnhancedButton settingsViewFaq;

  private FragmentHelpBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout aboutSettingsContent, @NonNull EnhancedTextView accountAppVersion,
      @NonNull EnhancedButton settingsContactUs,
      @NonNull EnhancedButton settingsResetPushNotifications,
      @NonNull EnhancedButton settingsShowNotificationsLog, @NonNull EnhancedButton settingsViewFaq) {
    this.rootView = rootView;
    this.aboutSettingsContent = aboutSettingsContent;
    this.accountAppVersion = accountAppVersion;
    this.settingsContactUs = settingsContactUs;
    this.settingsResetPushNotifications = settingsResetPushNotifications;
    this.settingsShowNotificationsLog = settingsShowNotificationsLog;
    this.settingsViewFaq = settingsViewFaq;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves attaching to the caller.
   */
  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach set to false so that it can supply layout
   * params, and the attach happens afterwards with addView. A null parent combined with
   * attachToParent set to true reaches addView on null.
   */
  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a ScrollView and must contain all six IDs among itself and its
   * descendants.
   */
  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The resource IDs are snake_case while the fields are camelCase, so a failure message names
      // about_settings_content, not aboutSettingsContent.
      id = R.id.about_settings_content;
      LinearLayout aboutSettingsContent = rootView.findViewById(id);
      if (aboutSettingsContent == null) {
        break missingId;
      }

      id = R.id.account_app_version;
      EnhancedTextView accountAppVersion = rootView.findViewById(id);
      if (accountAppVersion == null) {
        break missingId;
      }

      id = R.id.settings_contact_us;
      EnhancedButton settingsContactUs = rootView.findViewById(id);
      if (settingsContactUs == null) {
        break missingId;
      }

      id = R.id.settings_reset_push_notifications;
      EnhancedButton settingsResetPushNotifications = rootView.findViewById(id);
      if (settingsResetPushNotifications == null) {
        break missingId;
      }

      id = R.id.settings_show_notifications_log;
      EnhancedButton settingsShowNotificationsLog = rootView.findViewById(id);
      if (settingsShowNotificationsLog == null) {
        break missingId;
      }

      id = R.id.settings_view_faq;
      EnhancedButton settingsViewFaq = rootView.findViewById(id);
      if (settingsViewFaq == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top-level view is not a ScrollView, even when
      // every child was found.
      return new FragmentHelpBinding((ScrollView) rootView, aboutSettingsContent, accountAppVersion,
          settingsContactUs, settingsResetPushNotifications, settingsShowNotificationsLog,
          settingsViewFaq);
    }
    // getResourceName gives the package:type/entry form of the ID that was current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
