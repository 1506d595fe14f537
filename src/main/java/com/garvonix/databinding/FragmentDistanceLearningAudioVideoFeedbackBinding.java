/*
 * Binds the fragment_distance_learning_audio_video_feedback layout. Its ConstraintLayout root
 * holds session and tutor rating bars with their title labels, a scrollable area, a free-text
 * feedback input with a count label, and cancel and submit buttons. inflate creates the tree and
 * passes its root to bind, which resolves ten child views by ID in a fixed order and stores them
 * in final fields. If any is absent, no binding is made and a NullPointerException names the first
 * missing ID. Once built, every field is non-null and all belong to the one inflated tree.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class FragmentDistanceLearningAudioVideoFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FullWidthButton cancelButton;

  @NonNull
  public final EnhancedEditText feedbackInput;

  @NonNull
  public final AppCompatTextView optionFeedbackTitle;

  @NonNull
  public final ScrollView scrollableContent;

  @NonNull
  public final RatingBar sessionRating;

  @NonNull
  public final AppCompatTextView sessionTitleLabel;

  @NonNull
  public final FullWidthButton submitButton;

  @NonNull
  public final AppCompatTextView textCountLabel;

  @NonNull
  public final RatingBar tutorRating;

  @NonNull
  public final AppCompatTextView tutorTitlelabel;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind passes only
   * views it has already found.
   */
  private FragmentDistanceLearningAudioVideoFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull FullWidthButton cancelButton, @NonNull EnhancedEditText feedbackInput,
      @NonNull AppCompatTextView optionFeedbackTitle, @NonNull ScrollView scrollableContent,
      @NonNull RatingBar sessionRating, @NonNull AppCompatTextView sessionTitleLabel,
      @NonNull FullWidthButton submitButton, @NonNull AppCompatTextView textCountLabel,
      @NonNull RatingBar tutorRating, @NonNull AppCompatTextView tutorTitlelabel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.feedbackInput = feedbackInput;
    this.optionFeedbackTitle = optionFeedbackTitle;
    this.scrollableContent = scrollableContent;
    this.sessionRating = sessionRating;
    this.sessionTitleLabel = sessionTitleLabel;
    this.submitButton = submitButton;
    this.textCountLabel = textCountLabel;
    this.tutorRating = tutorRating;
    this.tutorTitlelabel = tutorTitlelabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDistanceLearningAudioVideoFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDistanceLearningAudioVideoFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the parent supply layout params without attaching the view; the addView below
    // attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_distance_learning_audio_video_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDistanceLearningAudioVideoFeedbackBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Lookups run in the order shown, and id is set before each one, so the reported ID is the
    // first gap in that order. For example, with both feedbackInput and tutorRating missing, the
    // break happens at feedbackInput and the message names it; tutorRating is never looked up.
    missingId: {
      id = R.id.cancelButton;
      FullWidthButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.feedbackInput;
      EnhancedEditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.optionFeedbackTitle;
      AppCompatTextView optionFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.scrollableContent;
      ScrollView scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.sessionRating;
      RatingBar sessionRating = ViewBindings.findChildViewById(rootView, id);
      if (sessionRating == null) {
        break missingId;
      }

      id = R.id.sessionTitleLabel;
      AppCompatTextView sessionTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (sessionTitleLabel == null) {
        break missingId;
      }

      id = R.id.submitButton;
      FullWidthButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.textCountLabel;
      AppCompatTextView textCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (textCountLabel == null) {
        break missingId;
      }

      id = R.id.tutorRating;
      RatingBar tutorRating = ViewBindings.findChildViewById(rootView, id);
      if (tutorRating == null) {
        break missingId;
      }

      id = R.id.tutorTitlelabel;
      AppCompatTextView tutorTitlelabel = ViewBindings.findChildViewById(rootView, id);
      if (tutorTitlelabel == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The arguments follow the field order, and the
      // cast requires the layout root to be a ConstraintLayout.
      return new FragmentDistanceLearningAudioVideoFeedbackBinding((ConstraintLayout) rootView,
          cancelButton, feedbackInput, optionFeedbackTitle, scrollableContent, sessionRating,
          sessionTitleLabel, submitButton, textCountLabel, tutorRating, tutorTitlelabel);
    }
    // Reached only through a break. id still holds the failing lookup, and getResourceName renders
    // it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
