/*
 * Binds the activity_no_preferred_languages layout, whose ConstraintLayout root must contain one
 * required text view. The inflate methods build the tree and hand its root to bind, which either
 * returns the binding or throws a NullPointerException carrying the resource name of the absent
 * view.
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

public final class ActivityNoPreferredLanguagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView noPreferredLanguagesDescription;

  private ActivityNoPreferredLanguagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView noPreferredLanguagesDescription) {
    this.rootView = rootView;
    this.noPreferredLanguagesDescription = noPreferredLanguagesDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoPreferredLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoPreferredLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens below and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_no_preferred_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoPreferredLanguagesBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, reaching the throw below always means id is
    // R.id.noPreferredLanguagesDescription.
    missingId: {
      id = R.id.noPreferredLanguagesDescription;
      AppCompatTextView noPreferredLanguagesDescription =
          ViewBindings.findChildViewById(rootView, id);
      if (noPreferredLanguagesDescription == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityNoPreferredLanguagesBinding((ConstraintLayout) rootView,
          noPreferredLanguagesDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
