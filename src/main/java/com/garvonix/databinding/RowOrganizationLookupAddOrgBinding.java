/*
 * Binds a layout with a LinearLayout root and a single AppCompatTextView, held as addSchool, to
 * typed fields. The inflate overloads inflate the layout and delegate to bind, which finds the
 * child by id and throws NullPointerException naming add_school when it is absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class RowOrganizationLookupAddOrgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView addSchool;

  private RowOrganizationLookupAddOrgBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView addSchool) {
    this.rootView = rootView;
    this.addSchool = addSchool;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrganizationLookupAddOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrganizationLookupAddOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this returns the layout root, not parent; attaching by
    // hand afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_organization_lookup_add_org, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrganizationLookupAddOrgBinding bind(@NonNull View rootView) {
    // id holds the view id to report when a required child is missing.
    int id;
    missingId: {
      id = R.id.add_school;
      AppCompatTextView addSchool = ViewBindings.findChildViewById(rootView, id);
      if (addSchool == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; other root types throw ClassCastException.
      return new RowOrganizationLookupAddOrgBinding((LinearLayout) rootView, addSchool);
    }
    // Only reached when the lookup returned null, with id still holding add_school.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
