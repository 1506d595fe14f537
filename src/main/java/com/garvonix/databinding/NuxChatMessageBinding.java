/*
 * Wraps one inflated nux_chat_message layout, a LinearLayout holding three text views and an
 * avatar image, and exposes each child as a final public field. inflate builds the tree and hands
 * it to bind. bind resolves the four ids in a fixed order and either returns a fully filled
 * binding or throws, naming the first id it could not find. getRoot returns the same LinearLayout
 * that was passed to bind.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class NuxChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView instructionBody;

  @NonNull
  public final AppCompatTextView messageBody;

  @NonNull
  public final AppCompatTextView messageSender;

  @NonNull
  public final ImageView senderAvatar;

  private NuxChatMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView instructionBody, @NonNull AppCompatTextView messageBody,
      @NonNull AppCompatTextView messageSender, @NonNull ImageView senderAvatar) {
    this.rootView = rootView;
    this.instructionBody = instructionBody;
    this.messageBody = messageBody;
    this.messageSender = messageSender;
    this.senderAvatar = senderAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuxChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false; the returned
    // root is not in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuxChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when attachToParent is true the root is added by addView
    // instead, only after inflation has finished.
    View root = inflater.inflate(R.layout.nux_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuxChatMessageBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.instruction_body;
      // Lookup order is instruction_body, message_body, message_sender, sender_avatar; when
      // several are absent, only the earliest in this order is reported.
      AppCompatTextView instructionBody = ViewBindings.findChildViewById(rootView, id);
      if (instructionBody == null) {
        break missingId;
      }

      id = R.id.message_body;
      AppCompatTextView messageBody = ViewBindings.findChildViewById(rootView, id);
      if (messageBody == null) {
        break missingId;
      }

      id = R.id.message_sender;
      AppCompatTextView messageSender = ViewBindings.findChildViewById(rootView, id);
      if (messageSender == null) {
        break missingId;
      }

      id = R.id.sender_avatar;
      ImageView senderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatar == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens only after all four lookups succeed.
      return new NuxChatMessageBinding((LinearLayout) rootView, instructionBody, messageBody,
          messageSender, senderAvatar);
    }
    // id still holds the failed lookup, for example R.id.message_sender when the first two were
    // found, and getResourceName turns it into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
