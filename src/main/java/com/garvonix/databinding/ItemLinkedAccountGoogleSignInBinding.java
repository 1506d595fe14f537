/*
 * Binds the item_linked_account_google_sign_in layout. It has the same account image and text
 * views as ItemLinkedAccountBinding, but a Google Play services SignInButton where that layout has
 * a connection-state image. inflate hands the root to bind, which resolves the five children in
 * declaration order. bind throws NullPointerException at the first missing id, and otherwise
 * returns a binding whose fields are all set.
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

import com.google.android.gms.common.SignInButton;
import com.garvonix.R;

public final class ItemLinkedAccountGoogleSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView accountDescriptionView;

  @NonNull
  public final AppCompatTextView accountDisconnect;

  @NonNull
  public final ImageView accountImageView;

  @NonNull
  public final AppCompatTextView accountNameView;

  /**
   * The sign-in button is bound with its Play services type, so callers can use its methods
   * without casting.
   */
  @NonNull
  public final SignInButton googleSignInButton;

  private ItemLinkedAccountGoogleSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView accountDescriptionView,
      @NonNull AppCompatTextView accountDisconnect, @NonNull ImageView accountImageView,
      @NonNull AppCompatTextView accountNameView, @NonNull SignInButton googleSignInButton) {
    this.rootView = rootView;
    this.accountDescriptionView = accountDescriptionView;
    this.accountDisconnect = accountDisconnect;
    this.accountImageView = accountImageView;
    this.accountNameView = accountNameView;
    this.googleSignInButton = googleSignInButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkedAccountGoogleSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkedAccountGoogleSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent for layout params but never attached here;
    // attachment happens only through addView below.
    View root = inflater.inflate(R.layout.item_linked_account_google_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkedAccountGoogleSignInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike ItemLinkedAccountBinding, there is no connection-state lookup, so
      // accountDescriptionView is checked first.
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

      // This is the last lookup; a view under this id that is not a SignInButton makes the
      // assignment throw ClassCastException.
      id = R.id.googleSignInButton;
      SignInButton googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      // All five children were found; the root cast requires a ConstraintLayout.
      return new ItemLinkedAccountGoogleSignInBinding((ConstraintLayout) rootView,
          accountDescriptionView, accountDisconnect, accountImageView, accountNameView,
          googleSignInButton);
    }
    // id names whichever lookup broke out, for example R.id.googleSignInButton when only the
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
