/*
 * Binds R.layout.google_sign_up_button, whose RelativeLayout root is itself the gplusSignInButton
 * view, so both fields refer to one object and bind needs no child lookups.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class GoogleSignUpButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout gplusSignInButton;

  private GoogleSignUpButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout gplusSignInButton) {
    this.rootView = rootView;
    this.gplusSignInButton = gplusSignInButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleSignUpButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleSignUpButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.google_sign_up_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleSignUpButtonBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, and casting null would succeed silently, so this check
    // stops a null root from producing a binding full of nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the button, so a root that is not a RelativeLayout fails here with
    // ClassCastException.
    RelativeLayout gplusSignInButton = (RelativeLayout) rootView;

    return new GoogleSignUpButtonBinding((RelativeLayout) rootView, gplusSignInButton);
  }
}
