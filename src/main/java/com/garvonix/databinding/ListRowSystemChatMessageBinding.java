/*
 * Binds a system chat message row: a root ConstraintLayout, a link-intercepting body text view and
 * a system attachment view. The inflate overloads inflate the row layout and hand it to bind. bind
 * must find both children or it throws an exception naming the one it lacked.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.LinkInterceptionTextView;
import com.garvonix.ui.views.SystemAttachmentView;

public final class ListRowSystemChatMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinkInterceptionTextView chatMessageBody;

  @NonNull
  public final SystemAttachmentView systemAttachmentView;

  private ListRowSystemChatMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinkInterceptionTextView chatMessageBody,
      @NonNull SystemAttachmentView systemAttachmentView) {
    this.rootView = rootView;
    this.chatMessageBody = chatMessageBody;
    this.systemAttachmentView = systemAttachmentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowSystemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root-level layout attributes are not turned into
    // layout params until some caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowSystemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater, with attachment off, lets it compute matching layout params
    // while leaving the add to the check below.
    View root = inflater.inflate(R.layout.list_row_system_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowSystemChatMessageBinding bind(@NonNull View rootView) {
    int id;
    // The body is looked up first, then the attachment. A null from either one jumps past the
    // return, and id names the view that failed.
    missingId: {
      id = R.id.chat_message_body;
      LinkInterceptionTextView chatMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageBody == null) {
        break missingId;
      }

      id = R.id.systemAttachmentView;
      SystemAttachmentView systemAttachmentView = ViewBindings.findChildViewById(rootView, id);
      if (systemAttachmentView == null) {
        break missingId;
      }

      return new ListRowSystemChatMessageBinding((ConstraintLayout) rootView, chatMessageBody,
          systemAttachmentView);
    }
    // getResourceName turns the numeric ID into package:type/entry form for the message. If the
    // body is missing, for example, the text ends in id/chat_message_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
