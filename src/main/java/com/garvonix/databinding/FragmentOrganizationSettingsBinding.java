/*
 * Ties the fragment_organization_settings layout to an add button, a description text view and a
 * RecyclerView list. inflate builds the tree from that layout and delegates to bind. bind resolves
 * all three children by id before creating the holder, and throws on the first one missing. After
 * construction, getRoot and the final public fields give access to the bound views.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class FragmentOrganizationSettingsBinding implements ViewBinding {
  /**
   * Layout root; since bind casts to ConstraintLayout, a layout rooted in another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FullWidthButton organizationSettingsAddOrg;

  @NonNull
  public final AppCompatTextView organizationSettingsDescription;

  @NonNull
  public final RecyclerView organizationSettingsList;

  private FragmentOrganizationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FullWidthButton organizationSettingsAddOrg,
      @NonNull AppCompatTextView organizationSettingsDescription,
      @NonNull RecyclerView organizationSettingsList) {
    this.rootView = rootView;
    this.organizationSettingsAddOrg = organizationSettingsAddOrg;
    this.organizationSettingsDescription = organizationSettingsDescription;
    this.organizationSettingsList = organizationSettingsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrganizationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With null parent and false, the root is created unattached and without parent-specific
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns parent when attaching, so attaching is deferred to keep the layout
    // root for bind.
    View root = inflater.inflate(R.layout.fragment_organization_settings, parent, false);
    // parent is used only when attachToParent is true and must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the error.
    int id;
    // Order is organizationSettingsAddOrg, organizationSettingsDescription,
    // organizationSettingsList; if the description and the list are both missing, the error names
    // organizationSettingsDescription.
    missingId: {
      id = R.id.organizationSettingsAddOrg;
      FullWidthButton organizationSettingsAddOrg = ViewBindings.findChildViewById(rootView, id);
      if (organizationSettingsAddOrg == null) {
        break missingId;
      }

      id = R.id.organizationSettingsDescription;
      AppCompatTextView organizationSettingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (organizationSettingsDescription == null) {
        break missingId;
      }

      id = R.id.organizationSettingsList;
      RecyclerView organizationSettingsList = ViewBindings.findChildViewById(rootView, id);
      if (organizationSettingsList == null) {
        break missingId;
      }

      // Runs only when all three lookups found their view.
      return new FragmentOrganizationSettingsBinding((ConstraintLayout) rootView,
          organizationSettingsAddOrg, organizationSettingsDescription, organizationSettingsList);
    }
    // The id left by the failed step becomes a readable name such as one ending in
    // :id/organizationSettingsList, added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
