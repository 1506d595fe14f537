/*
 * Wraps the dialog_composer_attachment_content_sources layout so callers reach its root
 * FrameLayout and one inner FrameLayout through fields instead of repeated lookups. Both inflate
 * overloads lead into bind. bind resolves the child by ID once, and the binding keeps both
 * references as final fields for its whole lifetime.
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

public final class DialogComposerAttachmentContentSourcesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout attachmentContentSourcesFragmentLayout;

  /**
   * Private, so an instance can only come from bind, which has already confirmed that the child
   * view exists.
   */
  private DialogComposerAttachmentContentSourcesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout attachmentContentSourcesFragmentLayout) {
    this.rootView = rootView;
    this.attachmentContentSourcesFragmentLayout = attachmentContentSourcesFragmentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComposerAttachmentContentSourcesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComposerAttachmentContentSourcesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching separately lets parent supply layout parameters without the
    // inflater adding the view itself. If attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_composer_attachment_content_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComposerAttachmentContentSourcesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attachmentContentSourcesFragmentLayout;
      FrameLayout attachmentContentSourcesFragmentLayout = rootView.findViewById(id);
      if (attachmentContentSourcesFragmentLayout == null) {
        break missingId;
      }

      return new DialogComposerAttachmentContentSourcesBinding((FrameLayout) rootView,
          attachmentContentSourcesFragmentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
