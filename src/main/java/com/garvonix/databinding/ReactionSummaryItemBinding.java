/*
 * Binds the reaction_summary_item layout: a RelativeLayout root holding an avatar image, a name
 * text view and a LinkInterceptionTextView for the reactions made. inflate builds the tree and
 * calls bind, which finds each child by id and throws naming the first one missing, so a returned
 * binding always has all three views.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.LinkInterceptionTextView;

public final class ReactionSummaryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final LinkInterceptionTextView reactionsMadeView;

  private ReactionSummaryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarView, @NonNull AppCompatTextView nameView,
      @NonNull LinkInterceptionTextView reactionsMadeView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.reactionsMadeView = reactionsMadeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactionSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params; attachToParent true then adds the
    // root once and needs a non-null parent.
    View root = inflater.inflate(R.layout.reaction_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionSummaryItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups go avatarView, nameView, reactionsMadeView, with id set before each, so if nameView
    // and reactionsMadeView are both absent the message names nameView.
    missingId: {
      id = R.id.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.reactionsMadeView;
      LinkInterceptionTextView reactionsMadeView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsMadeView == null) {
        break missingId;
      }

      // All three children exist here; the cast needs the layout root to be a RelativeLayout.
      return new ReactionSummaryItemBinding((RelativeLayout) rootView, avatarView, nameView,
          reactionsMadeView);
    }
    // Resolves the numeric id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
