/*
 * Binds the list_item_role_update row, a ConstraintLayout holding a divider View, a
 * RemindIconView, a selection ImageView and title and subtitle text views. Callers inflate or bind
 * an existing tree, then read the five children through final fields. bind resolves the children
 * in a fixed order and stops at the first it cannot find, throwing with its resource name; the
 * root must also be a ConstraintLayout.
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
import com.garvonix.ui.mobilecomponents.RemindIconView;

public final class ListItemRoleUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class can serve as the divider; bind only checks that it is
   * present.
   */
  @NonNull
  public final View listItemRoleUpdateDivider;

  /**
   * The lookup result is cast to RemindIconView on assignment, so a different view class under
   * this id throws ClassCastException in bind.
   */
  @NonNull
  public final RemindIconView listItemRoleUpdateIcon;

  @NonNull
  public final ImageView listItemRoleUpdateSelectionIcon;

  @NonNull
  public final AppCompatTextView listItemRoleUpdateSubtitle;

  @NonNull
  public final AppCompatTextView listItemRoleUpdateTitle;

  /**
   * Private, so a holder only comes from bind, with all five children already checked for null.
   */
  private ListItemRoleUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull View listItemRoleUpdateDivider,
      @NonNull RemindIconView listItemRoleUpdateIcon,
      @NonNull ImageView listItemRoleUpdateSelectionIcon,
      @NonNull AppCompatTextView listItemRoleUpdateSubtitle,
      @NonNull AppCompatTextView listItemRoleUpdateTitle) {
    this.rootView = rootView;
    this.listItemRoleUpdateDivider = listItemRoleUpdateDivider;
    this.listItemRoleUpdateIcon = listItemRoleUpdateIcon;
    this.listItemRoleUpdateSelectionIcon = listItemRoleUpdateSelectionIcon;
    this.listItemRoleUpdateSubtitle = listItemRoleUpdateSubtitle;
    this.listItemRoleUpdateTitle = listItemRoleUpdateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoleUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoleUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below so bind gets the row root
    // itself.
    View root = inflater.inflate(R.layout.list_item_role_update, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoleUpdateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // For a layout lacking both subtitle and title, the first three lookups pass, id becomes
    // R.id.listItemRoleUpdateSubtitle, and the title is never searched.
    missingId: {
      id = R.id.listItemRoleUpdateDivider;
      View listItemRoleUpdateDivider = ViewBindings.findChildViewById(rootView, id);
      if (listItemRoleUpdateDivider == null) {
        break missingId;
      }

      id = R.id.listItemRoleUpdateIcon;
      RemindIconView listItemRoleUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (listItemRoleUpdateIcon == null) {
        break missingId;
      }

      id = R.id.listItemRoleUpdateSelectionIcon;
      ImageView listItemRoleUpdateSelectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (listItemRoleUpdateSelectionIcon == null) {
        break missingId;
      }

      id = R.id.listItemRoleUpdateSubtitle;
      AppCompatTextView listItemRoleUpdateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemRoleUpdateSubtitle == null) {
        break missingId;
      }

      id = R.id.listItemRoleUpdateTitle;
      AppCompatTextView listItemRoleUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemRoleUpdateTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the tree is not a ConstraintLayout.
      return new ListItemRoleUpdateBinding((ConstraintLayout) rootView, listItemRoleUpdateDivider,
          listItemRoleUpdateIcon, listItemRoleUpdateSelectionIcon, listItemRoleUpdateSubtitle,
          listItemRoleUpdateTitle);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
