/*
 * Binds the inbox footer, a linear layout with a header and a subtext text view. inflate builds
 * the layout and passes it to bind, which finds both children by id. bind either returns a binding
 * holding them or throws naming the first missing id.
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

public final class InboxFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedTextView chatsListFooterHeader;

  @NonNull
  public final EnhancedTextView chatsListFooterSubtext;

  private InboxFooterBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedTextView chatsListFooterHeader,
      @NonNull EnhancedTextView chatsListFooterSubtext) {
    this.rootView = rootView;
    this.chatsListFooterHeader = chatsListFooterHeader;
    this.chatsListFooterSubtext = chatsListFooterSubtext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here. attachToParent true requires a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.inbox_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxFooterBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found when the block is left.
    int id;
    // The header is checked first, so when both views are absent the error names
    // chats_list_footer_header.
    missingId: {
      id = R.id.chats_list_footer_header;
      EnhancedTextView chatsListFooterHeader = rootView.findViewById(id);
      if (chatsListFooterHeader == null) {
        break missingId;
      }

      id = R.id.chats_list_footer_subtext;
      EnhancedTextView chatsListFooterSubtext = rootView.findViewById(id);
      if (chatsListFooterSubtext == null) {
        break missingId;
      }

      // Reached only with both views found; the root must be a LinearLayout for this cast.
      return new InboxFooterBinding((LinearLayout) rootView, chatsListFooterHeader,
          chatsListFooterSubtext);
    }
    // Converts the id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
