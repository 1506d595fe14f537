/*
 * Wraps the empty-content layout, a ConstraintLayout root with two text views, in typed fields.
 * Both inflate overloads parse the layout and pass its root to bind, which finds each required
 * child in turn and then either builds the binding or throws.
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

/**
 * Only bind creates instances, because the constructor is private, so every field is set once and
 * is non-null.
 */
public final class LayoutEmptyContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView emptyDescriptionView;

  @NonNull
  public final AppCompatTextView emptyTitleView;

  private LayoutEmptyContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView emptyDescriptionView, @NonNull AppCompatTextView emptyTitleView) {
    this.rootView = rootView;
    this.emptyDescriptionView = emptyDescriptionView;
    this.emptyTitleView = emptyTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater give the root the parent's layout params
    // without attaching it. When attachToParent is true, parent must be non-null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.layout_empty_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.emptyDescriptionView;
      AppCompatTextView emptyDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescriptionView == null) {
        break missingId;
      }

      id = R.id.emptyTitleView;
      AppCompatTextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      return new LayoutEmptyContentBinding((ConstraintLayout) rootView, emptyDescriptionView,
          emptyTitleView);
    }
    // id still holds the last ID tried. If the description is found but the title is not, the
    // message names the resource entry of R.id.emptyTitleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
