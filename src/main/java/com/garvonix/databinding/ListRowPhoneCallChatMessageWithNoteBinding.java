/*
 * Inflates the phone-call chat message-with-note row and wraps its root FrameLayout; no child
 * views are bound, so bind only checks and casts the root.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ListRowPhoneCallChatMessageWithNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ListRowPhoneCallChatMessageWithNoteBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowPhoneCallChatMessageWithNoteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowPhoneCallChatMessageWithNoteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation while the attach step below stays
    // explicit; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_row_phone_call_chat_message_with_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowPhoneCallChatMessageWithNoteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ListRowPhoneCallChatMessageWithNoteBinding((FrameLayout) rootView);
  }
}
