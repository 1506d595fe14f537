/*
 * Wraps the device-settings layout, a LinearLayout root holding a single RecyclerView, in a typed
 * holder. inflate builds R.layout.fragment_device_settings and passes its root to bind. bind fails
 * with a NullPointerException naming deviceSettingsRecyclerView if that list is not found under
 * the root.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class FragmentDeviceSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceSettingsRecyclerView;

  private FragmentDeviceSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deviceSettingsRecyclerView) {
    this.rootView = rootView;
    this.deviceSettingsRecyclerView = deviceSettingsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, so the value handed to bind is always the
    // inflated root and never parent.
    View root = inflater.inflate(R.layout.fragment_device_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.deviceSettingsRecyclerView;
      RecyclerView deviceSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsRecyclerView == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a LinearLayout ends in a
      // ClassCastException.
      return new FragmentDeviceSettingsBinding((LinearLayout) rootView, deviceSettingsRecyclerView);
    }
    // Only reached when the list is missing, so id here is always R.id.deviceSettingsRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
