/*
 * Binds the uploadable-file layout, exposing its extension text, file icon, close image, CardView
 * thumbnail container and progress bar as final fields. The inflate overloads create the tree and
 * hand it to bind. bind finds each child by id in field order and constructs the binding only
 * after all five are found. A missing child ends the search with an exception.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class LayoutUploadableFileBinding implements ViewBinding {
  /**
   * Same instance bind received. bind's cast requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView fileExtension;

  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final ImageView thumbnailCloseView;

  @NonNull
  public final CardView thumbnailLayout;

  @NonNull
  public final ProgressBar uploadProgressView;

  private LayoutUploadableFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView fileExtension, @NonNull AppCompatImageView fileIcon,
      @NonNull ImageView thumbnailCloseView, @NonNull CardView thumbnailLayout,
      @NonNull ProgressBar uploadProgressView) {
    this.rootView = rootView;
    this.fileExtension = fileExtension;
    this.fileIcon = fileIcon;
    this.thumbnailCloseView = thumbnailCloseView;
    this.thumbnailLayout = thumbnailLayout;
    this.uploadProgressView = uploadProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadableFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadableFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done by addView below, so bind
    // is given this layout's root.
    View root = inflater.inflate(R.layout.layout_uploadable_file, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadableFileBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order fileExtension, fileIcon, thumbnailCloseView,
    // thumbnailLayout, uploadProgressView. If thumbnailLayout is missing, id holds its id when the
    // break fires, and the progress bar is never searched.
    missingId: {
      id = R.id.fileExtension;
      AppCompatTextView fileExtension = ViewBindings.findChildViewById(rootView, id);
      if (fileExtension == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.thumbnailCloseView;
      ImageView thumbnailCloseView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCloseView == null) {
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

      return new LayoutUploadableFileBinding((ConstraintLayout) rootView, fileExtension, fileIcon,
          thumbnailCloseView, thumbnailLayout, uploadProgressView);
    }
    // Maps the failed id to its resource name so the NullPointerException message identifies which
    // child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
