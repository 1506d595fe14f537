/*
 * Binds layout_file_attachment_thumbnail, a ConstraintLayout root with eight required children:
 * close, icon and image views, file-size and title text, an RmdProgressBar, a RelativeLayout
 * overlay and a Guideline. inflate builds the tree and passes its root to bind, which looks the
 * children up one after another and stops at the first absent one, throwing with its resource
 * name. When bind returns, all eight fields refer to views inside rootView; they are final and are
 * not reassigned.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class LayoutFileAttachmentThumbnailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fileAttachmentCloseView;

  @NonNull
  public final EnhancedTextView fileAttachmentFileSizeView;

  @NonNull
  public final ImageView fileAttachmentIcon;

  @NonNull
  public final ImageView fileAttachmentImage;

  /**
   * Typed as RmdProgressBar, so the view under this id in the layout must be that class or a
   * subclass.
   */
  @NonNull
  public final RmdProgressBar fileAttachmentProgressView;

  @NonNull
  public final EnhancedTextView fileAttachmentTitleView;

  /**
   * Typed as RelativeLayout. Changing the element under this id to another container type makes
   * bind fail with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout fileInfoOverlay;

  /**
   * A Guideline is a View inside the ConstraintLayout, so it is found by id like the other
   * children and must be present too.
   */
  @NonNull
  public final Guideline loadingGuideline;

  /**
   * Takes the root and then the eight children in alphabetical field order, which is also the
   * order of bind's lookups.
   */
  private LayoutFileAttachmentThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fileAttachmentCloseView,
      @NonNull EnhancedTextView fileAttachmentFileSizeView,
      @NonNull ImageView fileAttachmentIcon, @NonNull ImageView fileAttachmentImage,
      @NonNull RmdProgressBar fileAttachmentProgressView,
      @NonNull EnhancedTextView fileAttachmentTitleView, @NonNull RelativeLayout fileInfoOverlay,
      @NonNull Guideline loadingGuideline) {
    this.rootView = rootView;
    this.fileAttachmentCloseView = fileAttachmentCloseView;
    this.fileAttachmentFileSizeView = fileAttachmentFileSizeView;
    this.fileAttachmentIcon = fileAttachmentIcon;
    this.fileAttachmentImage = fileAttachmentImage;
    this.fileAttachmentProgressView = fileAttachmentProgressView;
    this.fileAttachmentTitleView = fileAttachmentTitleView;
    this.fileInfoOverlay = fileInfoOverlay;
    this.loadingGuideline = loadingGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFileAttachmentThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. The caller gets a detached thumbnail and must add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFileAttachmentThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_file_attachment_thumbnail, parent, false);
    // This step is needed because the inflate call above never attaches. Without it,
    // attachToParent true would leave the thumbnail outside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFileAttachmentThumbnailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, for the error below.
    int id;
    missingId: {
      // Example: if the icon and the guideline are both missing, the close and size views pass,
      // the third check breaks, and the message names only the icon's id.
      id = R.id.fileAttachmentCloseView;
      ImageView fileAttachmentCloseView = rootView.findViewById(id);
      if (fileAttachmentCloseView == null) {
        break missingId;
      }

      id = R.id.fileAttachmentFileSizeView;
      EnhancedTextView fileAttachmentFileSizeView = rootView.findViewById(id);
      if (fileAttachmentFileSizeView == null) {
        break missingId;
      }

      id = R.id.fileAttachmentIcon;
      ImageView fileAttachmentIcon = rootView.findViewById(id);
      if (fileAttachmentIcon == null) {
        break missingId;
      }

      id = R.id.fileAttachmentImage;
      ImageView fileAttachmentImage = rootView.findViewById(id);
      if (fileAttachmentImage == null) {
        break missingId;
      }

      id = R.id.fileAttachmentProgressView;
      RmdProgressBar fileAttachmentProgressView = rootView.findViewById(id);
      if (fileAttachmentProgressView == null) {
        break missingId;
      }

      id = R.id.fileAttachmentTitleView;
      EnhancedTextView fileAttachmentTitleView = rootView.findViewById(id);
      if (fileAttachmentTitleView == null) {
        break missingId;
      }

      id = R.id.fileInfoOverlay;
      RelativeLayout fileInfoOverlay = rootView.findViewById(id);
      if (fileInfoOverlay == null) {
        break missingId;
      }

      id = R.id.loadingGuideline;
      Guideline loadingGuideline = rootView.findViewById(id);
      if (loadingGuideline == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The cast then requires the root to be a
      // ConstraintLayout.
      return new LayoutFileAttachmentThumbnailBinding((ConstraintLayout) rootView,
          fileAttachmentCloseView, fileAttachmentFileSizeView, fileAttachmentIcon,
          fileAttachmentImage, fileAttachmentProgressView, fileAttachmentTitleView, fileInfoOverlay,
          loadingGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name to the fixed prefix. If getResourceName cannot find a name
    // for the id, it throws Resources.NotFoundException, and that exception surfaces instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
