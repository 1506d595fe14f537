/*
 * Holds typed references to the views of the edit-private-note layout, so callers do not have to
 * look views up by id themselves. Both inflate overloads end in bind, which finds the four
 * required children under the root and passes them, with the root cast to ConstraintLayout, to the
 * private constructor. If any child is absent, bind throws NullPointerException rather than
 * returning a partly filled binding. Every field is final and set once, so each binding stays tied
 * to the one view tree it was built from.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class FragmentEditPrivateNoteBinding implements ViewBinding {
  /**
   * The layout's top view is kept private and reached only through getRoot, which is the view the
   * ViewBinding contract hands out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final TextFieldLayout privateNoteField;

  @NonNull
  public final AppCompatTextView saveButton;

  @NonNull
  public final AppCompatTextView title;

  private FragmentEditPrivateNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelButton, @NonNull TextFieldLayout privateNoteField,
      @NonNull AppCompatTextView saveButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.privateNoteField = privateNoteField;
    this.saveButton = saveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPrivateNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached nowhere;
    // the caller must add it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPrivateNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params, while false postpones
    // attaching so that addView does it; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_private_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPrivateNoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancelButton;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.privateNoteField;
      TextFieldLayout privateNoteField = ViewBindings.findChildViewById(rootView, id);
      if (privateNoteField == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentEditPrivateNoteBinding((ConstraintLayout) rootView, cancelButton,
          privateNoteField, saveButton, title);
    }
    // getResourceName turns the recorded id into package:type/entry form, so an absent save button
    // gives "Missing required view with ID: com.garvonix:id/saveButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
