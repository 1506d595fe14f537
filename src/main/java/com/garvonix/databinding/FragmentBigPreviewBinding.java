/*
 * Binds the fragment_big_preview layout, which holds a file name, a description, an error area
 * with icon and message, a circular progress indicator, a file metadata area, a renderer container
 * and a ViewSwitcher. inflate builds the tree and passes its root to bind. bind finds all nine
 * views by id in a fixed order, throws on the first one missing, and otherwise hands them, with
 * the root cast to ConstraintLayout, to the private constructor. The fields are final, so a
 * binding always refers to the views of one inflated tree.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;

public final class FragmentBigPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ImageView errorIcon;

  /**
   * errorLayout is its own field beside errorIcon and errorMessage; all three are looked up from
   * the root, not through one another.
   */
  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final CircularProgressIndicator fileAttachmentProgressView;

  @NonNull
  public final RelativeLayout fileMetadataLayout;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final FrameLayout rendererContainer;

  /**
   * A ViewSwitcher holds at most two children and shows one at a time; which one it shows is not
   * set by this binding.
   */
  @NonNull
  public final ViewSwitcher viewSwitcher;

  private FragmentBigPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull ImageView errorIcon,
      @NonNull RelativeLayout errorLayout, @NonNull AppCompatTextView errorMessage,
      @NonNull CircularProgressIndicator fileAttachmentProgressView,
      @NonNull RelativeLayout fileMetadataLayout, @NonNull AppCompatTextView fileName,
      @NonNull FrameLayout rendererContainer, @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.description = description;
    this.errorIcon = errorIcon;
    this.errorLayout = errorLayout;
    this.errorMessage = errorMessage;
    this.fileAttachmentProgressView = fileAttachmentProgressView;
    this.fileMetadataLayout = fileMetadataLayout;
    this.fileName = fileName;
    this.rendererContainer = rendererContainer;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBigPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot is false so bind receives the
    // layout root. It is added to parent below only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_big_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBigPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // For example, when description and errorIcon exist but errorLayout does not, the block breaks
    // with id set to errorLayout, and the later views are never searched.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.fileAttachmentProgressView;
      CircularProgressIndicator fileAttachmentProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fileAttachmentProgressView == null) {
        break missingId;
      }

      id = R.id.fileMetadataLayout;
      RelativeLayout fileMetadataLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileMetadataLayout == null) {
        break missingId;
      }

      id = R.id.fileName;
      AppCompatTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.rendererContainer;
      FrameLayout rendererContainer = ViewBindings.findChildViewById(rootView, id);
      if (rendererContainer == null) {
        break missingId;
      }

      id = R.id.viewSwitcher;
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // Runs only when all nine lookups returned views; a non-ConstraintLayout root throws
      // ClassCastException.
      return new FragmentBigPreviewBinding((ConstraintLayout) rootView, description, errorIcon,
          errorLayout, errorMessage, fileAttachmentProgressView, fileMetadataLayout, fileName,
          rendererContainer, viewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
