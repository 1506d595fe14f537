/*
 * Binds the list_row_attachment_photo_source layout: a ConstraintLayout root holding a bottom
 * divider view, a photo-source TextView and a thumbnail ImageView. Either inflate overload builds
 * the tree and calls bind. bind resolves the three children by id and returns a binding that keeps
 * them alongside the root.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ListRowAttachmentPhotoSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class in the layout with this id is accepted.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView photoSourceText;

  @NonNull
  public final ImageView thumbnailImageView;

  private ListRowAttachmentPhotoSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull TextView photoSourceText,
      @NonNull ImageView thumbnailImageView) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.photoSourceText = photoSourceText;
    this.thumbnailImageView = thumbnailImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowAttachmentPhotoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowAttachmentPhotoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the row, not the parent; a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_row_attachment_photo_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowAttachmentPhotoSourceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, text, thumbnail, and id always holds the one being searched. A missing
    // photoSourceText therefore breaks out with id = R.id.photoSourceText, and the thumbnail
    // lookup is skipped.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.photoSourceText;
      TextView photoSourceText = ViewBindings.findChildViewById(rootView, id);
      if (photoSourceText == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ListRowAttachmentPhotoSourceBinding((ConstraintLayout) rootView, bottomDivider,
          photoSourceText, thumbnailImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
