/*
 * Wraps a layout whose root relative layout is itself the sign-in button, so both fields of the
 * binding refer to the same view. Unlike the other bindings, bind does no id lookup and so has no
 * missing-view error path.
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

public final class GoogleLogInButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout gplusSignInButton;

  private GoogleLogInButtonBinding(@NonNull RelativeLayout rootView,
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
  public static GoogleLogInButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleLogInButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only supplies layout params here, and attaching happens
    // through addView when requested.
    View root = inflater.inflate(R.layout.google_log_in_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleLogInButtonBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this check is what rejects a null view before the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root layout is itself the sign-in button.
    RelativeLayout gplusSignInButton = (RelativeLayout) rootView;

    // A root that is not a RelativeLayout makes the cast throw ClassCastException rather than a
    // missing-view error.
    return new GoogleLogInButtonBinding((RelativeLayout) rootView, gplusSignInButton);
  }
}
