/*
 * Binds the org_filter_item layout: a ConstraintLayout root holding a FrameLayout placeholder, an
 * avatar image and three text views. inflate builds the tree from R.layout.org_filter_item and
 * passes it to bind. bind looks up the five children in a fixed order, stops at the first missing
 * one and throws with its resource name, or else builds the binding. All fields are final and
 * public, and getRoot returns the ConstraintLayout that bind received.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class OrgFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout rather than a text view, so callers can place their own content inside it.
   */
  @NonNull
  public final FrameLayout ctaHolder;

  @NonNull
  public final ImageView orgFilterAvatar;

  @NonNull
  public final AppCompatTextView orgFilterName;

  @NonNull
  public final AppCompatTextView unreadsTextView;

  @NonNull
  public final AppCompatTextView upgradeOrgTextView;

  private OrgFilterItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout ctaHolder,
      @NonNull ImageView orgFilterAvatar, @NonNull AppCompatTextView orgFilterName,
      @NonNull AppCompatTextView unreadsTextView, @NonNull AppCompatTextView upgradeOrgTextView) {
    this.rootView = rootView;
    this.ctaHolder = ctaHolder;
    this.orgFilterAvatar = orgFilterAvatar;
    this.orgFilterName = orgFilterName;
    this.unreadsTextView = unreadsTextView;
    this.upgradeOrgTextView = upgradeOrgTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrgFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrgFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.org_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrgFilterItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      // Ids mix snake_case (cta_holder, org_filter_name) and camelCase, while the fields are
      // always camelCase, so search layouts by the id used here, not by the field name.
      id = R.id.cta_holder;
      FrameLayout ctaHolder = ViewBindings.findChildViewById(rootView, id);
      if (ctaHolder == null) {
        break missingId;
      }

      id = R.id.orgFilterAvatar;
      // Typed as ImageView; a view with this id of another type throws ClassCastException on
      // assignment instead of returning null.
      ImageView orgFilterAvatar = ViewBindings.findChildViewById(rootView, id);
      if (orgFilterAvatar == null) {
        break missingId;
      }

      id = R.id.org_filter_name;
      AppCompatTextView orgFilterName = ViewBindings.findChildViewById(rootView, id);
      if (orgFilterName == null) {
        break missingId;
      }

      id = R.id.unreadsTextView;
      // unreadsTextView is checked before upgradeOrgTextView, so if both are missing only
      // unreadsTextView is named.
      AppCompatTextView unreadsTextView = ViewBindings.findChildViewById(rootView, id);
      if (unreadsTextView == null) {
        break missingId;
      }

      id = R.id.upgradeOrgTextView;
      AppCompatTextView upgradeOrgTextView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeOrgTextView == null) {
        break missingId;
      }

      // All five lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new OrgFilterItemBinding((ConstraintLayout) rootView, ctaHolder, orgFilterAvatar,
          orgFilterName, unreadsTextView, upgradeOrgTextView);
    }
    // getResourceName turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
