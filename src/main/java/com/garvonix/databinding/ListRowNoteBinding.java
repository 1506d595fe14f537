/*
 * Binds the list_row_note layout, a ConstraintLayout row carrying two text views and an
 * ImageButton. Both inflate overloads delegate to bind, which requires all three children and
 * otherwise throws naming the first absent one. The private constructor means no instance exists
 * with a null view.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ListRowNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView relationshipDetailAdd;

  @NonNull
  public final ImageButton relationshipDetailEdit;

  @NonNull
  public final AppCompatTextView relationshipDetailNote;

  private ListRowNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView relationshipDetailAdd,
      @NonNull ImageButton relationshipDetailEdit,
      @NonNull AppCompatTextView relationshipDetailNote) {
    this.rootView = rootView;
    this.relationshipDetailAdd = relationshipDetailAdd;
    this.relationshipDetailEdit = relationshipDetailEdit;
    this.relationshipDetailNote = relationshipDetailNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The explicit addView below does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_row_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowNoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Checks run in the order add, edit, note. If only relationshipDetailNote is absent, the first
    // two lookups succeed, id ends as R.id.relationshipDetailNote, and that is the name in the
    // thrown message.
    missingId: {
      id = R.id.relationshipDetailAdd;
      AppCompatTextView relationshipDetailAdd = ViewBindings.findChildViewById(rootView, id);
      if (relationshipDetailAdd == null) {
        break missingId;
      }

      id = R.id.relationshipDetailEdit;
      ImageButton relationshipDetailEdit = ViewBindings.findChildViewById(rootView, id);
      if (relationshipDetailEdit == null) {
        break missingId;
      }

      id = R.id.relationshipDetailNote;
      AppCompatTextView relationshipDetailNote = ViewBindings.findChildViewById(rootView, id);
      if (relationshipDetailNote == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ListRowNoteBinding((ConstraintLayout) rootView, relationshipDetailAdd,
          relationshipDetailEdit, relationshipDetailNote);
    }
    // getResourceName resolves the id through the root's Resources into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
