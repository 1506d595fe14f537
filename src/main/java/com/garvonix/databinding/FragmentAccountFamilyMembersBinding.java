/*
 * Binds the fragment_account_family_members layout to typed fields for its add button,
 * description, header, family list and progress indicator. Both inflate overloads create the tree
 * and delegate to bind, which finds the five required children by id. If all are present it
 * returns a binding; if not, it throws and names the first one missing. The private constructor
 * sets each final field once, so a binding stays tied to one view tree.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.Header;

public final class FragmentAccountFamilyMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * FullWidthButton and Header are project view classes; the node with each id must be of that
   * class, or the assignment from findChildViewById will fail.
   */
  @NonNull
  public final FullWidthButton accountFamilyMembersAddButton;

  @NonNull
  public final AppCompatTextView accountFamilyMembersDescription;

  @NonNull
  public final Header accountFamilyMembersFamilyHeader;

  @NonNull
  public final RecyclerView accountFamilyMembersFamilyList;

  @NonNull
  public final CircularProgressIndicator accountFamilyMembersRowItemProgress;

  /**
   * Only bind calls this, after all five lookups have returned non-null.
   */
  private FragmentAccountFamilyMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FullWidthButton accountFamilyMembersAddButton,
      @NonNull AppCompatTextView accountFamilyMembersDescription,
      @NonNull Header accountFamilyMembersFamilyHeader,
      @NonNull RecyclerView accountFamilyMembersFamilyList,
      @NonNull CircularProgressIndicator accountFamilyMembersRowItemProgress) {
    this.rootView = rootView;
    this.accountFamilyMembersAddButton = accountFamilyMembersAddButton;
    this.accountFamilyMembersDescription = accountFamilyMembersDescription;
    this.accountFamilyMembersFamilyHeader = accountFamilyMembersFamilyHeader;
    this.accountFamilyMembersFamilyList = accountFamilyMembersFamilyList;
    this.accountFamilyMembersRowItemProgress = accountFamilyMembersRowItemProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountFamilyMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attach, so getRoot() must be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountFamilyMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; the parent only supplies layout params. When attachToParent is
    // true, addView runs and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_family_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountFamilyMembersBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this block with id still set to that view's id, and
    // the code after the block reports it. Views are checked in the listed order, so the first
    // absent one is named.
    missingId: {
      id = R.id.accountFamilyMembersAddButton;
      FullWidthButton accountFamilyMembersAddButton = ViewBindings.findChildViewById(rootView, id);
      if (accountFamilyMembersAddButton == null) {
        break missingId;
      }

      id = R.id.accountFamilyMembersDescription;
      AppCompatTextView accountFamilyMembersDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountFamilyMembersDescription == null) {
        break missingId;
      }

      id = R.id.accountFamilyMembersFamilyHeader;
      Header accountFamilyMembersFamilyHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountFamilyMembersFamilyHeader == null) {
        break missingId;
      }

      id = R.id.accountFamilyMembersFamilyList;
      RecyclerView accountFamilyMembersFamilyList = ViewBindings.findChildViewById(rootView, id);
      if (accountFamilyMembersFamilyList == null) {
        break missingId;
      }

      id = R.id.accountFamilyMembersRowItemProgress;
      CircularProgressIndicator accountFamilyMembersRowItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (accountFamilyMembersRowItemProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // for any other root.
      return new FragmentAccountFamilyMembersBinding((ConstraintLayout) rootView,
          accountFamilyMembersAddButton, accountFamilyMembersDescription,
          accountFamilyMembersFamilyHeader, accountFamilyMembersFamilyList,
          accountFamilyMembersRowItemProgress);
    }
    // For example, if the family list is absent, id holds R.id.accountFamilyMembersFamilyList and
    // the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
