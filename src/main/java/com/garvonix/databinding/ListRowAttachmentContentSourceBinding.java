/*
 * Binds the list_row_attachment_content_source layout: a ConstraintLayout root with three
 * ImageViews (an add button, a thumbnail border and the thumbnail) and an AppCompatTextView title.
 * inflate creates the tree, optionally adds it to a parent, then hands it to bind. bind fetches
 * the four children by id in a fixed order and throws on the first one absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ListRowAttachmentContentSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButtonView;

  @NonNull
  public final ImageView fileThumbnailBorder;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final AppCompatTextView titleView;

  private ListRowAttachmentContentSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButtonView, @NonNull ImageView fileThumbnailBorder,
      @NonNull ImageView thumbnailView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.addButtonView = addButtonView;
    this.fileThumbnailBorder = fileThumbnailBorder;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowAttachmentContentSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowAttachmentContentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row itself; the parent only provides layout params
    // until addView below, which throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.list_row_attachment_content_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowAttachmentContentSourceBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so when a lookup returns null the break carries that
    // view's id out of the block. For example, a missing thumbnailView exits with id =
    // R.id.thumbnailView, and titleView is never searched.
    missingId: {
      id = R.id.addButtonView;
      ImageView addButtonView = ViewBindings.findChildViewById(rootView, id);
      if (addButtonView == null) {
        break missingId;
      }

      id = R.id.fileThumbnailBorder;
      ImageView fileThumbnailBorder = ViewBindings.findChildViewById(rootView, id);
      if (fileThumbnailBorder == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ListRowAttachmentContentSourceBinding((ConstraintLayout) rootView, addButtonView,
          fileThumbnailBorder, thumbnailView, titleView);
    }
    // The local String shares the label's name, but labels and variables live in separate
    // namespaces, so they don't clash; the message ends with the resource's type/name, such as
    // "id/thumbnailView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
