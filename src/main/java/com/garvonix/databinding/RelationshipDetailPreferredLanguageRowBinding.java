/*
 * Binds the relationship_detail_preferred_language_row layout: a ConstraintLayout root with the
 * preferred language text, an add text view and an edit image button. inflate creates the tree
 * from the layout resource and passes it to bind, which finds every child by id before
 * constructing the binding, so all three fields are non-null in any instance. The constructor is
 * private and the fields final, so instances come only from inflate or bind.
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

public final class RelationshipDetailPreferredLanguageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView relationshipDetailPreferredLanguage;

  @NonNull
  public final AppCompatTextView relationshipDetailPreferredLanguageAdd;

  @NonNull
  public final ImageButton relationshipDetailPreferredLanguageEdit;

  private RelationshipDetailPreferredLanguageRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView relationshipDetailPreferredLanguage,
      @NonNull AppCompatTextView relationshipDetailPreferredLanguageAdd,
      @NonNull ImageButton relationshipDetailPreferredLanguageEdit) {
    this.rootView = rootView;
    this.relationshipDetailPreferredLanguage = relationshipDetailPreferredLanguage;
    this.relationshipDetailPreferredLanguageAdd = relationshipDetailPreferredLanguageAdd;
    this.relationshipDetailPreferredLanguageEdit = relationshipDetailPreferredLanguageEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelationshipDetailPreferredLanguageRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelationshipDetailPreferredLanguageRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only contributes layout params; the addView below
    // does the attaching, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.relationship_detail_preferred_language_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationshipDetailPreferredLanguageRowBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup sets id before searching, so a break carries the id of the first missing child;
    // the order is language, add, edit, so a row lacking both the add and edit views reports
    // relationshipDetailPreferredLanguageAdd.
    missingId: {
      id = R.id.relationshipDetailPreferredLanguage;
      AppCompatTextView relationshipDetailPreferredLanguage = ViewBindings.findChildViewById(rootView, id);
      if (relationshipDetailPreferredLanguage == null) {
        break missingId;
      }

      id = R.id.relationshipDetailPreferredLanguageAdd;
      AppCompatTextView relationshipDetailPreferredLanguageAdd = ViewBindings.findChildViewById(rootView, id);
      if (relationshipDetailPreferredLanguageAdd == null) {
        break missingId;
      }

      id = R.id.relationshipDetailPreferredLanguageEdit;
      ImageButton relationshipDetailPreferredLanguageEdit = ViewBindings.findChildViewById(rootView, id);
      if (relationshipDetailPreferredLanguageEdit == null) {
        break missingId;
      }

      // Only reached when all three lookups return views; the cast requires the layout root to be
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new RelationshipDetailPreferredLanguageRowBinding((ConstraintLayout) rootView,
          relationshipDetailPreferredLanguage, relationshipDetailPreferredLanguageAdd,
          relationshipDetailPreferredLanguageEdit);
    }
    // Turns the failing numeric id into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
