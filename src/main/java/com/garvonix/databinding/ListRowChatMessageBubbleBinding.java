/*
 * Binds a chat message row laid out in a ConstraintLayout with two guidelines, a message bubble, a
 * reactions container, a sender avatar and name, and a delivery summary line. bind looks up seven
 * children by id in a fixed order. The first child that findViewById returns null for ends the
 * search and is reported by resource name in a NullPointerException. A successful bind casts the
 * root and passes all eight views to the private constructor, so every public field is non-null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.ContactabilityImageView;
import com.garvonix.ui.views.MessageBubbleView;

public final class ListRowChatMessageBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EnhancedTextView deliverySummary;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final MessageBubbleView messageBubble;

  /**
   * A plain LinearLayout rather than the ReactionsBar the announcement row binds; any children put
   * into it are not held by this binding.
   */
  @NonNull
  public final LinearLayout reactionsContainer;

  @NonNull
  public final ContactabilityImageView senderAvatar;

  @NonNull
  public final EnhancedTextView senderName;

  private ListRowChatMessageBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull EnhancedTextView deliverySummary, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull MessageBubbleView messageBubble,
      @NonNull LinearLayout reactionsContainer, @NonNull ContactabilityImageView senderAvatar,
      @NonNull EnhancedTextView senderName) {
    this.rootView = rootView;
    this.deliverySummary = deliverySummary;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.messageBubble = messageBubble;
    this.reactionsContainer = reactionsContainer;
    this.senderAvatar = senderAvatar;
    this.senderName = senderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowChatMessageBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowChatMessageBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind receives the row root; a given parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.list_row_chat_message_bubble, parent, false);
    // Attaching by hand here means attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowChatMessageBubbleBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run deliverySummary, left guideline, right guideline, bubble, reactions container,
      // avatar, then name; when several are missing, only the first in this order is reported.
      id = R.id.deliverySummary;
      EnhancedTextView deliverySummary = rootView.findViewById(id);
      if (deliverySummary == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      // Each guideline is required on its own, so finding the left one says nothing about the
      // right.
      id = R.id.guideline_right;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.messageBubble;
      MessageBubbleView messageBubble = rootView.findViewById(id);
      if (messageBubble == null) {
        break missingId;
      }

      id = R.id.reactionsContainer;
      LinearLayout reactionsContainer = rootView.findViewById(id);
      if (reactionsContainer == null) {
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

      // The cast throws ClassCastException if the row root is not a ConstraintLayout, even after
      // all seven lookups have succeeded.
      return new ListRowChatMessageBubbleBinding((ConstraintLayout) rootView, deliverySummary,
          guidelineLeft, guidelineRight, messageBubble, reactionsContainer, senderAvatar, senderName);
    }
    // id still holds the lookup that broke out, which turns into the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
