/*
 * Holds typed references into the fragment_forgot_password layout, whose root is a
 * ConstraintLayout. The layout is inflated detached through inflate, optionally added to a parent,
 * and then passed to bind. bind resolves six children by resource ID in a fixed order and throws,
 * naming the ID, on the first one it cannot find. Fields are assigned once in the private
 * constructor, which bind reaches only after every lookup succeeded, so an instance always has
 * every view set.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * Declared as plain View, so the lookup accepts whatever view type the layout places under this
   * ID.
   */
  @NonNull
  public final View closeButtonTouchTarget;

  @NonNull
  public final FullWidthButton continueButton;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final TextFieldLayout emailOrPhoneNumberField;

  @NonNull
  public final AppCompatTextView title;

  private FragmentForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull View closeButtonTouchTarget,
      @NonNull FullWidthButton continueButton, @NonNull AppCompatTextView description,
      @NonNull TextFieldLayout emailOrPhoneNumberField, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeButtonTouchTarget = closeButtonTouchTarget;
    this.continueButton = continueButton;
    this.description = description;
    this.emailOrPhoneNumberField = emailOrPhoneNumberField;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller must add the returned root
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false applies the parent's layout params without adding
    // the view. Adding happens only through the addView call below.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // The order is closeButton, closeButtonTouchTarget, continueButton, description,
    // emailOrPhoneNumberField, title. With only title absent, five lookups succeed and the sixth
    // leaves id at R.id.title for the message.
    missingId: {
      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeButtonTouchTarget;
      View closeButtonTouchTarget = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonTouchTarget == null) {
        break missingId;
      }

      id = R.id.continueButton;
      FullWidthButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.emailOrPhoneNumberField;
      TextFieldLayout emailOrPhoneNumberField = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneNumberField == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views, and the cast needs the root to
      // be a ConstraintLayout.
      return new FragmentForgotPasswordBinding((ConstraintLayout) rootView, closeButton,
          closeButtonTouchTarget, continueButton, description, emailOrPhoneNumberField, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
