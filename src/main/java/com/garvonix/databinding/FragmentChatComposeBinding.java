/*
 * Holds typed references to the chat compose layout's root and four of its child views, so callers
 * can reach them without doing their own lookups. Callers either inflate the layout through one of
 * the inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind searches the tree once, in a fixed order. It then either builds an instance whose
 * public fields stay fixed for its lifetime, or throws naming the first id it could not find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.features.chatfeed.ChatComposerActionBar;

public final class FragmentChatComposeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatComposerActionBar chatComposeBar;

  /**
   * Stores the nested binding built from the found view, not the raw view itself.
   */
  @NonNull
  public final AttachmentThumbnailBinding imageAttachmentLayout;

  @NonNull
  public final FrameLayout linkPreviewContainer;

  @NonNull
  public final EnhancedEditText messageEditText;

  private FragmentChatComposeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatComposerActionBar chatComposeBar,
      @NonNull AttachmentThumbnailBinding imageAttachmentLayout,
      @NonNull FrameLayout linkPreviewContainer, @NonNull EnhancedEditText messageEditText) {
    this.rootView = rootView;
    this.chatComposeBar = chatComposeBar;
    this.imageAttachmentLayout = imageAttachmentLayout;
    this.linkPreviewContainer = linkPreviewContainer;
    this.messageEditText = messageEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view. Attaching is done by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatComposeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used in the error below.
    int id;
    missingId: {
      id = R.id.chatComposeBar;
      ChatComposerActionBar chatComposeBar = rootView.findViewById(id);
      if (chatComposeBar == null) {
        break missingId;
      }

      id = R.id.imageAttachmentLayout;
      View imageAttachmentLayout = rootView.findViewById(id);
      if (imageAttachmentLayout == null) {
        break missingId;
      }
      AttachmentThumbnailBinding binding_imageAttachmentLayout = AttachmentThumbnailBinding.bind(imageAttachmentLayout);

      id = R.id.link_preview_container;
      FrameLayout linkPreviewContainer = rootView.findViewById(id);
      if (linkPreviewContainer == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      EnhancedEditText messageEditText = rootView.findViewById(id);
      if (messageEditText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
      // here with a ClassCastException rather than the missing-view error.
      return new FragmentChatComposeBinding((ConstraintLayout) rootView, chatComposeBar,
          binding_imageAttachmentLayout, linkPreviewContainer, messageEditText);
    }
    // This line is reached only after a break, so id still holds the first lookup that failed. For
    // example, if chatComposeBar is found but imageAttachmentLayout is not, the message carries
    // the full resource name of imageAttachmentLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
