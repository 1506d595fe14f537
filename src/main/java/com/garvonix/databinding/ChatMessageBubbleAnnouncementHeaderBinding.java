/*
 * Binds a chat announcement header: a ConstraintLayout root with three ImageViews, two
 * EnhancedTextViews and a plain View for the urgent bar. inflate reads the layout resource, and
 * bind resolves the six children by id in field order. The holder is built only when every lookup
 * returns a view; otherwise bind throws, naming the first absent id. The references are final, so
 * callers reach the same views for the holder's whole life.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ChatMessageBubbleAnnouncementHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final ImageView groupAvatarView;

  @NonNull
  public final ImageView ivOptions;

  @NonNull
  public final EnhancedTextView subtitle;

  @NonNull
  public final EnhancedTextView title;

  /**
   * Typed as plain View, so any view class under the urgentBar id satisfies bind.
   */
  @NonNull
  public final View urgentBar;

  private ChatMessageBubbleAnnouncementHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevron, @NonNull ImageView groupAvatarView, @NonNull ImageView ivOptions,
      @NonNull EnhancedTextView subtitle, @NonNull EnhancedTextView title,
      @NonNull View urgentBar) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.groupAvatarView = groupAvatarView;
    this.ivOptions = ivOptions;
    this.subtitle = subtitle;
    this.title = title;
    this.urgentBar = urgentBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageBubbleAnnouncementHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageBubbleAnnouncementHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent as a source of layout params only. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_message_bubble_announcement_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageBubbleAnnouncementHeaderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Example: a layout holding everything but ivOptions and title fails at ivOptions, since
      // chevron and groupAvatarView pass first.
      id = R.id.chevron;
      ImageView chevron = rootView.findViewById(id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.groupAvatarView;
      ImageView groupAvatarView = rootView.findViewById(id);
      if (groupAvatarView == null) {
        break missingId;
      }

      id = R.id.ivOptions;
      ImageView ivOptions = rootView.findViewById(id);
      if (ivOptions == null) {
        break missingId;
      }

      id = R.id.subtitle;
      EnhancedTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      EnhancedTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.urgentBar;
      View urgentBar = rootView.findViewById(id);
      if (urgentBar == null) {
        break missingId;
      }

      return new ChatMessageBubbleAnnouncementHeaderBinding((ConstraintLayout) rootView, chevron,
          groupAvatarView, ivOptions, subtitle, title, urgentBar);
    }
    // The message uses the name from getResourceName, so it shows the id's name rather than its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
