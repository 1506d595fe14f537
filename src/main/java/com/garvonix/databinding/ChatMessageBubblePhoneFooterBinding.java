/*
 * Binds a layout made of a single EnhancedTextView, so the holder exposes only getRoot, and bind
 * only checks for null and casts.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ChatMessageBubblePhoneFooterBinding implements ViewBinding {
  @NonNull
  private final EnhancedTextView rootView;

  /**
   * There are no child fields: the only view is the root itself.
   */
  private ChatMessageBubblePhoneFooterBinding(@NonNull EnhancedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EnhancedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageBubblePhoneFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageBubblePhoneFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.chat_message_bubble_phone_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageBubblePhoneFooterBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what turns a null argument into
    // NullPointerException("rootView") before construction.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatMessageBubblePhoneFooterBinding((EnhancedTextView) rootView);
  }
}
