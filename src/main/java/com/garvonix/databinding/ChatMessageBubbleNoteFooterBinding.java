/*
 * Binds a layout whose root is itself a NoteChubbleFooter, so bind does no child lookup and only
 * casts the root.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.features.chatfeed.NoteChubbleFooter;

public final class ChatMessageBubbleNoteFooterBinding implements ViewBinding {
  @NonNull
  private final NoteChubbleFooter rootView;

  /**
   * Holds the same object as rootView; both fields are filled from the single cast in bind.
   */
  @NonNull
  public final NoteChubbleFooter noteChubbleFooterView;

  private ChatMessageBubbleNoteFooterBinding(@NonNull NoteChubbleFooter rootView,
      @NonNull NoteChubbleFooter noteChubbleFooterView) {
    this.rootView = rootView;
    this.noteChubbleFooterView = noteChubbleFooterView;
  }

  @Override
  @NonNull
  public NoteChubbleFooter getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageBubbleNoteFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageBubbleNoteFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_message_bubble_note_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageBubbleNoteFooterBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null would pass straight into the
    // constructor. Here it throws NullPointerException with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new ChatMessageBubbleNoteFooterBinding((NoteChubbleFooter) rootView,
         (NoteChubbleFooter) rootView);
  }
}
