/*
 * Binds the fragment_forgot_password_instructions_dialog layout, a LinearLayout root with a button
 * and a text view, to typed fields. inflate builds the tree and calls bind, and bind can also wrap
 * an existing tree. bind checks both children by ID and throws a NullPointerException naming the
 * first missing one rather than returning a partial binding.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;

public final class FragmentForgotPasswordInstructionsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedButton forgotPasswordInstructionsDone;

  @NonNull
  public final EnhancedTextView forgotPasswordInstructionsText;

  private FragmentForgotPasswordInstructionsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedButton forgotPasswordInstructionsDone,
      @NonNull EnhancedTextView forgotPasswordInstructionsText) {
    this.rootView = rootView;
    this.forgotPasswordInstructionsDone = forgotPasswordInstructionsDone;
    this.forgotPasswordInstructionsText = forgotPasswordInstructionsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordInstructionsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordInstructionsDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters, and attaching is handled
    // separately below. So when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_forgot_password_instructions_dialog, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordInstructionsDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The done button is checked first, so when both views are missing the message names
      // forgot_password_instructions_done.
      id = R.id.forgot_password_instructions_done;
      EnhancedButton forgotPasswordInstructionsDone = rootView.findViewById(id);
      if (forgotPasswordInstructionsDone == null) {
        break missingId;
      }

      id = R.id.forgot_password_instructions_text;
      EnhancedTextView forgotPasswordInstructionsText = rootView.findViewById(id);
      if (forgotPasswordInstructionsText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentForgotPasswordInstructionsDialogBinding((LinearLayout) rootView,
          forgotPasswordInstructionsDone, forgotPasswordInstructionsText);
    }
    // getResourceName turns the failing numeric ID into its package-qualified resource name, so
    // the message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
