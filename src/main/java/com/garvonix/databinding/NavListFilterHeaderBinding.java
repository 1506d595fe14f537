/*
 * Binds a navigation-list filter header: a ConstraintLayout root and one header text view. Both
 * inflate overloads funnel into bind, which either wraps the text view it finds or throws naming
 * the missing ID.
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

public final class NavListFilterHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView classFilterHeaderText;

  private NavListFilterHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView classFilterHeaderText) {
    this.rootView = rootView;
    this.classFilterHeaderText = classFilterHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavListFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and layout params wait until a container adopts the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavListFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_list_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavListFilterHeaderBinding bind(@NonNull View rootView) {
    // A single child needs no labeled block; a null result goes straight to the exception.
    AppCompatTextView classFilterHeaderText = ViewBindings.findChildViewById(rootView, R.id.classFilterHeaderText);
    if (classFilterHeaderText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.classFilterHeaderText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a ConstraintLayout.
    return new NavListFilterHeaderBinding((ConstraintLayout) rootView, classFilterHeaderText);
  }
}
