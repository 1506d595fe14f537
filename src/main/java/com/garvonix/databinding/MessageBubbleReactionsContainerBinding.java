/*
 * Gives typed access to the reactions container layout. Its root must be a RelativeLayout that
 * holds an add-reaction ImageView and a LinearLayout bar. Both inflate overloads end in bind,
 * which resolves the two children by id from the root and throws a NullPointerException naming the
 * first id it cannot find. The one-argument inflate returns a detached root, and the
 * three-argument form can also add that root to a parent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class MessageBubbleReactionsContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addReactionButton;

  @NonNull
  public final LinearLayout reactionsBarContainerView;

  private MessageBubbleReactionsContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addReactionButton, @NonNull LinearLayout reactionsBarContainerView) {
    this.rootView = rootView;
    this.addReactionButton = addReactionButton;
    this.reactionsBarContainerView = reactionsBarContainerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBubbleReactionsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBubbleReactionsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root here. parent only supplies the root's layout parameters,
    // so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.message_bubble_reactions_container, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBubbleReactionsContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addReactionButton;
      ImageView addReactionButton = (ImageView) rootView.findViewById(id);
      if (addReactionButton == null) {
        break missingId;
      }

      id = R.id.reactionsBarContainerView;
      LinearLayout reactionsBarContainerView = (LinearLayout) rootView.findViewById(id);
      if (reactionsBarContainerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a RelativeLayout.
      return new MessageBubbleReactionsContainerBinding((RelativeLayout) rootView, addReactionButton,
          reactionsBarContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
