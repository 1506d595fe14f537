/*
 * Gives typed access to the views of the sign-in layout. Either inflate overload builds the view
 * tree and passes the new root to bind. bind finds the six required children by id and fails fast
 * on the first one it cannot find. The private constructor then stores the root and the children
 * as final fields, and getRoot returns the root that bind received.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class ActivitySignInBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so this type is fixed there. getRoot is the only way
   * this field is exposed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final FullWidthButton continueButton;

  @NonNull
  public final AppCompatTextView forgotPasswordLink;

  @NonNull
  public final TextFieldLayout loginInput;

  @NonNull
  public final TextFieldLayout passwordInput;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which means no
   * field is ever null.
   */
  private ActivitySignInBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView content,
      @NonNull FullWidthButton continueButton, @NonNull AppCompatTextView forgotPasswordLink,
      @NonNull TextFieldLayout loginInput, @NonNull TextFieldLayout passwordInput,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.continueButton = continueButton;
    this.forgotPasswordLink = forgotPasswordLink;
    this.loginInput = loginInput;
    this.passwordInput = passwordInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root is detached and the caller must place it
    // in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent. That root is what bind searches and casts.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    // A true flag requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and leave at the first null, so only one missing view is
    // reported even when several are absent.
    missingId: {
      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continueButton;
      FullWidthButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.forgotPasswordLink;
      AppCompatTextView forgotPasswordLink = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordLink == null) {
        break missingId;
      }

      id = R.id.loginInput;
      TextFieldLayout loginInput = ViewBindings.findChildViewById(rootView, id);
      if (loginInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextFieldLayout passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException.
      return new ActivitySignInBinding((ConstraintLayout) rootView, content, continueButton,
          forgotPasswordLink, loginInput, passwordInput, toolbar);
    }
    // id still holds the lookup that failed. With no toolbar, for example, the message carries the
    // resource name of R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
