/*
 * Binds the parent-info layout, giving typed handles to its scroll container, continue button and
 * two text fields. The inflate overloads inflate the layout and then call bind, the single place
 * where the binding is built. bind resolves the four children by id under the root and passes them
 * to the private constructor. If one is missing, bind throws NullPointerException with that view's
 * resource name, so any binding it returns has every field set.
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

public final class FragmentEnterCoppaParentInfoNewBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and returned by getRoot so that callers can attach it
   * or hand it to a fragment.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final FullWidthButton continueButton;

  @NonNull
  public final TextFieldLayout emailInputField;

  @NonNull
  public final TextFieldLayout nameInputField;

  private FragmentEnterCoppaParentInfoNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView content, @NonNull FullWidthButton continueButton,
      @NonNull TextFieldLayout emailInputField, @NonNull TextFieldLayout nameInputField) {
    this.rootView = rootView;
    this.content = content;
    this.continueButton = continueButton;
    this.emailInputField = emailInputField;
    this.nameInputField = nameInputField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterCoppaParentInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterCoppaParentInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the explicit addView below performs the
    // attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_enter_coppa_parent_info_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterCoppaParentInfoNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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

      // emailInputField and nameInputField share the TextFieldLayout type and are told apart only
      // by their ids, so swapping the ids in the layout would swap the fields without any error.
      id = R.id.emailInputField;
      TextFieldLayout emailInputField = ViewBindings.findChildViewById(rootView, id);
      if (emailInputField == null) {
        break missingId;
      }

      id = R.id.nameInputField;
      TextFieldLayout nameInputField = ViewBindings.findChildViewById(rootView, id);
      if (nameInputField == null) {
        break missingId;
      }

      // Built only when every lookup succeeded; a root that is not a ConstraintLayout makes the
      // cast throw ClassCastException.
      return new FragmentEnterCoppaParentInfoNewBinding((ConstraintLayout) rootView, content,
          continueButton, emailInputField, nameInputField);
    }
    // The id of the first failing lookup is turned into its resource name, for example
    // "com.garvonix:id/emailInputField", and used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
