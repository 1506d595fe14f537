/*
 * Binds a message compose area. Its root LinearLayout is also exposed as composeBottomBar,
 * alongside a nested attachment thumbnail and an EnhancedEditText. bind finds the included
 * thumbnail view and wraps it with AttachmentThumbnailBinding.bind, then finds the edit text. A
 * failure inside the nested bind propagates as that class's own exception.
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
import com.garvonix.android.views.EnhancedEditText;

public final class ChatComposeBodyPartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root: bind casts rootView itself rather than searching for a
   * child.
   */
  @NonNull
  public final LinearLayout composeBottomBar;

  /**
   * A nested holder, not a view; its getRoot is the included view with id imageAttachmentLayout.
   */
  @NonNull
  public final AttachmentThumbnailBinding imageAttachmentLayout;

  @NonNull
  public final EnhancedEditText messageEditText;

  private ChatComposeBodyPartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout composeBottomBar,
      @NonNull AttachmentThumbnailBinding imageAttachmentLayout,
      @NonNull EnhancedEditText messageEditText) {
    this.rootView = rootView;
    this.composeBottomBar = composeBottomBar;
    this.imageAttachmentLayout = imageAttachmentLayout;
    this.messageEditText = messageEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatComposeBodyPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatComposeBodyPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_compose_body_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatComposeBodyPartBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      LinearLayout composeBottomBar = (LinearLayout) rootView;

      id = R.id.imageAttachmentLayout;
      View imageAttachmentLayout = rootView.findViewById(id);
      if (imageAttachmentLayout == null) {
        break missingId;
      }
      // This runs before the messageEditText check. A thumbnail layout missing one of its own
      // children throws from the nested bind, naming that child's id, even if messageEditText is
      // also absent.
      AttachmentThumbnailBinding binding_imageAttachmentLayout = AttachmentThumbnailBinding.bind(imageAttachmentLayout);

      id = R.id.messageEditText;
      EnhancedEditText messageEditText = rootView.findViewById(id);
      if (messageEditText == null) {
        break missingId;
      }

      return new ChatComposeBodyPartBinding((LinearLayout) rootView, composeBottomBar,
          binding_imageAttachmentLayout, messageEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
