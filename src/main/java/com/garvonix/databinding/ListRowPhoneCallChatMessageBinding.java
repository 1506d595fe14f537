/*
 * Inflates the phone-call chat message row and exposes typed references to its message bubble, its
 * root container and its sender avatar. Both inflate overloads end in bind, which looks each child
 * up by id and throws if one is absent, so every field of a returned binding is filled.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;
import com.garvonix.ui.views.MessageBubbleView;

public final class ListRowPhoneCallChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MessageBubbleView messageBubble;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final ContactabilityImageView senderAvatar;

  private ListRowPhoneCallChatMessageBinding(@NonNull LinearLayout rootView,
      @NonNull MessageBubbleView messageBubble, @NonNull LinearLayout messageContainer,
      @NonNull ContactabilityImageView senderAvatar) {
    this.rootView = rootView;
    this.messageBubble = messageBubble;
    this.messageContainer = messageContainer;
    this.senderAvatar = senderAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowPhoneCallChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowPhoneCallChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but never attaching here lets it build the root's layout
    // params from that parent; attaching happens separately below.
    View root = inflater.inflate(R.layout.list_row_phone_call_chat_message, parent, false);
    if (attachToParent) {
      // A null parent here throws a NullPointerException, so attachToParent true needs a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowPhoneCallChatMessageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.messageBubble;
      MessageBubbleView messageBubble = rootView.findViewById(id);
      if (messageBubble == null) {
        break missingId;
      }

      // The container is the root view itself, so no lookup can fail for it; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout messageContainer = (LinearLayout) rootView;

      id = R.id.sender_avatar;
      ContactabilityImageView senderAvatar = rootView.findViewById(id);
      if (senderAvatar == null) {
        break missingId;
      }

      return new ListRowPhoneCallChatMessageBinding((LinearLayout) rootView, messageBubble,
          messageContainer, senderAvatar);
    }
    // Only a break reaches here, so id holds the lookup that failed, and only that first missing
    // view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
