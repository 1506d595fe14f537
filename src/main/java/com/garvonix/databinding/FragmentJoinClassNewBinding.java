/*
 * Binds the new join-class layout to typed fields: a ConstraintLayout root holding a ScrollView
 * content area, a continue FullWidthButton, a TextFieldLayout input and a link text view. inflate
 * builds the tree, and bind resolves the four children in order. bind returns a binding only when
 * all four exist; otherwise it throws with the missing id's resource name.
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

public final class FragmentJoinClassNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final FullWidthButton continueButton;

  @NonNull
  public final TextFieldLayout inputField;

  @NonNull
  public final AppCompatTextView searchOrCreateClassLink;

  private FragmentJoinClassNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView content, @NonNull FullWidthButton continueButton,
      @NonNull TextFieldLayout inputField, @NonNull AppCompatTextView searchOrCreateClassLink) {
    this.rootView = rootView;
    this.content = content;
    this.continueButton = continueButton;
    this.inputField = inputField;
    this.searchOrCreateClassLink = searchOrCreateClassLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinClassNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinClassNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned View is the ConstraintLayout root that bind
    // needs; a null parent means no layout params from a container.
    View root = inflater.inflate(R.layout.fragment_join_class_new, parent, false);
    if (attachToParent) {
      // Attached by hand after inflation; this throws NullPointerException when attachToParent is
      // true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinClassNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // These ids are camelCase, so if content and continueButton are found but the text field is
    // missing, the message ends in id/inputField.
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

      id = R.id.inputField;
      TextFieldLayout inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.searchOrCreateClassLink;
      AppCompatTextView searchOrCreateClassLink = ViewBindings.findChildViewById(rootView, id);
      if (searchOrCreateClassLink == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FragmentJoinClassNewBinding((ConstraintLayout) rootView, content, continueButton,
          inputField, searchOrCreateClassLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
