/*
 * Binds R.layout.inbox_item, whose root is a FrameLayout, to six typed child views: three text
 * views, an ImageView, an inner RelativeLayout and a ContactabilityImageView. inflate creates the
 * view tree and passes its root to bind. bind fetches the six children in declaration order and
 * returns a fully populated binding, or throws naming the first id it could not find. Because
 * every field is final and set once, a binding stays tied to the one view tree it was made from,
 * and callers that keep it avoid repeating the lookups.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;

public final class InboxItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView chatLastMessage;

  @NonNull
  public final AppCompatTextView chatLastMessageDate;

  @NonNull
  public final AppCompatTextView chatMembers;

  @NonNull
  public final ImageView chatUnreadCount;

  @NonNull
  public final RelativeLayout chatsListItemHolder;

  @NonNull
  public final ContactabilityImageView senderAvatar;

  private InboxItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView chatLastMessage,
      @NonNull AppCompatTextView chatLastMessageDate, @NonNull AppCompatTextView chatMembers,
      @NonNull ImageView chatUnreadCount, @NonNull RelativeLayout chatsListItemHolder,
      @NonNull ContactabilityImageView senderAvatar) {
    this.rootView = rootView;
    this.chatLastMessage = chatLastMessage;
    this.chatLastMessageDate = chatLastMessageDate;
    this.chatMembers = chatMembers;
    this.chatUnreadCount = chatUnreadCount;
    this.chatsListItemHolder = chatsListItemHolder;
    this.senderAvatar = senderAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with false and attaching is done by hand afterwards, so the view
   * passed to bind is the layout root in both cases, never parent.
   */
  @NonNull
  public static InboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.chat_last_message;
      AppCompatTextView chatLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatLastMessage == null) {
        break missingId;
      }

      id = R.id.chat_last_message_date;
      AppCompatTextView chatLastMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (chatLastMessageDate == null) {
        break missingId;
      }

      id = R.id.chat_members;
      AppCompatTextView chatMembers = ViewBindings.findChildViewById(rootView, id);
      if (chatMembers == null) {
        break missingId;
      }

      id = R.id.chat_unread_count;
      ImageView chatUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (chatUnreadCount == null) {
        break missingId;
      }

      // It is looked up by id like the other children and must be a RelativeLayout, while rootView
      // is cast to FrameLayout, so this holder is always a separate view from the root.
      id = R.id.chats_list_item_holder;
      RelativeLayout chatsListItemHolder = ViewBindings.findChildViewById(rootView, id);
      if (chatsListItemHolder == null) {
        break missingId;
      }

      id = R.id.sender_avatar;
      ContactabilityImageView senderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast to FrameLayout throws
      // ClassCastException for any other root type.
      return new InboxItemBinding((FrameLayout) rootView, chatLastMessage, chatLastMessageDate,
          chatMembers, chatUnreadCount, chatsListItemHolder, senderAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
