/*
 * Binds the list_row_misc_attachment layout, exposing its size text, file-name text and icon plus
 * the row container. Inflation funnels into bind, which looks up three children and throws, naming
 * the first one that is absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ListRowMiscAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView attachmentSize;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout wholeRow;

  private ListRowMiscAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView attachmentSize, @NonNull AppCompatTextView fileName,
      @NonNull AppCompatImageView icon, @NonNull LinearLayout wholeRow) {
    this.rootView = rootView;
    this.attachmentSize = attachmentSize;
    this.fileName = fileName;
    this.icon = icon;
    this.wholeRow = wholeRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowMiscAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowMiscAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other rows, the parent lends layout params only. The addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_row_misc_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowMiscAttachmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Only three ids are checked. Because wholeRow is the root itself, its presence needs no check
    // and it can never be the reported missing view.
    missingId: {
      id = R.id.attachmentSize;
      AppCompatTextView attachmentSize = ViewBindings.findChildViewById(rootView, id);
      if (attachmentSize == null) {
        break missingId;
      }

      id = R.id.fileName;
      AppCompatTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // wholeRow is not looked up by id: it is the root view itself. So wholeRow and getRoot()
      // return the same LinearLayout object, and this cast fails the same way as the one below if
      // the root has another type.
      LinearLayout wholeRow = (LinearLayout) rootView;

      return new ListRowMiscAttachmentBinding((LinearLayout) rootView, attachmentSize, fileName,
          icon, wholeRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
