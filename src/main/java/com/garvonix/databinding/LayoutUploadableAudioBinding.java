/*
 * Binds the upload-audio layout: an AudioPlayerView, a close image, a divider, a learn-more text
 * and a FrameLayout progress container, all under a ConstraintLayout root. inflate produces the
 * tree and bind checks every child in turn. The binding is constructed only if all five exist, so
 * callers can use each field without null checks.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.audioplayer.AudioPlayerView;

public final class LayoutUploadableAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioPlayerView audioPlayerView;

  @NonNull
  public final ImageView closeView;

  /**
   * Typed as a plain View, so bind accepts any view type that carries the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView learnMore;

  @NonNull
  public final FrameLayout progressView;

  private LayoutUploadableAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioPlayerView audioPlayerView, @NonNull ImageView closeView,
      @NonNull View divider, @NonNull AppCompatTextView learnMore,
      @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.audioPlayerView = audioPlayerView;
    this.closeView = closeView;
    this.divider = divider;
    this.learnMore = learnMore;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadableAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadableAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true. The view returned is therefore always
    // this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.layout_uploadable_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadableAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // AudioPlayerView is checked first. If it is missing, nothing else is looked up and the
      // error names audioPlayerView.
      id = R.id.audioPlayerView;
      AudioPlayerView audioPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerView == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.learnMore;
      AppCompatTextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.progressView;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new LayoutUploadableAudioBinding((ConstraintLayout) rootView, audioPlayerView,
          closeView, divider, learnMore, progressView);
    }
    // Only reached by a break, when id still holds the id of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
