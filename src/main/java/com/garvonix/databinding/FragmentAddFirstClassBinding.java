/*
 * Wraps the add-first-class layout: a ConstraintLayout root holding a ScrollView named content, an
 * age toggle, a text input, a continue button and two text views. Callers either inflate
 * R.layout.fragment_add_first_class or bind an existing tree. Bind checks all six views in the
 * order of the fields and either returns a binding with every field set or throws with the first
 * missing id. The fields are final, so a binding always refers to the tree it was built from.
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
import com.garvonix.ui.mobilecomponents.ToggleWithTextAndHeader;

public final class FragmentAddFirstClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleWithTextAndHeader ageToggle;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final FullWidthButton continueButton;

  @NonNull
  public final TextFieldLayout inputField;

  @NonNull
  public final AppCompatTextView joinClassCta;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private FragmentAddFirstClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleWithTextAndHeader ageToggle, @NonNull ScrollView content,
      @NonNull FullWidthButton continueButton, @NonNull TextFieldLayout inputField,
      @NonNull AppCompatTextView joinClassCta, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.ageToggle = ageToggle;
    this.content = content;
    this.continueButton = continueButton;
    this.inputField = inputField;
    this.joinClassCta = joinClassCta;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFirstClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent shapes the root's layout params and the caller
    // must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFirstClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching below keeps root the layout's own top view, which bind
    // then casts; attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_add_first_class, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFirstClassBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path can still read which id was being looked up
    // when the break happened.
    int id;
    missingId: {
      id = R.id.ageToggle;
      ToggleWithTextAndHeader ageToggle = ViewBindings.findChildViewById(rootView, id);
      if (ageToggle == null) {
        break missingId;
      }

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

      id = R.id.inputField;
      TextFieldLayout inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.joinClassCta;
      AppCompatTextView joinClassCta = ViewBindings.findChildViewById(rootView, id);
      if (joinClassCta == null) {
        break missingId;
      }

      // Only views under rootView are searched, so a view with the id title elsewhere in the
      // window does not satisfy this lookup.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here, after all six lookups have succeeded.
      return new FragmentAddFirstClassBinding((ConstraintLayout) rootView, ageToggle, content,
          continueButton, inputField, joinClassCta, title);
    }
    // For example, if only joinClassCta is missing, four lookups succeed, id holds
    // R.id.joinClassCta at the break, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
