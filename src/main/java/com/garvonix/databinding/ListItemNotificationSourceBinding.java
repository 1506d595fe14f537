/*
 * Binds the list_item_notification_source layout, a ConstraintLayout row with a deviceTypeLabel
 * text view and an onOffIcon image. bind, which both inflate overloads call last, looks up the two
 * children in that order. The resulting holder keeps final references that do not change after
 * construction.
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

public final class ListItemNotificationSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deviceTypeLabel;

  @NonNull
  public final ImageView onOffIcon;

  /**
   * Private; reached only from bind after both lookups returned non-null views.
   */
  private ListItemNotificationSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deviceTypeLabel, @NonNull ImageView onOffIcon) {
    this.rootView = rootView;
    this.deviceTypeLabel = deviceTypeLabel;
    this.onOffIcon = onOffIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNotificationSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNotificationSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflated row root is passed to bind even when a parent is given.
    View root = inflater.inflate(R.layout.list_item_notification_source, parent, false);
    // Throws NullPointerException if attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationSourceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If both children are missing, only deviceTypeLabel is reported, because its failed lookup
    // breaks out before onOffIcon is searched.
    missingId: {
      id = R.id.deviceTypeLabel;
      AppCompatTextView deviceTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeLabel == null) {
        break missingId;
      }

      id = R.id.onOffIcon;
      ImageView onOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (onOffIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListItemNotificationSourceBinding((ConstraintLayout) rootView, deviceTypeLabel,
          onOffIcon);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
