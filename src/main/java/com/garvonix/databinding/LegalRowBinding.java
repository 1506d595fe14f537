/*
 * Binds the legal_row layout, a ConstraintLayout whose only required child is the legalRowTitle
 * text view. Callers inflate or bind and then read legalRowTitle; bind throws if that child is
 * missing or if the root is not a ConstraintLayout.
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

public final class LegalRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView legalRowTitle;

  private LegalRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView legalRowTitle) {
    this.rootView = rootView;
    this.legalRowTitle = legalRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so that bind receives the row's own root; the parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.legal_row, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // With one lookup the block has a single way to reach the error path: legalRowTitle not found
    // under rootView.
    missingId: {
      id = R.id.legalRowTitle;
      AppCompatTextView legalRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (legalRowTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the tree's root is not a ConstraintLayout.
      return new LegalRowBinding((ConstraintLayout) rootView, legalRowTitle);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
