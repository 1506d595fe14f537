/*
 * Binds the enter-birthday layout, giving typed access to its scroll container, continue button,
 * text view and input field. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks up each required child by id in a fixed order and builds the binding through
 * the private constructor only when all four are found. The first missing child stops the lookup
 * and ends in a NullPointerException that names its id, so a binding never exists with a null
 * field.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class FragmentEnterBirthdayNewBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot; the caller places this view into the screen, for
   * example by returning it from a fragment's view-creation step.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final FullWidthButton continueButton;

  @NonNull
  public final AppCompatTextView enhancedTextView3;

  @NonNull
  public final TextFieldLayout inputField;

  private FragmentEnterBirthdayNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView content, @NonNull FullWidthButton continueButton,
      @NonNull AppCompatTextView enhancedTextView3, @NonNull TextFieldLayout inputField) {
    this.rootView = rootView;
    this.content = content;
    this.continueButton = continueButton;
    this.enhancedTextView3 = enhancedTextView3;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterBirthdayNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers that have no container yet: no parent is used for layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterBirthdayNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attach set to false keeps the parent's layout params,
    // and attaching is then done explicitly below; with attachToParent true, a null parent would
    // fail at addView.
    View root = inflater.inflate(R.layout.fragment_enter_birthday_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterBirthdayNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order, so if both content and continueButton were absent, the
      // exception would name content, the first failure.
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

      id = R.id.enhancedTextView3;
      AppCompatTextView enhancedTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (enhancedTextView3 == null) {
        break missingId;
      }

      id = R.id.inputField;
      TextFieldLayout inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // All four children were found; the root itself must be a ConstraintLayout, otherwise the
      // cast throws ClassCastException.
      return new FragmentEnterBirthdayNewBinding((ConstraintLayout) rootView, content,
          continueButton, enhancedTextView3, inputField);
    }
    // id still holds the value set just before the failed lookup, which is why that resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
