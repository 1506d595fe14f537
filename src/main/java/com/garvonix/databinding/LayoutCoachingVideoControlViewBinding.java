/*
 * Binds the coaching video control layout, whose root is a LinearLayout, to its four image buttons
 * and a nested LinearLayout. Instances come from inflate, which builds the view tree and delegates
 * to bind, or from bind on an existing root. bind resolves the five children in a fixed order and
 * constructs the binding only when none is missing. getRoot returns the same LinearLayout under
 * which the fields were found.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class LayoutCoachingVideoControlViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class; getRoot returns it with this
   * narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton audioControlButton;

  @NonNull
  public final ImageButton cameraSwitchButton;

  /**
   * This field is a container. findChildViewById searches all descendants of the root, so it is
   * found whether it sits directly under the root or deeper.
   */
  @NonNull
  public final LinearLayout sessionAudioControlView;

  @NonNull
  public final ImageButton sessionLeaveButton;

  @NonNull
  public final ImageButton videoControlButton;

  private LayoutCoachingVideoControlViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton audioControlButton, @NonNull ImageButton cameraSwitchButton,
      @NonNull LinearLayout sessionAudioControlView, @NonNull ImageButton sessionLeaveButton,
      @NonNull ImageButton videoControlButton) {
    this.rootView = rootView;
    this.audioControlButton = audioControlButton;
    this.cameraSwitchButton = cameraSwitchButton;
    this.sessionAudioControlView = sessionAudioControlView;
    this.sessionLeaveButton = sessionLeaveButton;
    this.videoControlButton = videoControlButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoachingVideoControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoachingVideoControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so root is the layout's own root even when
    // a parent is given; bind needs that root to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.layout_coaching_video_control_view, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoachingVideoControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block with id set to the child that was not found, and the code
    // after the block reports that child.
    missingId: {
      id = R.id.audioControlButton;
      ImageButton audioControlButton = ViewBindings.findChildViewById(rootView, id);
      if (audioControlButton == null) {
        break missingId;
      }

      id = R.id.cameraSwitchButton;
      ImageButton cameraSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.sessionAudioControlView;
      LinearLayout sessionAudioControlView = ViewBindings.findChildViewById(rootView, id);
      if (sessionAudioControlView == null) {
        break missingId;
      }

      id = R.id.sessionLeaveButton;
      ImageButton sessionLeaveButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionLeaveButton == null) {
        break missingId;
      }

      id = R.id.videoControlButton;
      ImageButton videoControlButton = ViewBindings.findChildViewById(rootView, id);
      if (videoControlButton == null) {
        break missingId;
      }

      // Only reached after all five children are non-null, which backs the @NonNull on each public
      // field.
      return new LayoutCoachingVideoControlViewBinding((LinearLayout) rootView, audioControlButton,
          cameraSwitchButton, sessionAudioControlView, sessionLeaveButton, videoControlButton);
    }
    // Turns the numeric ID into its resource name so the message identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
