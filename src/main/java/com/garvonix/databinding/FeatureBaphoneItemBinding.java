/*
 * Wraps the feature_baphone_item layout, whose root is a single Switch, so there are no child
 * views to find. inflate builds the view and bind checks it and casts it to Switch.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class FeatureBaphoneItemBinding implements ViewBinding {
  @NonNull
  private final Switch rootView;

  private FeatureBaphoneItemBinding(@NonNull Switch rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Switch getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureBaphoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureBaphoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; addView runs only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.feature_baphone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureBaphoneItemBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView". A root of any type other than Switch
    // fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FeatureBaphoneItemBinding((Switch) rootView);
  }
}
