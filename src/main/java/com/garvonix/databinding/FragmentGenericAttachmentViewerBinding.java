/*
 * Binds the fragment_generic_attachment_viewer layout to typed fields: a ConstraintLayout root
 * with a file icon, a file name text and an open button. inflate creates the tree detached, adds
 * it to a parent if asked, and passes it to bind, which requires all three children and throws
 * naming the first missing ID.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class FragmentGenericAttachmentViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final AppCompatButton openButton;

  private FragmentGenericAttachmentViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView fileIcon, @NonNull AppCompatTextView fileName,
      @NonNull AppCompatButton openButton) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.openButton = openButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenericAttachmentViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the detached case, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenericAttachmentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater here. The addView call below performs it, and a
    // null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.fragment_generic_attachment_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenericAttachmentViewerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // Children are checked in the order fileIcon, fileName, openButton. With fileName absent,
    // fileIcon is found, the second lookup breaks out and id is left at R.id.fileName, so
    // openButton is never searched.
    missingId: {
      id = R.id.fileIcon;
      AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileName;
      AppCompatTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.openButton;
      AppCompatButton openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root for the cast to succeed.
      return new FragmentGenericAttachmentViewerBinding((ConstraintLayout) rootView, fileIcon,
          fileName, openButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
