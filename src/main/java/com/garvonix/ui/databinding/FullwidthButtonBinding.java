/*
 * Binds the fullwidth_button layout, whose root is a ConstraintLayout, to its button and its
 * circular progress indicator. Inflation always runs detached, an optional addView attaches the
 * root, and bind then confirms both children are present.
 */
package com.garvonix.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.ui.R;

/**
 * The ViewBindings implementation for fullwidth_button.xml.
 */
public final class FullwidthButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CircularProgressIndicator progressSpinner;

  private FullwidthButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull CircularProgressIndicator progressSpinner) {
    this.rootView = rootView;
    this.button = button;
    this.progressSpinner = progressSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullwidthButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullwidthButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind checks the layout's own root; attaching happens only
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.fullwidth_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullwidthButtonBinding bind(@NonNull View rootView) {
    int id;
    // The button is looked up first, then the spinner, and id holds the current one. A break
    // leaves the block with the missing view's id, which the code after names in the exception.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.progressSpinner;
      CircularProgressIndicator progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      // Both children were found; the root must be a ConstraintLayout or the cast throws.
      return new FullwidthButtonBinding((ConstraintLayout) rootView, button, progressSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
