/*
 * Binds the system message row: a link-intercepting text view for the message body and a system
 * attachment view, both children of a ConstraintLayout root. The inflate overloads inflate the row
 * and defer to bind. bind resolves the body first and then the attachment view, and builds the
 * binding only if both are found. Otherwise it throws a NullPointerException that names the first
 * absent id.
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

/**
 * A view binder for the {@link com.garvonix.R.layout#layout_chat_stream_system_message_row} layout
 * resource.
 */
public final class LayoutChatStreamSystemMessageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind finds this view by R.id.chat_message_body, so the field name and the resource id are
   * spelled differently.
   */
  @NonNull
  public final LinkInterceptionTextView chatMessageBody;

  @NonNull
  public final SystemAttachmentView systemAttachmentView;

  private LayoutChatStreamSystemMessageRowBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutChatStreamSystemMessageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatStreamSystemMessageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives this row's own root, whatever
    // attachToParent says.
    View root = inflater.inflate(R.layout.layout_chat_stream_system_message_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatStreamSystemMessageRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // If the body view is absent, id holds R.id.chat_message_body at the break, and the
      // attachment view is never looked up.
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

      // Reached only when both lookups returned views. The cast requires a ConstraintLayout root.
      return new LayoutChatStreamSystemMessageRowBinding((ConstraintLayout) rootView, chatMessageBody, systemAttachmentView);
    }
    // Turns the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
