/*
 * Binds a family-members row layout to typed fields: a ConstraintLayout holding an icon, an
 * overflow image, a title and a subtitle. Callers either inflate the layout or pass an existing
 * root to bind. bind checks the four children in turn and throws with the missing one's resource
 * name if any is absent. The fields are set once by the private constructor and never change.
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

public final class LayoutAccountFamilyMembersRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountFamilyMembersRowItemIcon;

  @NonNull
  public final ImageView accountFamilyMembersRowItemOverflow;

  @NonNull
  public final AppCompatTextView accountFamilyMembersRowItemSubtitle;

  @NonNull
  public final AppCompatTextView accountFamilyMembersRowItemTitle;

  /**
   * Private, so only bind creates instances, and only after all four views were found.
   */
  private LayoutAccountFamilyMembersRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accountFamilyMembersRowItemIcon,
      @NonNull ImageView accountFamilyMembersRowItemOverflow,
      @NonNull AppCompatTextView accountFamilyMembersRowItemSubtitle,
      @NonNull AppCompatTextView accountFamilyMembersRowItemTitle) {
    this.rootView = rootView;
    this.accountFamilyMembersRowItemIcon = accountFamilyMembersRowItemIcon;
    this.accountFamilyMembersRowItemOverflow = accountFamilyMembersRowItemOverflow;
    this.accountFamilyMembersRowItemSubtitle = accountFamilyMembersRowItemSubtitle;
    this.accountFamilyMembersRowItemTitle = accountFamilyMembersRowItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountFamilyMembersRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the row's layout params come only from the layout's
    // root defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountFamilyMembersRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params, but attaching is done manually below.
    // attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_account_family_members_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountFamilyMembersRowBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The checks run icon, overflow, subtitle, title. If only the title is missing, the three
    // views already found are discarded and the message names accountFamilyMembersRowItemTitle.
    missingId: {
      id = R.id.accountFamilyMembersRowItemIcon;
      ImageView accountFamilyMembersRowItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountFamilyMembersRowItemIcon == null) {
        break missingId;
      }

      id = R.id.accountFamilyMembersRowItemOverflow;
      ImageView accountFamilyMembersRowItemOverflow = ViewBindings.findChildViewById(rootView, id);
      if (accountFamilyMembersRowItemOverflow == null) {
        break missingId;
      }

      id = R.id.accountFamilyMembersRowItemSubtitle;
      AppCompatTextView accountFamilyMembersRowItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (accountFamilyMembersRowItemSubtitle == null) {
        break missingId;
      }

      id = R.id.accountFamilyMembersRowItemTitle;
      AppCompatTextView accountFamilyMembersRowItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountFamilyMembersRowItemTitle == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new LayoutAccountFamilyMembersRowBinding((ConstraintLayout) rootView,
          accountFamilyMembersRowItemIcon, accountFamilyMembersRowItemOverflow,
          accountFamilyMembersRowItemSubtitle, accountFamilyMembersRowItemTitle);
    }
    // Builds the message from the resource name of whatever ID the failing step stored last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
