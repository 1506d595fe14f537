/*
 * Binds the composer link-preview layout, rooted in a ConstraintLayout, to six final fields: three
 * ImageViews and three TextViews. inflate routes to bind, which looks up the six ids in the order
 * the fields are declared and constructs the holder only if every lookup succeeds. The first
 * failing lookup aborts the rest and throws with that id's resource name, so at most one missing
 * view is reported per call.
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

public final class ViewComposerLinkPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot with its ConstraintLayout type kept.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fileThumbnailBorder;

  @NonNull
  public final ImageView linkPreviewCloseButton;

  @NonNull
  public final TextView linkPreviewDescription;

  @NonNull
  public final ImageView linkPreviewImage;

  @NonNull
  public final TextView linkPreviewProvider;

  @NonNull
  public final TextView linkPreviewTitle;

  private ViewComposerLinkPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fileThumbnailBorder, @NonNull ImageView linkPreviewCloseButton,
      @NonNull TextView linkPreviewDescription, @NonNull ImageView linkPreviewImage,
      @NonNull TextView linkPreviewProvider, @NonNull TextView linkPreviewTitle) {
    this.rootView = rootView;
    this.fileThumbnailBorder = fileThumbnailBorder;
    this.linkPreviewCloseButton = linkPreviewCloseButton;
    this.linkPreviewDescription = linkPreviewDescription;
    this.linkPreviewImage = linkPreviewImage;
    this.linkPreviewProvider = linkPreviewProvider;
    this.linkPreviewTitle = linkPreviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComposerLinkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComposerLinkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the preview root itself while parent supplies its layout params;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_composer_link_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComposerLinkPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // Lookups run in declaration order; if only linkPreviewProvider is absent, four views are
    // found, the fifth fails, id stays R.id.linkPreviewProvider and linkPreviewTitle is never
    // checked.
    missingId: {
      id = R.id.fileThumbnailBorder;
      ImageView fileThumbnailBorder = ViewBindings.findChildViewById(rootView, id);
      if (fileThumbnailBorder == null) {
        break missingId;
      }

      id = R.id.linkPreviewCloseButton;
      ImageView linkPreviewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewCloseButton == null) {
        break missingId;
      }

      id = R.id.linkPreviewDescription;
      TextView linkPreviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewDescription == null) {
        break missingId;
      }

      id = R.id.linkPreviewImage;
      ImageView linkPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewImage == null) {
        break missingId;
      }

      id = R.id.linkPreviewProvider;
      TextView linkPreviewProvider = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewProvider == null) {
        break missingId;
      }

      id = R.id.linkPreviewTitle;
      TextView linkPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ViewComposerLinkPreviewBinding((ConstraintLayout) rootView, fileThumbnailBorder,
          linkPreviewCloseButton, linkPreviewDescription, linkPreviewImage, linkPreviewProvider,
          linkPreviewTitle);
    }
    // Converts the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
