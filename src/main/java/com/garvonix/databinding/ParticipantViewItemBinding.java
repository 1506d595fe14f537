/*
 * Binds the participant view item layout, a ConstraintLayout root holding an image button, a text
 * view and a SessionVideoLayout. inflate builds the item and forwards its root to bind. bind looks
 * the three children up by ID in a fixed order and stops at the first one not found, throwing with
 * that child's resource name. Otherwise it returns a binding whose fields all point into this one
 * root.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.features.distancelearning.SessionVideoLayout;

public final class ParticipantViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton muteIcon;

  @NonNull
  public final TextView sessionUserName;

  @NonNull
  public final SessionVideoLayout videoView;

  /**
   * Private; every argument comes from bind after its null check.
   */
  private ParticipantViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton muteIcon, @NonNull TextView sessionUserName,
      @NonNull SessionVideoLayout videoView) {
    this.rootView = rootView;
    this.muteIcon = muteIcon;
    this.sessionUserName = sessionUserName;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the item is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the item root that bind casts; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.participant_view_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.muteIcon;
      // findChildViewById searches the root's descendants, and the result is cast to ImageButton,
      // so a view with this ID but of another class throws ClassCastException instead of returning
      // null.
      ImageButton muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.sessionUserName;
      TextView sessionUserName = ViewBindings.findChildViewById(rootView, id);
      if (sessionUserName == null) {
        break missingId;
      }

      id = R.id.videoView;
      SessionVideoLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast to ConstraintLayout depends on the layout's root
      // being that class.
      return new ParticipantViewItemBinding((ConstraintLayout) rootView, muteIcon, sessionUserName,
          videoView);
    }
    // Resource name of the first missing ID; for example, if sessionUserName and videoView are
    // both absent, only sessionUserName is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
