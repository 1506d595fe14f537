/*
 * Wraps the two-way settings layout, a scroll view holding two option buttons, a checkmark image
 * for each and a progress bar, so callers get typed references instead of repeated lookups. Both
 * inflate overloads lead into bind, which finds every child by id, and the constructor only stores
 * what bind found. A missing child makes bind throw, so a binding object exists only with all five
 * views present.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentTwoWaySettingsBinding implements ViewBinding {
  /**
   * The inflated root, which getRoot hands back so the caller can attach or display the whole
   * tree.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EnhancedTextView oneWayButton;

  @NonNull
  public final ImageView oneWayCheckmark;

  @NonNull
  public final RmdProgressBar progressIndicator;

  @NonNull
  public final EnhancedTextView twoWayButton;

  @NonNull
  public final ImageView twoWayCheckmark;

  private FragmentTwoWaySettingsBinding(@NonNull ScrollView rootView,
      @NonNull EnhancedTextView oneWayButton, @NonNull ImageView oneWayCheckmark,
      @NonNull RmdProgressBar progressIndicator, @NonNull EnhancedTextView twoWayButton,
      @NonNull ImageView twoWayCheckmark) {
    this.rootView = rootView;
    this.oneWayButton = oneWayButton;
    this.oneWayCheckmark = oneWayCheckmark;
    this.progressIndicator = progressIndicator;
    this.twoWayButton = twoWayButton;
    this.twoWayCheckmark = twoWayCheckmark;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwoWaySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwoWaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it, while
    // attaching is left false here and done by hand below. Because of that, parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_two_way_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwoWaySettingsBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found when the block is left.
    int id;
    // Any null lookup breaks out of this labelled block to the throw below, and reaching the
    // return means all five views were found. Checks run in field order, so when several views are
    // absent the earliest one in that order is reported, starting with one_way_button.
    missingId: {
      id = R.id.one_way_button;
      EnhancedTextView oneWayButton = rootView.findViewById(id);
      if (oneWayButton == null) {
        break missingId;
      }

      id = R.id.one_way_checkmark;
      ImageView oneWayCheckmark = rootView.findViewById(id);
      if (oneWayCheckmark == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      RmdProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.two_way_button;
      EnhancedTextView twoWayButton = rootView.findViewById(id);
      if (twoWayButton == null) {
        break missingId;
      }

      id = R.id.two_way_checkmark;
      ImageView twoWayCheckmark = rootView.findViewById(id);
      if (twoWayCheckmark == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root type would fail here
      // with a ClassCastException.
      return new FragmentTwoWaySettingsBinding((ScrollView) rootView, oneWayButton, oneWayCheckmark,
          progressIndicator, twoWayButton, twoWayCheckmark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
