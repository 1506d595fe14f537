/*
 * Binds the link-expansion layout, whose root is a LinearLayout holding a description text view, a
 * title text view, a link ImageView and a Material CircularProgressIndicator. bind resolves those
 * four children in the order description, progress indicator, image, title. The binding is built
 * only when all four exist; otherwise a NullPointerException names the first one missing.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;

/**
 * Unlike the ConstraintLayout-rooted bindings, both getRoot and the cast in bind use LinearLayout,
 * so the layout's root element must be a LinearLayout or a subclass.
 */
public final class LayoutLinkExpansionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  /**
   * Typed as the Material Components CircularProgressIndicator, so that library must be available
   * and the view under R.id.fileAttachmentProgressView must be of that class.
   */
  @NonNull
  public final CircularProgressIndicator fileAttachmentProgressView;

  @NonNull
  public final ImageView linkImage;

  @NonNull
  public final AppCompatTextView title;

  private LayoutLinkExpansionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView description,
      @NonNull CircularProgressIndicator fileAttachmentProgressView, @NonNull ImageView linkImage,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.fileAttachmentProgressView = fileAttachmentProgressView;
    this.linkImage = linkImage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLinkExpansionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLinkExpansionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_link_expansion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLinkExpansionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in field order. If description and the progress indicator are found but
    // linkImage is not, id equals R.id.linkImage at the break, and title is never looked up.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fileAttachmentProgressView;
      CircularProgressIndicator fileAttachmentProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fileAttachmentProgressView == null) {
        break missingId;
      }

      id = R.id.linkImage;
      ImageView linkImage = ViewBindings.findChildViewById(rootView, id);
      if (linkImage == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutLinkExpansionBinding((LinearLayout) rootView, description,
          fileAttachmentProgressView, linkImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
