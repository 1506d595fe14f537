/*
 * Binds an experiment row to typed references for its name, subtitle and current-variant text
 * views. Both inflate overloads inflate the layout and pass its root to bind, which callers may
 * also call on a root they already hold. bind looks up the three children in a fixed order and
 * builds the binding around the root, cast to ConstraintLayout. If any child is absent, it throws,
 * naming the first missing id.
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

public final class ListRowExperimentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView currentVariant;

  @NonNull
  public final AppCompatTextView experimentName;

  @NonNull
  public final AppCompatTextView experimentSubtitle;

  private ListRowExperimentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView currentVariant, @NonNull AppCompatTextView experimentName,
      @NonNull AppCompatTextView experimentSubtitle) {
    this.rootView = rootView;
    this.currentVariant = currentVariant;
    this.experimentName = experimentName;
    this.experimentSubtitle = experimentSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowExperimentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowExperimentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added by hand, and a
    // null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.list_row_experiment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowExperimentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Order of lookups is current variant, experiment name, subtitle, which fixes which id the
    // error reports when more than one is missing.
    missingId: {
      id = R.id.currentVariant;
      AppCompatTextView currentVariant = ViewBindings.findChildViewById(rootView, id);
      if (currentVariant == null) {
        break missingId;
      }

      id = R.id.experimentName;
      AppCompatTextView experimentName = ViewBindings.findChildViewById(rootView, id);
      if (experimentName == null) {
        break missingId;
      }

      id = R.id.experimentSubtitle;
      AppCompatTextView experimentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (experimentSubtitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root of another type fails the cast with
      // ClassCastException.
      return new ListRowExperimentBinding((ConstraintLayout) rootView, currentVariant,
          experimentName, experimentSubtitle);
    }
    // id is the failed lookup: with currentVariant found and experimentName missing, the message
    // names experimentName and experimentSubtitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
