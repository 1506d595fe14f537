/*
 * Binds a layout whose root is a TranslateMessageButton, exposing it both through getRoot and as
 * seeTranslation. bind only null-checks and casts.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.ui.views.TranslateMessageButton;

public final class ChatMessageBubbleTranslateFooterBinding implements ViewBinding {
  @NonNull
  private final TranslateMessageButton rootView;

  /**
   * Same object as rootView, set from the one cast in bind.
   */
  @NonNull
  public final TranslateMessageButton seeTranslation;

  private ChatMessageBubbleTranslateFooterBinding(@NonNull TranslateMessageButton rootView,
      @NonNull TranslateMessageButton seeTranslation) {
    this.rootView = rootView;
    this.seeTranslation = seeTranslation;
  }

  @Override
  @NonNull
  public TranslateMessageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageBubbleTranslateFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageBubbleTranslateFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToParent true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.chat_message_bubble_translate_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageBubbleTranslateFooterBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this explicit check is what rejects a null argument with
    // NullPointerException("rootView").
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TranslateMessageButton throws ClassCastException here.
    return new ChatMessageBubbleTranslateFooterBinding((TranslateMessageButton) rootView,
         (TranslateMessageButton) rootView);
  }
}
