/*
 * Binds the start chat footer layout: a LinearLayout root containing one EnhancedTextView link.
 * Both inflate overloads end in bind, which finds that text view by id below the root. When the
 * text view is absent, bind throws a NullPointerException naming its id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class StartChatFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedTextView chatStartFooterLink;

  private StartChatFooterBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedTextView chatStartFooterLink) {
    this.rootView = rootView;
    this.chatStartFooterLink = chatStartFooterLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartChatFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartChatFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout parameters. The root is added
    // afterwards with addView, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.start_chat_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartChatFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // There is a single lookup, so a missing-view message from this method can only name
    // chat_start_footer_link.
    missingId: {
      id = R.id.chat_start_footer_link;
      EnhancedTextView chatStartFooterLink = (EnhancedTextView) rootView.findViewById(id);
      if (chatStartFooterLink == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though the link
      // was found.
      return new StartChatFooterBinding((LinearLayout) rootView, chatStartFooterLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
