/*
 * Binds a device-notifications row layout to typed fields: a ConstraintLayout with an icon, an
 * overflow image and three text views for a title, a subtitle and a pending label. inflate
 * produces the tree and forwards the root to bind. bind looks up the five children in a fixed
 * order and stops at the first one missing. A returned instance therefore always has every field
 * non-null, and the references never change after construction.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class LayoutAccountNotificationsDeviceRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceNotificationsRowItemIcon;

  @NonNull
  public final ImageView deviceNotificationsRowItemOverflow;

  @NonNull
  public final AppCompatTextView deviceNotificationsRowItemPending;

  @NonNull
  public final AppCompatTextView deviceNotificationsRowItemSubtitle;

  @NonNull
  public final AppCompatTextView deviceNotificationsRowItemTitle;

  /**
   * Private; only bind calls it, after all five children have been found.
   */
  private LayoutAccountNotificationsDeviceRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceNotificationsRowItemIcon,
      @NonNull ImageView deviceNotificationsRowItemOverflow,
      @NonNull AppCompatTextView deviceNotificationsRowItemPending,
      @NonNull AppCompatTextView deviceNotificationsRowItemSubtitle,
      @NonNull AppCompatTextView deviceNotificationsRowItemTitle) {
    this.rootView = rootView;
    this.deviceNotificationsRowItemIcon = deviceNotificationsRowItemIcon;
    this.deviceNotificationsRowItemOverflow = deviceNotificationsRowItemOverflow;
    this.deviceNotificationsRowItemPending = deviceNotificationsRowItemPending;
    this.deviceNotificationsRowItemSubtitle = deviceNotificationsRowItemSubtitle;
    this.deviceNotificationsRowItemTitle = deviceNotificationsRowItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountNotificationsDeviceRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountNotificationsDeviceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because false is passed; a true attachToParent attaches
    // through addView below. That call needs a non-null parent, or it throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_account_notifications_device_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountNotificationsDeviceRowBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each ID is stored before its lookup so a break reports the right view. For example, if the
    // pending label and the title are both missing, the pending label is checked first and is the
    // one named, while the title is never looked up.
    missingId: {
      id = R.id.deviceNotificationsRowItemIcon;
      ImageView deviceNotificationsRowItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceNotificationsRowItemIcon == null) {
        break missingId;
      }

      id = R.id.deviceNotificationsRowItemOverflow;
      ImageView deviceNotificationsRowItemOverflow = ViewBindings.findChildViewById(rootView, id);
      if (deviceNotificationsRowItemOverflow == null) {
        break missingId;
      }

      id = R.id.deviceNotificationsRowItemPending;
      // The pending label is required like the others, so a layout without it fails binding
      // entirely rather than leaving this field empty.
      AppCompatTextView deviceNotificationsRowItemPending = ViewBindings.findChildViewById(rootView, id);
      if (deviceNotificationsRowItemPending == null) {
        break missingId;
      }

      id = R.id.deviceNotificationsRowItemSubtitle;
      AppCompatTextView deviceNotificationsRowItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceNotificationsRowItemSubtitle == null) {
        break missingId;
      }

      id = R.id.deviceNotificationsRowItemTitle;
      AppCompatTextView deviceNotificationsRowItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceNotificationsRowItemTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup passed.
      return new LayoutAccountNotificationsDeviceRowBinding((ConstraintLayout) rootView,
          deviceNotificationsRowItemIcon, deviceNotificationsRowItemOverflow,
          deviceNotificationsRowItemPending, deviceNotificationsRowItemSubtitle,
          deviceNotificationsRowItemTitle);
    }
    // Reached only through a break; id holds the ID whose lookup returned null, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
