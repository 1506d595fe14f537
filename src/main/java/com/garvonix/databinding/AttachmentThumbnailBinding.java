/*
 * Binds an attachment thumbnail: a ConstraintLayout root with a close ImageView, a
 * SimpleDraweeView, a CardView and a progress bar. inflate produces the root, and bind finds the
 * four children by id. bind then either returns a holder or throws, naming the first missing id.
 * ChatComposeBodyPartBinding calls bind on an included view from its own layout, so the same
 * checks apply when this layout is nested there.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.ui.views.RmdProgressBar;

public final class AttachmentThumbnailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbnailCloseView;

  @NonNull
  public final SimpleDraweeView thumbnailImageView;

  /**
   * Declared as CardView, so a view of another class under this id fails at the assignment in bind
   * with ClassCastException.
   */
  @NonNull
  public final CardView thumbnailLayout;

  @NonNull
  public final RmdProgressBar uploadProgressView;

  private AttachmentThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView thumbnailCloseView, @NonNull SimpleDraweeView thumbnailImageView,
      @NonNull CardView thumbnailLayout, @NonNull RmdProgressBar uploadProgressView) {
    this.rootView = rootView;
    this.thumbnailCloseView = thumbnailCloseView;
    this.thumbnailImageView = thumbnailImageView;
    this.thumbnailLayout = thumbnailLayout;
    this.uploadProgressView = uploadProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.attachment_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentThumbnailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order, so the first absent id among the four is the one
      // reported.
      id = R.id.thumbnailCloseView;
      ImageView thumbnailCloseView = rootView.findViewById(id);
      if (thumbnailCloseView == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      SimpleDraweeView thumbnailImageView = rootView.findViewById(id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.thumbnailLayout;
      CardView thumbnailLayout = rootView.findViewById(id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.uploadProgressView;
      RmdProgressBar uploadProgressView = rootView.findViewById(id);
      if (uploadProgressView == null) {
        break missingId;
      }

      // All four lookups succeeded at this point; the root must be a ConstraintLayout for this
      // cast to pass.
      return new AttachmentThumbnailBinding((ConstraintLayout) rootView, thumbnailCloseView,
          thumbnailImageView, thumbnailLayout, uploadProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
