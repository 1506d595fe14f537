/*
 * Provides typed access to the attachment_item layout: a FrameLayout root with a file details
 * LinearLayout, file name and size text views and a file type image. inflate builds the tree and
 * hands its root to bind, which finds the four children by id and throws a NullPointerException
 * naming the first one not found.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class AttachmentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fileDetails;

  @NonNull
  public final AppCompatTextView messageDetailsFileName;

  @NonNull
  public final AppCompatTextView messageDetailsFileSize;

  @NonNull
  public final ImageView messageDetailsFileType;

  /**
   * Private; the only caller is bind, after all four views have been found.
   */
  private AttachmentItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout fileDetails,
      @NonNull AppCompatTextView messageDetailsFileName,
      @NonNull AppCompatTextView messageDetailsFileSize,
      @NonNull ImageView messageDetailsFileType) {
    this.rootView = rootView;
    this.fileDetails = fileDetails;
    this.messageDetailsFileName = messageDetailsFileName;
    this.messageDetailsFileSize = messageDetailsFileSize;
    this.messageDetailsFileType = messageDetailsFileType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false; the result stays detached
    // until the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent is, so that inflate returns the new root;
    // with true, LayoutInflater would return parent instead and bind would search from the wrong
    // view.
    View root = inflater.inflate(R.layout.attachment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.file_details;
      LinearLayout fileDetails = ViewBindings.findChildViewById(rootView, id);
      if (fileDetails == null) {
        break missingId;
      }

      id = R.id.message_details_file_name;
      AppCompatTextView messageDetailsFileName = ViewBindings.findChildViewById(rootView, id);
      if (messageDetailsFileName == null) {
        break missingId;
      }

      id = R.id.message_details_file_size;
      AppCompatTextView messageDetailsFileSize = ViewBindings.findChildViewById(rootView, id);
      if (messageDetailsFileSize == null) {
        break missingId;
      }

      id = R.id.message_details_file_type;
      ImageView messageDetailsFileType = ViewBindings.findChildViewById(rootView, id);
      if (messageDetailsFileType == null) {
        break missingId;
      }

      // Casting to FrameLayout requires the bound root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new AttachmentItemBinding((FrameLayout) rootView, fileDetails, messageDetailsFileName,
          messageDetailsFileSize, messageDetailsFileType);
    }
    // Example: with file_details and message_details_file_name present but
    // message_details_file_size absent, id holds R.id.message_details_file_size, that name is the
    // one reported, and message_details_file_type is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
