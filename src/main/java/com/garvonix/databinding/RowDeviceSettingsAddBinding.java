/*
 * Binds a layout with a ConstraintLayout root and one AppCompatTextView child to typed fields. The
 * inflate overloads inflate the layout and delegate to bind, which looks up the child by id and
 * throws rather than return a binding with a null view.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class RowDeviceSettingsAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addDeviceTextView;

  private RowDeviceSettingsAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addDeviceTextView) {
    this.rootView = rootView;
    this.addDeviceTextView = addDeviceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDeviceSettingsAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false leaves the root detached, so the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDeviceSettingsAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the returned view is the layout root, not parent; the addView
    // below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_device_settings_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDeviceSettingsAddBinding bind(@NonNull View rootView) {
    // id holds the view id to report when a required child is missing.
    int id;
    missingId: {
      id = R.id.addDeviceTextView;
      AppCompatTextView addDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new RowDeviceSettingsAddBinding((ConstraintLayout) rootView, addDeviceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
