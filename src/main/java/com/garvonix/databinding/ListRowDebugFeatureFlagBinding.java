/*
 * Wraps a debug feature-flag row whose only bound child is a toggle-with-header control. Both
 * inflate overloads route the inflated root into bind. bind finds that single child by id and, if
 * present, builds the binding around the root, cast to ConstraintLayout. If the child is absent,
 * it throws NullPointerException naming the missing id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.ToggleWithTextAndHeader;

public final class ListRowDebugFeatureFlagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleWithTextAndHeader featureFlagSetting;

  private ListRowDebugFeatureFlagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleWithTextAndHeader featureFlagSetting) {
    this.rootView = rootView;
    this.featureFlagSetting = featureFlagSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowDebugFeatureFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowDebugFeatureFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below so the parent, when given, only provides layout
    // params; attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.list_row_debug_feature_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowDebugFeatureFlagBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.featureFlagSetting;
      ToggleWithTextAndHeader featureFlagSetting = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagSetting == null) {
        break missingId;
      }

      // Only reached when the toggle was found; the cast fails with ClassCastException if the root
      // is not a ConstraintLayout.
      return new ListRowDebugFeatureFlagBinding((ConstraintLayout) rootView, featureFlagSetting);
    }
    // With one lookup, id here can only be R.id.featureFlagSetting, so the message always names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
