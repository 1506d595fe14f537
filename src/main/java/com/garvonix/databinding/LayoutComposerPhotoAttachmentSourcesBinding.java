/*
 * Wraps a layout whose ConstraintLayout root holds a single RecyclerView of photo sources. inflate
 * inflates that layout and calls bind. bind finds the RecyclerView by id and returns a binding
 * holding it and the root, or throws a NullPointerException naming the id if it is absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class LayoutComposerPhotoAttachmentSourcesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child reference; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView photoSourcesRecyclerView;

  private LayoutComposerPhotoAttachmentSourcesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView photoSourcesRecyclerView) {
    this.rootView = rootView;
    this.photoSourcesRecyclerView = photoSourcesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComposerPhotoAttachmentSourcesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComposerPhotoAttachmentSourcesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and the addView below attaches the root only when asked.
    View root = inflater.inflate(R.layout.layout_composer_photo_attachment_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComposerPhotoAttachmentSourcesBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // With only one lookup, the error path can report nothing but photoSourcesRecyclerView's id.
    missingId: {
      id = R.id.photoSourcesRecyclerView;
      RecyclerView photoSourcesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoSourcesRecyclerView == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a ConstraintLayout.
      return new LayoutComposerPhotoAttachmentSourcesBinding((ConstraintLayout) rootView,
          photoSourcesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
