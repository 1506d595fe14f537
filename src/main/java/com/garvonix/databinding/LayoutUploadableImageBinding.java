/*
 * Binds the layout_uploadable_image tree, a ConstraintLayout root holding a CardView, two
 * ImageViews and a ProgressBar, each exposed as a final field. Both inflate overloads end in bind,
 * which checks the four children in a fixed order and either returns the holder or throws with the
 * first missing id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class LayoutUploadableImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbnailCloseView;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final CardView thumbnailLayout;

  @NonNull
  public final ProgressBar uploadProgressView;

  /**
   * Private, so instances exist only after bind has found all four children.
   */
  private LayoutUploadableImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView thumbnailCloseView, @NonNull ImageView thumbnailImageView,
      @NonNull CardView thumbnailLayout, @NonNull ProgressBar uploadProgressView) {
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
  public static LayoutUploadableImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately so that bind gets
    // the inflated root itself.
    View root = inflater.inflate(R.layout.layout_uploadable_image, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadableImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If thumbnailLayout is missing, the first two lookups pass, id becomes R.id.thumbnailLayout,
    // and the break skips the progress-bar lookup and the constructor.
    missingId: {
      id = R.id.thumbnailCloseView;
      ImageView thumbnailCloseView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCloseView == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.thumbnailLayout;
      CardView thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.uploadProgressView;
      ProgressBar uploadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a
      // ConstraintLayout.
      return new LayoutUploadableImageBinding((ConstraintLayout) rootView, thumbnailCloseView,
          thumbnailImageView, thumbnailLayout, uploadProgressView);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
