/*
 * Binds a developer layout whose LinearLayout root contains a ListView and a Switch. inflate
 * builds the tree from R.layout.activity_dev_force_feature_flags, and bind looks both children up
 * by id. It fails with the resource name of the first child that is missing.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ActivityDevForceFeatureFlagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView featureFlags;

  /**
   * Typed as the framework Switch, so the view with this id must be a Switch or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch isFirstLaunch;

  private ActivityDevForceFeatureFlagsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView featureFlags, @NonNull Switch isFirstLaunch) {
    this.rootView = rootView;
    this.featureFlags = featureFlags;
    this.isFirstLaunch = isFirstLaunch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevForceFeatureFlagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevForceFeatureFlagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as this layout's root,
    // which bind relies on.
    View root = inflater.inflate(R.layout.activity_dev_force_feature_flags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevForceFeatureFlagsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // feature_flags is checked before is_first_launch, so when both are absent the error names
    // feature_flags.
    missingId: {
      id = R.id.feature_flags;
      ListView featureFlags = ViewBindings.findChildViewById(rootView, id);
      if (featureFlags == null) {
        break missingId;
      }

      id = R.id.is_first_launch;
      Switch isFirstLaunch = ViewBindings.findChildViewById(rootView, id);
      if (isFirstLaunch == null) {
        break missingId;
      }

      // Both children were found; the root must also be a LinearLayout for the cast to succeed.
      return new ActivityDevForceFeatureFlagsBinding((LinearLayout) rootView, featureFlags,
          isFirstLaunch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
