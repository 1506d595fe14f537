/*
 * Binds the reaction item layout by adding its views directly under a parent the caller supplies,
 * then wrapping that parent as the binding root. bind finds a count text view and a reaction text
 * view beneath the root. If either is absent, it throws a NullPointerException that names the
 * first missing id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.ui.views.LinkInterceptionTextView;

public final class MessageBubbleReactionItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView reactionCountView;

  @NonNull
  public final LinkInterceptionTextView reactionView;

  private MessageBubbleReactionItemBinding(@NonNull View rootView,
      @NonNull TextView reactionCountView, @NonNull LinkInterceptionTextView reactionView) {
    this.rootView = rootView;
    this.reactionCountView = reactionCountView;
    this.reactionView = reactionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBubbleReactionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Leaving the block early keeps id at the failing lookup. For example, when only reactionView
    // is absent, id still holds R.id.reactionView when the message is built.
    missingId: {
      id = R.id.reactionCountView;
      TextView reactionCountView = (TextView) rootView.findViewById(id);
      if (reactionCountView == null) {
        break missingId;
      }

      id = R.id.reactionView;
      LinkInterceptionTextView reactionView = (LinkInterceptionTextView) rootView.findViewById(id);
      if (reactionView == null) {
        break missingId;
      }

      return new MessageBubbleReactionItemBinding((View) rootView, reactionCountView, reactionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageBubbleReactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are attached straight into it and parent then
    // becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.message_bubble_reaction_item, parent);
    // bind receives the parent rather than a separate inflated view, so both lookups search the
    // parent's whole subtree, including any views it already held.
    return bind(parent);
  }
}
