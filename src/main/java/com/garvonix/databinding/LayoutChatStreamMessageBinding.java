/*
 * Binds a chat stream message row: delivery status text, message bubble, a reactions footer
 * container, a reactions footer view, the sender avatar and a translations footer, plus the root
 * exposed a second time as messageRowLayout. inflate inflates the row and passes it to bind. bind
 * looks up the six child views by id in field order and builds the binding. If a lookup returns
 * null, bind stops there and throws a NullPointerException naming that id. The root must be a
 * ConstraintLayout, since bind casts it twice.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.features.chatfeed.MessageBubble;
import com.garvonix.ui.views.ContactabilityImageView;
import com.garvonix.ui.views.ReactionsMessageFooter;

/**
 * A view binder for the {@link com.garvonix.R.layout#layout_chat_stream_message} layout
 * resource.
 */
public final class LayoutChatStreamMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deliveryStatus;

  @NonNull
  public final MessageBubble messageBubble;

  /**
   * This is the same object as rootView. bind fills it by casting the root rather than searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout messageRowLayout;

  /**
   * This FrameLayout and reactionsMessageFooter below have separate ids, and both must be present
   * for bind to succeed.
   */
  @NonNull
  public final FrameLayout reactionsFooter;

  @NonNull
  public final ReactionsMessageFooter reactionsMessageFooter;

  @NonNull
  public final ContactabilityImageView senderAvatar;

  @NonNull
  public final AppCompatTextView translationsFooter;

  private LayoutChatStreamMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deliveryStatus, @NonNull MessageBubble messageBubble,
      @NonNull ConstraintLayout messageRowLayout, @NonNull FrameLayout reactionsFooter,
      @NonNull ReactionsMessageFooter reactionsMessageFooter,
      @NonNull ContactabilityImageView senderAvatar,
      @NonNull AppCompatTextView translationsFooter) {
    this.rootView = rootView;
    this.deliveryStatus = deliveryStatus;
    this.messageBubble = messageBubble;
    this.messageRowLayout = messageRowLayout;
    this.reactionsFooter = reactionsFooter;
    this.reactionsMessageFooter = reactionsMessageFooter;
    this.senderAvatar = senderAvatar;
    this.translationsFooter = translationsFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatStreamMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatStreamMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that bind gets the message row itself and can use it as
    // messageRowLayout.
    View root = inflater.inflate(R.layout.layout_chat_stream_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatStreamMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If messageBubble is missing, id was set to R.id.messageBubble just before its lookup, and
    // the break jumps past the constructor call. The exception then carries that resource name,
    // and the ids after it are never checked.
    missingId: {
      id = R.id.deliveryStatus;
      AppCompatTextView deliveryStatus = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStatus == null) {
        break missingId;
      }

      id = R.id.messageBubble;
      MessageBubble messageBubble = ViewBindings.findChildViewById(rootView, id);
      if (messageBubble == null) {
        break missingId;
      }

      // The root view itself is the message row layout.
      ConstraintLayout messageRowLayout = (ConstraintLayout) rootView;

      // The root cast above leaves id unchanged. It either succeeds or throws a
      // ClassCastException, so it can never lead to a break with a stale id.
      id = R.id.reactionsFooter;
      FrameLayout reactionsFooter = ViewBindings.findChildViewById(rootView, id);
      if (reactionsFooter == null) {
        break missingId;
      }

      id = R.id.reactionsMessageFooter;
      // findChildViewById returns a generic type inferred from this variable. A view with this id
      // but of another class therefore fails with a ClassCastException at this assignment rather
      // than with a null result.
      ReactionsMessageFooter reactionsMessageFooter = ViewBindings.findChildViewById(rootView, id);
      if (reactionsMessageFooter == null) {
        break missingId;
      }

      id = R.id.senderAvatar;
      ContactabilityImageView senderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatar == null) {
        break missingId;
      }

      id = R.id.translationsFooter;
      AppCompatTextView translationsFooter = ViewBindings.findChildViewById(rootView, id);
      if (translationsFooter == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and messageRowLayout.
      return new LayoutChatStreamMessageBinding((ConstraintLayout) rootView, deliveryStatus,
          messageBubble, messageRowLayout, reactionsFooter, reactionsMessageFooter, senderAvatar,
          translationsFooter);
    }
    // Only a break reaches this point, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
