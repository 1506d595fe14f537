/*
 * Holds the four views of an organization setting list item, two text views and two image views,
 * under a ConstraintLayout root. Inflating goes through the layout resource and then bind, which
 * checks the children one at a time in a fixed order. It builds the holder only when every child
 * is present; otherwise it throws a NullPointerException naming the first missing id. Callers then
 * read the public fields directly.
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

public final class LayoutOrganizationSettingListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView organizationSettingsListItemDescription;

  @NonNull
  public final ImageView organizationSettingsListItemIcon;

  @NonNull
  public final ImageView organizationSettingsListItemOptionButton;

  @NonNull
  public final AppCompatTextView organizationSettingsListItemTitle;

  private LayoutOrganizationSettingListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView organizationSettingsListItemDescription,
      @NonNull ImageView organizationSettingsListItemIcon,
      @NonNull ImageView organizationSettingsListItemOptionButton,
      @NonNull AppCompatTextView organizationSettingsListItemTitle) {
    this.rootView = rootView;
    this.organizationSettingsListItemDescription = organizationSettingsListItemDescription;
    this.organizationSettingsListItemIcon = organizationSettingsListItemIcon;
    this.organizationSettingsListItemOptionButton = organizationSettingsListItemOptionButton;
    this.organizationSettingsListItemTitle = organizationSettingsListItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrganizationSettingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build params from, and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrganizationSettingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the item's own root. Attaching,
    // when asked for, happens on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_organization_setting_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrganizationSettingListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run description, icon, option button, then title. If both icon and title are
    // missing, only the icon's id is reported, because the block is left at the first null.
    missingId: {
      id = R.id.organizationSettingsListItemDescription;
      AppCompatTextView organizationSettingsListItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (organizationSettingsListItemDescription == null) {
        break missingId;
      }

      id = R.id.organizationSettingsListItemIcon;
      ImageView organizationSettingsListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (organizationSettingsListItemIcon == null) {
        break missingId;
      }

      id = R.id.organizationSettingsListItemOptionButton;
      ImageView organizationSettingsListItemOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (organizationSettingsListItemOptionButton == null) {
        break missingId;
      }

      id = R.id.organizationSettingsListItemTitle;
      AppCompatTextView organizationSettingsListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (organizationSettingsListItemTitle == null) {
        break missingId;
      }

      // The cast happens only after all four children are found. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException rather than with a
      // missing-view error.
      return new LayoutOrganizationSettingListItemBinding((ConstraintLayout) rootView,
          organizationSettingsListItemDescription, organizationSettingsListItemIcon,
          organizationSettingsListItemOptionButton, organizationSettingsListItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
