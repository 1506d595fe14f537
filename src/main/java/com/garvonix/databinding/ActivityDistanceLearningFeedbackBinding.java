/*
 * Binds the activity_distance_learning_feedback layout: a ConstraintLayout root holding a feedback
 * text input, a submit button and a title label. inflate builds the tree and passes its root to
 * bind. bind looks up each child by ID and constructs the binding only once all three are found;
 * the first missing one ends in a NullPointerException that names its resource.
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
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class ActivityDistanceLearningFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EnhancedEditText feedbackInput;

  @NonNull
  public final FullWidthButton submitButton;

  @NonNull
  public final AppCompatTextView titleLabel;

  private ActivityDistanceLearningFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull EnhancedEditText feedbackInput, @NonNull FullWidthButton submitButton,
      @NonNull AppCompatTextView titleLabel) {
    this.rootView = rootView;
    this.feedbackInput = feedbackInput;
    this.submitButton = submitButton;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistanceLearningFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistanceLearningFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params without adding the view, so the
    // explicit addView below is the only attach. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_distance_learning_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistanceLearningFeedbackBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The labeled block stands in for nested ifs. Each lookup sets id before searching, so a break
    // leaves id on the view that failed. For example, if submitButton is absent, id is
    // R.id.submitButton when control reaches the throw.
    missingId: {
      id = R.id.feedbackInput;
      EnhancedEditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      FullWidthButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root itself must be a ConstraintLayout or
      // this cast fails.
      return new ActivityDistanceLearningFeedbackBinding((ConstraintLayout) rootView, feedbackInput,
          submitButton, titleLabel);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
