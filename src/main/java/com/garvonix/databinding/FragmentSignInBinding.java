/*
 * Gives typed access to fragment_sign_in: address and password EditTexts, a forgot-password text,
 * a progress bar and a top banner. Its root is kept as a plain View, so bind accepts a root of any
 * type and never casts it. inflate builds the tree, optionally adds it to the parent, then calls
 * bind to resolve the five children by id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentSignInBinding implements ViewBinding {
  /**
   * getRoot therefore returns View, giving callers no layout-specific API.
   */
  @NonNull
  private final View rootView;

  /**
   * A plain EditText rather than an Enhanced type; if the layout's view with this id is not an
   * EditText, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText signInAddressInput;

  @NonNull
  public final EnhancedTextView signInForgotPassword;

  @NonNull
  public final EditText signInPasswordInput;

  @NonNull
  public final RmdProgressBar signInProgressBar;

  @NonNull
  public final GenericTopBanner signInTopBar;

  private FragmentSignInBinding(@NonNull View rootView, @NonNull EditText signInAddressInput,
      @NonNull EnhancedTextView signInForgotPassword, @NonNull EditText signInPasswordInput,
      @NonNull RmdProgressBar signInProgressBar, @NonNull GenericTopBanner signInTopBar) {
    this.rootView = rootView;
    this.signInAddressInput = signInAddressInput;
    this.signInForgotPassword = signInForgotPassword;
    this.signInPasswordInput = signInPasswordInput;
    this.signInProgressBar = signInProgressBar;
    this.signInTopBar = signInTopBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.signInAddressInput;
      EditText signInAddressInput = rootView.findViewById(id);
      if (signInAddressInput == null) {
        break missingId;
      }

      id = R.id.signInForgotPassword;
      EnhancedTextView signInForgotPassword = rootView.findViewById(id);
      if (signInForgotPassword == null) {
        break missingId;
      }

      id = R.id.signInPasswordInput;
      EditText signInPasswordInput = rootView.findViewById(id);
      if (signInPasswordInput == null) {
        break missingId;
      }

      // Lookups stop at the first null, so if the progress bar is missing, the top banner is never
      // searched for.
      id = R.id.signInProgressBar;
      RmdProgressBar signInProgressBar = rootView.findViewById(id);
      if (signInProgressBar == null) {
        break missingId;
      }

      id = R.id.signInTopBar;
      GenericTopBanner signInTopBar = rootView.findViewById(id);
      if (signInTopBar == null) {
        break missingId;
      }

      // rootView goes in uncast, so this step cannot fail once all lookups succeed.
      return new FragmentSignInBinding(rootView, signInAddressInput, signInForgotPassword,
          signInPasswordInput, signInProgressBar, signInTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
