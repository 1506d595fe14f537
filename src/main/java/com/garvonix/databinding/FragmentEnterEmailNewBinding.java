/*
 * Binds the enter-email layout, giving typed access to three children: a scroll container, a
 * continue button and the email text field. inflate inflates the layout and forwards its root to
 * bind. bind finds each child by id, stops at the first one that is absent, and either builds the
 * binding or throws NullPointerException naming the missing id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class FragmentEnterEmailNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final FullWidthButton continueButton;

  @NonNull
  public final TextFieldLayout enterEmailInputEditText;

  private FragmentEnterEmailNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView content, @NonNull FullWidthButton continueButton,
      @NonNull TextFieldLayout enterEmailInputEditText) {
    this.rootView = rootView;
    this.content = content;
    this.continueButton = continueButton;
    this.enterEmailInputEditText = enterEmailInputEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterEmailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterEmailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; the attaching, if requested, happens through
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_enter_email_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterEmailNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The children are checked in a fixed order: content, continueButton,
      // enterEmailInputEditText.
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

      id = R.id.enterEmailInputEditText;
      TextFieldLayout enterEmailInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (enterEmailInputEditText == null) {
        break missingId;
      }

      // Runs only once all three views are found; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new FragmentEnterEmailNewBinding((ConstraintLayout) rootView, content, continueButton,
          enterEmailInputEditText);
    }
    // For a missing email field, the message reads "Missing required view with ID:
    // com.garvonix:id/enterEmailInputEditText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
