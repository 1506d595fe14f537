/*
 * Wraps the session-user item layout: a ConstraintLayout root holding a Group, a background View,
 * an ImageView and a VideoView from the Twilio Video library. The two inflate overloads produce
 * the root view and pass it to bind. bind looks up the four children by ID and either returns a
 * fully populated instance or throws, naming the first child it could not find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.twilio.video.VideoView;

public final class ItemSessionUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a View subclass, so it is looked up and null-checked the same way
   * as the other children.
   */
  @NonNull
  public final Group sessionUserPhotoGroup;

  @NonNull
  public final View sessionUserProfileBackground;

  @NonNull
  public final ImageView sessionUserProfilePhoto;

  @NonNull
  public final VideoView sessionUserVideo;

  private ItemSessionUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group sessionUserPhotoGroup, @NonNull View sessionUserProfileBackground,
      @NonNull ImageView sessionUserProfilePhoto, @NonNull VideoView sessionUserVideo) {
    this.rootView = rootView;
    this.sessionUserPhotoGroup = sessionUserPhotoGroup;
    this.sessionUserProfileBackground = sessionUserProfileBackground;
    this.sessionUserProfilePhoto = sessionUserProfilePhoto;
    this.sessionUserVideo = sessionUserVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSessionUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, which yields a
    // detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSessionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached whatever attachToParent is, so the returned object always wraps the item
    // root; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_session_user, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSessionUserBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call; id then still holds the ID that
    // failed, which the error message uses.
    missingId: {
      id = R.id.sessionUserPhotoGroup;
      Group sessionUserPhotoGroup = ViewBindings.findChildViewById(rootView, id);
      if (sessionUserPhotoGroup == null) {
        break missingId;
      }

      id = R.id.sessionUserProfileBackground;
      View sessionUserProfileBackground = ViewBindings.findChildViewById(rootView, id);
      if (sessionUserProfileBackground == null) {
        break missingId;
      }

      id = R.id.sessionUserProfilePhoto;
      ImageView sessionUserProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (sessionUserProfilePhoto == null) {
        break missingId;
      }

      id = R.id.sessionUserVideo;
      // Last of the four checks. The checks stop at the first null, so if both the photo and the
      // video are missing, the message names only sessionUserProfilePhoto.
      VideoView sessionUserVideo = ViewBindings.findChildViewById(rootView, id);
      if (sessionUserVideo == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view that is not a ConstraintLayout fails
      // with ClassCastException after all lookups pass.
      return new ItemSessionUserBinding((ConstraintLayout) rootView, sessionUserPhotoGroup,
          sessionUserProfileBackground, sessionUserProfilePhoto, sessionUserVideo);
    }
    // Resolves the failed numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
