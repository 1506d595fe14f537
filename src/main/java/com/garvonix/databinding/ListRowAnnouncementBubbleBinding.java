/*
 * Binds an announcement list row laid out in a ConstraintLayout: a sender avatar and name, a
 * message bubble, a reactions bar and a left guideline. bind takes the root itself as
 * announcementItem, then looks up the other five children by id, stops at the first missing one
 * and throws NullPointerException with its resource name. A binding built this way holds the root
 * under two names, getRoot and announcementItem, plus non-null references to every child.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.reactions.ReactionsBar;
import com.garvonix.ui.views.ContactabilityImageView;
import com.garvonix.ui.views.MessageBubbleView;

public final class ListRowAnnouncementBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the private root; it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout announcementItem;

  /**
   * A ConstraintLayout guideline helper view; it is still required, so a layout without it fails
   * to bind.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final MessageBubbleView messageBubble;

  @NonNull
  public final ReactionsBar reactionsBarView;

  @NonNull
  public final ContactabilityImageView senderAvatar;

  @NonNull
  public final EnhancedTextView senderName;

  private ListRowAnnouncementBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout announcementItem, @NonNull Guideline guidelineLeft,
      @NonNull MessageBubbleView messageBubble, @NonNull ReactionsBar reactionsBarView,
      @NonNull ContactabilityImageView senderAvatar, @NonNull EnhancedTextView senderName) {
    this.rootView = rootView;
    this.announcementItem = announcementItem;
    this.guidelineLeft = guidelineLeft;
    this.messageBubble = messageBubble;
    this.reactionsBarView = reactionsBarView;
    this.senderAvatar = senderAvatar;
    this.senderName = senderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowAnnouncementBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowAnnouncementBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the row root, with parent only supplying layout params
    // when given.
    View root = inflater.inflate(R.layout.list_row_announcement_bubble, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowAnnouncementBubbleBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Taken from the root by a cast rather than by a lookup, so it sets no id; a root that is
      // not a ConstraintLayout fails here with ClassCastException before any lookup runs.
      ConstraintLayout announcementItem = (ConstraintLayout) rootView;

      // Lookups run guideline, bubble, reactions bar, avatar, then name, and this order decides
      // which id the error reports when several are missing.
      id = R.id.guideline_left;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.messageBubble;
      MessageBubbleView messageBubble = rootView.findViewById(id);
      if (messageBubble == null) {
        break missingId;
      }

      id = R.id.reactionsBarView;
      ReactionsBar reactionsBarView = rootView.findViewById(id);
      if (reactionsBarView == null) {
        break missingId;
      }

      id = R.id.senderAvatar;
      ContactabilityImageView senderAvatar = rootView.findViewById(id);
      if (senderAvatar == null) {
        break missingId;
      }

      id = R.id.senderName;
      EnhancedTextView senderName = rootView.findViewById(id);
      if (senderName == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as announcementItem.
      return new ListRowAnnouncementBubbleBinding((ConstraintLayout) rootView, announcementItem,
          guidelineLeft, messageBubble, reactionsBarView, senderAvatar, senderName);
    }
    // Reached only through a break; the id of the failed lookup becomes a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
