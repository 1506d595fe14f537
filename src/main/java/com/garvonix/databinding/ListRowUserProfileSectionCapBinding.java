/*
 * Binds a profile section cap row: a ConstraintLayout root containing a Space indent, an indicator
 * view, a ConstraintLayout Group and a seeMoreGroupsLink text view. inflate builds the layout, and
 * bind resolves the four children in order. If one is absent, bind throws with that child's
 * resource name.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ListRowUserProfileSectionCapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space nestingIndent;

  @NonNull
  public final View nestingIndicator;

  /**
   * As a ConstraintLayout Group, setting its visibility applies to all the views it references,
   * letting them be shown or hidden as a unit.
   */
  @NonNull
  public final Group nestingViews;

  @NonNull
  public final AppCompatTextView seeMoreGroupsLink;

  private ListRowUserProfileSectionCapBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space nestingIndent, @NonNull View nestingIndicator, @NonNull Group nestingViews,
      @NonNull AppCompatTextView seeMoreGroupsLink) {
    this.rootView = rootView;
    this.nestingIndent = nestingIndent;
    this.nestingIndicator = nestingIndicator;
    this.nestingViews = nestingViews;
    this.seeMoreGroupsLink = seeMoreGroupsLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowUserProfileSectionCapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowUserProfileSectionCapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; the row joins the parent solely through the
    // addView call below.
    View root = inflater.inflate(R.layout.list_row_user_profile_section_cap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowUserProfileSectionCapBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is indent, indicator, group, link. If the indent is present but the indicator
    // is missing, id is left at R.id.nestingIndicator when the block exits, so that is the ID
    // reported.
    missingId: {
      id = R.id.nestingIndent;
      Space nestingIndent = ViewBindings.findChildViewById(rootView, id);
      if (nestingIndent == null) {
        break missingId;
      }

      id = R.id.nestingIndicator;
      View nestingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (nestingIndicator == null) {
        break missingId;
      }

      id = R.id.nestingViews;
      Group nestingViews = ViewBindings.findChildViewById(rootView, id);
      if (nestingViews == null) {
        break missingId;
      }

      id = R.id.seeMoreGroupsLink;
      AppCompatTextView seeMoreGroupsLink = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreGroupsLink == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new ListRowUserProfileSectionCapBinding((ConstraintLayout) rootView, nestingIndent,
          nestingIndicator, nestingViews, seeMoreGroupsLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
