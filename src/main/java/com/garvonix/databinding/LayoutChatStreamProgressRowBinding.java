/*
 * Binds the chat stream progress row, a layout with no child views referenced by id, so the
 * binding only wraps its FrameLayout root. inflate passes the inflated view to bind, which checks
 * it for null and casts it.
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

/**
 * A view binder for the {@link com.garvonix.R.layout#layout_chat_stream_progress_row} layout
 * resource.
 */
public final class LayoutChatStreamProgressRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutChatStreamProgressRowBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatStreamProgressRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatStreamProgressRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_stream_progress_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatStreamProgressRowBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java. Without this check, a null rootView would produce a binding
    // whose getRoot returns null despite its NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, and any other view type fails here with a
    // ClassCastException.
    return new LayoutChatStreamProgressRowBinding((FrameLayout) rootView);
  }
}
