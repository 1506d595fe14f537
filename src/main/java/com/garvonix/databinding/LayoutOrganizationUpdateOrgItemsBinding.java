/*
 * Holds the icon and title of the organization update option item under a ConstraintLayout root.
 * inflate turns the layout resource into views and calls bind. bind fetches the icon and then the
 * title by id and wraps them in a final-field holder, or throws a NullPointerException naming
 * whichever required id it failed to find first.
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

public final class LayoutOrganizationUpdateOrgItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView organizationUpdateOrgOptionIcon;

  @NonNull
  public final AppCompatTextView organizationUpdateOrgOptionTitle;

  private LayoutOrganizationUpdateOrgItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView organizationUpdateOrgOptionIcon,
      @NonNull AppCompatTextView organizationUpdateOrgOptionTitle) {
    this.rootView = rootView;
    this.organizationUpdateOrgOptionIcon = organizationUpdateOrgOptionIcon;
    this.organizationUpdateOrgOptionTitle = organizationUpdateOrgOptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated without layout params from a container
   * and is never attached.
   */
  @NonNull
  public static LayoutOrganizationUpdateOrgItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrganizationUpdateOrgItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_organization_update_org_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing child still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutOrganizationUpdateOrgItemsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.organizationUpdateOrgOptionIcon;
      ImageView organizationUpdateOrgOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (organizationUpdateOrgOptionIcon == null) {
        break missingId;
      }

      id = R.id.organizationUpdateOrgOptionTitle;
      AppCompatTextView organizationUpdateOrgOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (organizationUpdateOrgOptionTitle == null) {
        break missingId;
      }

      return new LayoutOrganizationUpdateOrgItemsBinding((ConstraintLayout) rootView,
          organizationUpdateOrgOptionIcon, organizationUpdateOrgOptionTitle);
    }
    // id still holds the value set just before the failed lookup. For a missing title it is
    // R.id.organizationUpdateOrgOptionTitle, which is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
