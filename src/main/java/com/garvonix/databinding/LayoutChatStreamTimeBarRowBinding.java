/*
 * Binds the chat stream time bar row, whose whole layout is a single AppCompatTextView. The
 * binding exposes that one view both as the root and as timeBarText. No child lookup happens, so
 * bind only checks for null and casts.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

/**
 * A view binder for the {@link com.garvonix.R.layout#layout_chat_stream_time_bar_row} layout
 * resource.
 */
public final class LayoutChatStreamTimeBarRowBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * This always refers to the same object as rootView, because bind assigns the root to both
   * fields.
   */
  @NonNull
  public final AppCompatTextView timeBarText;

  private LayoutChatStreamTimeBarRowBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView timeBarText) {
    this.rootView = rootView;
    this.timeBarText = timeBarText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatStreamTimeBarRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatStreamTimeBarRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_stream_time_bar_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatStreamTimeBarRowBinding bind(@NonNull View rootView) {
    // Casting null would succeed and put null into both NonNull fields, so null is rejected here
    // with a NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the time bar text.
    AppCompatTextView timeBarText = (AppCompatTextView) rootView;

    // The root must be an AppCompatTextView, and any other view type fails with a
    // ClassCastException.
    return new LayoutChatStreamTimeBarRowBinding((AppCompatTextView) rootView, timeBarText);
  }
}
