/*
 * Binds the item_linked_account layout, a ConstraintLayout row with a connection-state image, an
 * account image, and description, disconnect and name text views. Both inflate overloads funnel
 * into bind, which looks the five children up by id in field declaration order. bind returns a
 * binding only when every child is present, and otherwise throws NullPointerException naming the
 * first id it could not find.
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

public final class ItemLinkedAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although named a button, this is held as an ImageView, and the binding attaches no click
   * handling to it.
   */
  @NonNull
  public final ImageView accountConnectionStateButton;

  @NonNull
  public final AppCompatTextView accountDescriptionView;

  /**
   * This is a text view, not a button type, so any click behaviour has to be set on it by the
   * caller.
   */
  @NonNull
  public final AppCompatTextView accountDisconnect;

  @NonNull
  public final ImageView accountImageView;

  @NonNull
  public final AppCompatTextView accountNameView;

  private ItemLinkedAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accountConnectionStateButton,
      @NonNull AppCompatTextView accountDescriptionView,
      @NonNull AppCompatTextView accountDisconnect, @NonNull ImageView accountImageView,
      @NonNull AppCompatTextView accountNameView) {
    this.rootView = rootView;
    this.accountConnectionStateButton = accountConnectionStateButton;
    this.accountDescriptionView = accountDescriptionView;
    this.accountDisconnect = accountDisconnect;
    this.accountImageView = accountImageView;
    this.accountNameView = accountNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkedAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkedAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_linked_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkedAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, leaving id set to that view's id.
      id = R.id.accountConnectionStateButton;
      ImageView accountConnectionStateButton = ViewBindings.findChildViewById(rootView, id);
      if (accountConnectionStateButton == null) {
        break missingId;
      }

      id = R.id.accountDescriptionView;
      AppCompatTextView accountDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (accountDescriptionView == null) {
        break missingId;
      }

      id = R.id.accountDisconnect;
      AppCompatTextView accountDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (accountDisconnect == null) {
        break missingId;
      }

      id = R.id.accountImageView;
      ImageView accountImageView = ViewBindings.findChildViewById(rootView, id);
      if (accountImageView == null) {
        break missingId;
      }

      id = R.id.accountNameView;
      AppCompatTextView accountNameView = ViewBindings.findChildViewById(rootView, id);
      if (accountNameView == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new ItemLinkedAccountBinding((ConstraintLayout) rootView,
          accountConnectionStateButton, accountDescriptionView, accountDisconnect, accountImageView,
          accountNameView);
    }
    // Converts the failing id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
