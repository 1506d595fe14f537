/*
 * Binds the chat composer layout, keeping typed references to an audio attachment container, the
 * composer action bar, a link preview container, the message edit text and a recycler view for
 * other attachments, all under a ConstraintLayout root. Both inflate overloads lead into bind.
 * bind resolves the five children in a fixed order and builds the binding only when every lookup
 * returns a view. Otherwise it throws a NullPointerException naming the first missing id. The
 * fields are final and set once in the private constructor, so a binding never changes which views
 * it refers to.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.features.chatfeed.ChatComposerActionBar;

/**
 * A view binder for the {@link com.garvonix.R.layout#layout_chat_stream_composer_view} layout
 * resource.
 */
public final class LayoutChatStreamComposerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout audioAttachmentContainer;

  @NonNull
  public final ChatComposerActionBar chatComposeBar;

  @NonNull
  public final FrameLayout linkPreviewContainer;

  @NonNull
  public final EnhancedEditText messageEditText;

  @NonNull
  public final RecyclerView nonAudioAttachmentsRecyclerView;

  private LayoutChatStreamComposerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout audioAttachmentContainer,
      @NonNull ChatComposerActionBar chatComposeBar,
      @NonNull FrameLayout linkPreviewContainer, @NonNull EnhancedEditText messageEditText,
      @NonNull RecyclerView nonAudioAttachmentsRecyclerView) {
    this.rootView = rootView;
    this.audioAttachmentContainer = audioAttachmentContainer;
    this.chatComposeBar = chatComposeBar;
    this.linkPreviewContainer = linkPreviewContainer;
    this.messageEditText = messageEditText;
    this.nonAudioAttachmentsRecyclerView = nonAudioAttachmentsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatStreamComposerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root element are not applied
    // and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatStreamComposerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is attached only after inflation, so that bind receives the composer view
    // rather than the parent.
    View root = inflater.inflate(R.layout.layout_chat_stream_composer_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatStreamComposerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labeled block acts as a forward jump. A break skips construction and falls through to
    // the error path with id still holding the failing lookup's id.
    missingId: {
      // The lookup order is audioAttachmentContainer, chatComposeBar, linkPreviewContainer,
      // messageEditText, nonAudioAttachmentsRecyclerView. For example, if only the edit text is
      // missing, the first three lookups succeed, id becomes R.id.messageEditText, and that name
      // is reported, while the recycler view is never looked up.
      id = R.id.audioAttachmentContainer;
      FrameLayout audioAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.chatComposeBar;
      ChatComposerActionBar chatComposeBar = ViewBindings.findChildViewById(rootView, id);
      if (chatComposeBar == null) {
        break missingId;
      }

      id = R.id.linkPreviewContainer;
      FrameLayout linkPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewContainer == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      EnhancedEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.nonAudioAttachmentsRecyclerView;
      RecyclerView nonAudioAttachmentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nonAudioAttachmentsRecyclerView == null) {
        break missingId;
      }

      // Every lookup has succeeded here. The cast requires the root to be a ConstraintLayout, and
      // any other root type ends in a ClassCastException.
      return new LayoutChatStreamComposerViewBinding((ConstraintLayout) rootView,
          audioAttachmentContainer, chatComposeBar, linkPreviewContainer, messageEditText,
          nonAudioAttachmentsRecyclerView);
    }
    // Reached only through a break. It converts the stored id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
