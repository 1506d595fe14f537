/*
 * Binds a row layout with a ConstraintLayout root to four typed children: two AppCompatTextViews,
 * a SwitchCompat and an ImageView. Both inflate overloads inflate the layout and hand its root to
 * bind, the only caller of the private constructor. bind resolves the children one at a time and
 * stops at the first missing id, so a binding exists only when all four views were found.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class RowDevicesSettingsDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deviceLabelTextView;

  @NonNull
  public final AppCompatTextView deviceShortReasonTextView;

  @NonNull
  public final SwitchCompat deviceSwitch;

  @NonNull
  public final ImageView devicesShortReasonImage;

  private RowDevicesSettingsDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deviceLabelTextView,
      @NonNull AppCompatTextView deviceShortReasonTextView, @NonNull SwitchCompat deviceSwitch,
      @NonNull ImageView devicesShortReasonImage) {
    this.rootView = rootView;
    this.deviceLabelTextView = deviceLabelTextView;
    this.deviceShortReasonTextView = deviceShortReasonTextView;
    this.deviceSwitch = deviceSwitch;
    this.devicesShortReasonImage = devicesShortReasonImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDevicesSettingsDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDevicesSettingsDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes this call return the row root rather than parent, which
    // bind needs. parent only informs layout parameters until addView attaches the row, and that
    // call requires parent to be non-null.
    View root = inflater.inflate(R.layout.row_devices_settings_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDevicesSettingsDeviceBinding bind(@NonNull View rootView) {
    // id holds the view id to report when a required child is missing.
    int id;
    // Lookup order decides the reported id: a layout lacking both deviceSwitch and
    // devicesShortReasonImage fails naming deviceSwitch, because its check comes first.
    missingId: {
      id = R.id.deviceLabelTextView;
      AppCompatTextView deviceLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceLabelTextView == null) {
        break missingId;
      }

      id = R.id.deviceShortReasonTextView;
      AppCompatTextView deviceShortReasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceShortReasonTextView == null) {
        break missingId;
      }

      id = R.id.deviceSwitch;
      SwitchCompat deviceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deviceSwitch == null) {
        break missingId;
      }

      id = R.id.devicesShortReasonImage;
      ImageView devicesShortReasonImage = ViewBindings.findChildViewById(rootView, id);
      if (devicesShortReasonImage == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new RowDevicesSettingsDeviceBinding((ConstraintLayout) rootView, deviceLabelTextView,
          deviceShortReasonTextView, deviceSwitch, devicesShortReasonImage);
    }
    // getResourceName turns the int id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
