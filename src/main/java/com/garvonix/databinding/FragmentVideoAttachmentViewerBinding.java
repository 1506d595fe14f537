/*
 * Binds the fragment_video_attachment_viewer layout, whose root is a media3 PlayerView and which
 * has no child lookups. bind checks the root for null and casts it, and the same PlayerView is
 * stored both as rootView and as videoView.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class FragmentVideoAttachmentViewerBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  @NonNull
  public final PlayerView videoView;

  private FragmentVideoAttachmentViewerBinding(@NonNull PlayerView rootView,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoAttachmentViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoAttachmentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_attachment_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoAttachmentViewerBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time. This check turns a null root into a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The player view is the root itself, so it comes from a cast rather than a child lookup. A
    // root of another type throws ClassCastException.
    PlayerView videoView = (PlayerView) rootView;

    return new FragmentVideoAttachmentViewerBinding((PlayerView) rootView, videoView);
  }
}
