/*
 * Gives typed, direct access to the class_icon_grid_item layout, a RelativeLayout holding two
 * image views. Inflation hands the root to bind, which finds both images by ID, the icon first,
 * and wraps them with the root. The first ID not found raises a NullPointerException naming it.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ClassIconGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView groupIcon;

  @NonNull
  public final ImageView groupIconCurrentCheck;

  private ClassIconGridItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView groupIcon,
      @NonNull ImageView groupIconCurrentCheck) {
    this.rootView = rootView;
    this.groupIcon = groupIcon;
    this.groupIconCurrentCheck = groupIconCurrentCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassIconGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassIconGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so that bind gets the item's RelativeLayout, not the parent that
    // an attaching inflate would return.
    View root = inflater.inflate(R.layout.class_icon_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassIconGridItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_icon;
      ImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.group_icon_current_check;
      ImageView groupIconCurrentCheck = ViewBindings.findChildViewById(rootView, id);
      if (groupIconCurrentCheck == null) {
        break missingId;
      }

      // Example: if group_icon exists but group_icon_current_check does not, id holds the second
      // ID at the break and the message names it. The cast below also requires a RelativeLayout
      // root.
      return new ClassIconGridItemBinding((RelativeLayout) rootView, groupIcon,
          groupIconCurrentCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
