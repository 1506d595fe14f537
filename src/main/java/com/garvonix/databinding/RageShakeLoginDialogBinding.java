/*
 * Binds the rage_shake_login_dialog layout: a LinearLayout root with a login button, email and
 * password fields, and a progress indicator. inflate creates the tree from the layout resource and
 * hands it to bind, which resolves every child by id before building the binding, so no field is
 * ever null. The private constructor sets all final fields once, leaving the static factories as
 * the only way to create one.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;

public final class RageShakeLoginDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedButton btnLogin;

  @NonNull
  public final EnhancedEditText email;

  @NonNull
  public final EnhancedEditText password;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private RageShakeLoginDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedButton btnLogin, @NonNull EnhancedEditText email,
      @NonNull EnhancedEditText password, @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.email = email;
    this.password = password;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RageShakeLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RageShakeLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params during inflation; the explicit addView then attaches
    // the root, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.rage_shake_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RageShakeLoginDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run btn_login, email, password, progress_indicator and each sets id first, so a
    // layout lacking both password and progress_indicator fails naming password.
    missingId: {
      id = R.id.btn_login;
      EnhancedButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.email;
      EnhancedEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.password;
      EnhancedEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // Only reached when every child was found; the cast requires the layout root to be a
      // LinearLayout.
      return new RageShakeLoginDialogBinding((LinearLayout) rootView, btnLogin, email, password,
          progressIndicator);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
