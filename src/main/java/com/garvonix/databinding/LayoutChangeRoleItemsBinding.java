/*
 * Gives typed access to the change-role row: a ConstraintLayout root with an icon, a title, a
 * subtitle and an EnhancedCheckableButton toggle. The two inflate methods build the views from
 * layout_change_role_items and pass the root to bind, the single place that looks the children up.
 * bind either returns a fully filled binding or throws NullPointerException with the resource name
 * of the first id not found, so callers never get a partly bound row.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedCheckableButton;
import com.garvonix.android.views.EnhancedTextView;

public final class LayoutChangeRoleItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changeRoleRowItemIcon;

  @NonNull
  public final EnhancedTextView changeRoleRowItemSubtitle;

  @NonNull
  public final EnhancedTextView changeRoleRowItemTitle;

  @NonNull
  public final EnhancedCheckableButton changeRoleRowItemToggle;

  /**
   * Private, so instances come only from bind, after every child has been checked to be non-null.
   */
  private LayoutChangeRoleItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changeRoleRowItemIcon,
      @NonNull EnhancedTextView changeRoleRowItemSubtitle,
      @NonNull EnhancedTextView changeRoleRowItemTitle,
      @NonNull EnhancedCheckableButton changeRoleRowItemToggle) {
    this.rootView = rootView;
    this.changeRoleRowItemIcon = changeRoleRowItemIcon;
    this.changeRoleRowItemSubtitle = changeRoleRowItemSubtitle;
    this.changeRoleRowItemTitle = changeRoleRowItemTitle;
    this.changeRoleRowItemToggle = changeRoleRowItemToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangeRoleItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached row. With no parent, the root gets no parent-derived layout
    // params until someone adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangeRoleItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_change_role_items, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangeRoleItemsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, for the error below.
    int id;
    missingId: {
      // findViewById searches rootView itself and all its descendants, so a nested child with this
      // id is found as well.
      id = R.id.changeRoleRowItemIcon;
      ImageView changeRoleRowItemIcon = rootView.findViewById(id);
      if (changeRoleRowItemIcon == null) {
        break missingId;
      }

      id = R.id.changeRoleRowItemSubtitle;
      EnhancedTextView changeRoleRowItemSubtitle = rootView.findViewById(id);
      if (changeRoleRowItemSubtitle == null) {
        break missingId;
      }

      id = R.id.changeRoleRowItemTitle;
      EnhancedTextView changeRoleRowItemTitle = rootView.findViewById(id);
      if (changeRoleRowItemTitle == null) {
        break missingId;
      }

      // The toggle is checked last. A layout missing only the toggle passes the three earlier
      // checks before taking the error path.
      id = R.id.changeRoleRowItemToggle;
      EnhancedCheckableButton changeRoleRowItemToggle = rootView.findViewById(id);
      if (changeRoleRowItemToggle == null) {
        break missingId;
      }

      // Arguments go in the order icon, subtitle, title, toggle, the same order as the lookups
      // above.
      return new LayoutChangeRoleItemsBinding((ConstraintLayout) rootView, changeRoleRowItemIcon,
          changeRoleRowItemSubtitle, changeRoleRowItemTitle, changeRoleRowItemToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
