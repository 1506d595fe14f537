/*
 * Binds the list_row_add_owners layout: a LinearLayout root holding a description, a checkmark
 * image, a contact name, a right-side RelativeLayout container and a tag. The inflate overloads
 * create the view tree and pass it to bind. bind resolves all five children by id and either
 * returns a binding holding them or throws, naming the first id it could not find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ListRowAddOwnersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView addOwnersDescription;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final AppCompatTextView contactName;

  @NonNull
  public final RelativeLayout rightItemsContainer;

  @NonNull
  public final AppCompatTextView tag;

  private ListRowAddOwnersBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView addOwnersDescription, @NonNull ImageView checkmark,
      @NonNull AppCompatTextView contactName, @NonNull RelativeLayout rightItemsContainer,
      @NonNull AppCompatTextView tag) {
    this.rootView = rootView;
    this.addOwnersDescription = addOwnersDescription;
    this.checkmark = checkmark;
    this.contactName = contactName;
    this.rightItemsContainer = rightItemsContainer;
    this.tag = tag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowAddOwnersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowAddOwnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the new row rather than the parent;
    // attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_row_add_owners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowAddOwnersBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the missing view. Lookups
    // run in order and stop at the first miss: a row lacking the checkmark exits with id =
    // R.id.checkmark, and contact_name is never looked up.
    missingId: {
      id = R.id.add_owners_description;
      AppCompatTextView addOwnersDescription = ViewBindings.findChildViewById(rootView, id);
      if (addOwnersDescription == null) {
        break missingId;
      }

      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.contact_name;
      AppCompatTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.right_items_container;
      RelativeLayout rightItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightItemsContainer == null) {
        break missingId;
      }

      id = R.id.tag;
      AppCompatTextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new ListRowAddOwnersBinding((LinearLayout) rootView, addOwnersDescription, checkmark,
          contactName, rightItemsContainer, tag);
    }
    // getResourceName gives the package:type/entry form, so the message for the example above ends
    // in "id/checkmark".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
