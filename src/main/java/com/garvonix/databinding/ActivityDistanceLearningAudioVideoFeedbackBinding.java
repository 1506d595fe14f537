/*
 * Wraps the root FrameLayout of the activity_distance_learning_audio_video_feedback layout in a
 * typed object. Either inflate overload builds the view tree and passes its root to bind, which
 * casts it and stores it twice, as rootView and as container; bind can also wrap a view that is
 * already inflated.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ActivityDistanceLearningAudioVideoFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityDistanceLearningAudioVideoFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistanceLearningAudioVideoFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistanceLearningAudioVideoFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so it only supplies layout params. The addView below does
    // the attaching, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_distance_learning_audio_video_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistanceLearningAudioVideoFeedbackBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is the same object as the root, so the layout root must be a FrameLayout or this
    // cast throws ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityDistanceLearningAudioVideoFeedbackBinding((FrameLayout) rootView, container
    );
  }
}
