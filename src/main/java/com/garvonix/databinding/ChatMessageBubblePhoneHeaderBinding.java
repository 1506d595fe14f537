/*
 * Binds a phone-call chat header: a ConstraintLayout root with a duration EnhancedTextView, an
 * ImageView and a title EnhancedTextView. inflate reads the layout and hands the root to bind.
 * bind checks the three ids in that order and throws, naming the first missing one.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ChatMessageBubblePhoneHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EnhancedTextView durationTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EnhancedTextView titleTextView;

  private ChatMessageBubblePhoneHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull EnhancedTextView durationTextView, @NonNull ImageView imageView,
      @NonNull EnhancedTextView titleTextView) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageBubblePhoneHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageBubblePhoneHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent as a source of layout params only. With attachToParent true, a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.chat_message_bubble_phone_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageBubblePhoneHeaderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // If durationTextView is present but imageView and titleTextView are both absent, the error
      // names imageView, since the checks stop at the first failure.
      id = R.id.durationTextView;
      EnhancedTextView durationTextView = rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      EnhancedTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // All three views were found; the root must be a ConstraintLayout for the cast to pass.
      return new ChatMessageBubblePhoneHeaderBinding((ConstraintLayout) rootView, durationTextView,
          imageView, titleTextView);
    }
    // getResourceName resolves the id to its name for the message. An id unknown to these
    // resources would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
