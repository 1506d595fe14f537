/*
 * Wraps the layout_uploadable_file_pre_multiple view tree in an object with one final field per
 * required child view, so callers read views through fields instead of repeated lookups. Both
 * inflate overloads end in bind, which looks up eight children by id under a ConstraintLayout root
 * and then either builds the holder or throws. The private constructor sets every field once, so a
 * holder keeps pointing at the views of the one tree it was built from.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class LayoutUploadableFilePreMultipleBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot, which returns it
   * typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fileAttachmentCloseView;

  @NonNull
  public final AppCompatTextView fileAttachmentFileSizeView;

  @NonNull
  public final ImageView fileAttachmentIcon;

  @NonNull
  public final ImageView fileAttachmentImage;

  @NonNull
  public final ProgressBar fileAttachmentProgressView;

  @NonNull
  public final AppCompatTextView fileAttachmentTitleView;

  @NonNull
  public final RelativeLayout fileInfoOverlay;

  /**
   * The Guideline is a layout helper inside the ConstraintLayout, but bind requires it like any
   * other child, so a layout without it fails to bind.
   */
  @NonNull
  public final Guideline loadingGuideline;

  /**
   * Private, so a holder can only come from bind, which has already checked that every argument is
   * non-null.
   */
  private LayoutUploadableFilePreMultipleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fileAttachmentCloseView,
      @NonNull AppCompatTextView fileAttachmentFileSizeView, @NonNull ImageView fileAttachmentIcon,
      @NonNull ImageView fileAttachmentImage, @NonNull ProgressBar fileAttachmentProgressView,
      @NonNull AppCompatTextView fileAttachmentTitleView, @NonNull RelativeLayout fileInfoOverlay,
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

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against a container;
   * use the three-argument overload when the view will go into one.
   */
  @NonNull
  public static LayoutUploadableFilePreMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadableFilePreMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is false; attaching happens
    // below so that bind always receives the inflated root and not the parent that inflate would
    // return on attach.
    View root = inflater.inflate(R.layout.layout_uploadable_file_pre_multiple, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadableFilePreMultipleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Every failed lookup jumps to the error path below with id still holding the missing view's
    // id; for example, if fileAttachmentImage is absent, the first three lookups pass and id is
    // R.id.fileAttachmentImage at the break.
    missingId: {
      id = R.id.fileAttachmentCloseView;
      ImageView fileAttachmentCloseView = ViewBindings.findChildViewById(rootView, id);
      if (fileAttachmentCloseView == null) {
        break missingId;
      }

      id = R.id.fileAttachmentFileSizeView;
      AppCompatTextView fileAttachmentFileSizeView = ViewBindings.findChildViewById(rootView, id);
      if (fileAttachmentFileSizeView == null) {
        break missingId;
      }

      id = R.id.fileAttachmentIcon;
      ImageView fileAttachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileAttachmentIcon == null) {
        break missingId;
      }

      id = R.id.fileAttachmentImage;
      ImageView fileAttachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (fileAttachmentImage == null) {
        break missingId;
      }

      id = R.id.fileAttachmentProgressView;
      ProgressBar fileAttachmentProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fileAttachmentProgressView == null) {
        break missingId;
      }

      id = R.id.fileAttachmentTitleView;
      AppCompatTextView fileAttachmentTitleView = ViewBindings.findChildViewById(rootView, id);
      if (fileAttachmentTitleView == null) {
        break missingId;
      }

      id = R.id.fileInfoOverlay;
      RelativeLayout fileInfoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoOverlay == null) {
        break missingId;
      }

      id = R.id.loadingGuideline;
      Guideline loadingGuideline = ViewBindings.findChildViewById(rootView, id);
      if (loadingGuideline == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new LayoutUploadableFilePreMultipleBinding((ConstraintLayout) rootView,
          fileAttachmentCloseView, fileAttachmentFileSizeView, fileAttachmentIcon,
          fileAttachmentImage, fileAttachmentProgressView, fileAttachmentTitleView, fileInfoOverlay,
          loadingGuideline);
    }
    // Turns the numeric id into its full resource name so the exception message identifies the
    // missing view by name.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
