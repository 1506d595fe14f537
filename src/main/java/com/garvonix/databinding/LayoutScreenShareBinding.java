/*
 * Binds the screen share layout: a root ConstraintLayout holding a SessionVideoLayout and a
 * VideoView from the Twilio Video library. inflate creates the view tree and passes its root to
 * bind. bind looks up both children by ID and builds the binding only if both exist; otherwise it
 * throws with the missing child's resource name.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.features.distancelearning.SessionVideoLayout;
import com.twilio.video.VideoView;

public final class LayoutScreenShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SessionVideoLayout dominantSpeakerView;

  @NonNull
  public final VideoView screenShareView;

  private LayoutScreenShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull SessionVideoLayout dominantSpeakerView, @NonNull VideoView screenShareView) {
    this.rootView = rootView;
    this.dominantSpeakerView = dominantSpeakerView;
    this.screenShareView = screenShareView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.layout_screen_share, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScreenShareBinding bind(@NonNull View rootView) {
    int id;
    // dominantSpeakerView is looked up first; if both children are absent, the error names only
    // that one because the block exits at the first null.
    missingId: {
      id = R.id.dominantSpeakerView;
      SessionVideoLayout dominantSpeakerView = ViewBindings.findChildViewById(rootView, id);
      if (dominantSpeakerView == null) {
        break missingId;
      }

      id = R.id.screenShareView;
      VideoView screenShareView = ViewBindings.findChildViewById(rootView, id);
      if (screenShareView == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a ConstraintLayout.
      return new LayoutScreenShareBinding((ConstraintLayout) rootView, dominantSpeakerView,
          screenShareView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
