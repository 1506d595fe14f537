/*
 * Holds two text views, a reaction and its count, under a LinearLayout root rather than a
 * ConstraintLayout. inflate builds the views and calls bind. bind finds the count view first and
 * then the reaction view, and either returns a final-field holder or throws with the first missing
 * id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class LayoutReactionViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot returns it without a cast. Because bind casts the root to
   * this type, the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView reactionCountView;

  @NonNull
  public final AppCompatTextView reactionView;

  private LayoutReactionViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView reactionCountView, @NonNull AppCompatTextView reactionView) {
    this.rootView = rootView;
    this.reactionCountView = reactionCountView;
    this.reactionView = reactionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReactionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReactionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_reaction_view, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReactionViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.reactionCountView;
      AppCompatTextView reactionCountView = ViewBindings.findChildViewById(rootView, id);
      if (reactionCountView == null) {
        break missingId;
      }

      id = R.id.reactionView;
      AppCompatTextView reactionView = ViewBindings.findChildViewById(rootView, id);
      if (reactionView == null) {
        break missingId;
      }

      return new LayoutReactionViewBinding((LinearLayout) rootView, reactionCountView, reactionView);
    }
    // If the count view is missing, the reaction view is never checked, and the message names
    // reactionCountView's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
