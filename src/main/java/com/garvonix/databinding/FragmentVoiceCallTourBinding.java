/*
 * Gives typed access to the ten views of the voice call tour layout, whose root is a
 * ConstraintLayout. The bound views include three guidelines and several views of the app's own
 * types. inflate builds the layout and hands its root to bind. bind resolves each view by ID in a
 * fixed order, throws at the first one absent, and only then constructs the binding. Every public
 * field is therefore non-null on any instance a caller receives.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garvonix.R;
import com.garvonix.android.views.CircleIndicatorView;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.features.voicecallstour.VoiceCallEducationHandView;

public final class FragmentVoiceCallTourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Guidelines sit in the view hierarchy like any other child, so they are looked up and bound the
   * same way.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final CircleIndicatorView indicatorView;

  @NonNull
  public final EnhancedButton nextButton;

  @NonNull
  public final AppCompatTextView skipButton;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final VoiceCallEducationHandView voiceEducationView;

  @NonNull
  public final ImageView voiceTourBackground;

  /**
   * Private; bind is the only caller, and it passes views that it has already checked for null.
   */
  private FragmentVoiceCallTourBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull Guideline guideline3, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull CircleIndicatorView indicatorView,
      @NonNull EnhancedButton nextButton, @NonNull AppCompatTextView skipButton,
      @NonNull ViewPager viewPager, @NonNull VoiceCallEducationHandView voiceEducationView,
      @NonNull ImageView voiceTourBackground) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.guideline3 = guideline3;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.indicatorView = indicatorView;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
    this.viewPager = viewPager;
    this.voiceEducationView = voiceEducationView;
    this.voiceTourBackground = voiceTourBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceCallTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceCallTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so that the value handed to bind is always the layout
    // root and never the parent.
    View root = inflater.inflate(R.layout.fragment_voice_call_tour, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceCallTourBinding bind(@NonNull View rootView) {
    // Carries the ID of the most recent lookup into the error path after a break.
    int id;
    // Lookups run in the order written, and the first null ends the block. For example, if both
    // closeButton and viewPager were absent, closeButton is checked first, so the error names
    // closeButton and viewPager is never searched.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      CircleIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      EnhancedButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      AppCompatTextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.voiceEducationView;
      VoiceCallEducationHandView voiceEducationView = ViewBindings.findChildViewById(rootView, id);
      if (voiceEducationView == null) {
        break missingId;
      }

      id = R.id.voiceTourBackground;
      ImageView voiceTourBackground = ViewBindings.findChildViewById(rootView, id);
      if (voiceTourBackground == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ConstraintLayout.
      return new FragmentVoiceCallTourBinding((ConstraintLayout) rootView, closeButton, guideline3,
          guideline6, guideline7, indicatorView, nextButton, skipButton, viewPager,
          voiceEducationView, voiceTourBackground);
    }
    // Turns the ID into its full resource name so that the exception message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
