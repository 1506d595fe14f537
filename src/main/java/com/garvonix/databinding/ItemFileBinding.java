/*
 * Binds the item_file layout, a ConstraintLayout holding date, description and title text views
 * plus a thumbnail, its border and a type icon, to six typed fields. Callers either inflate a
 * fresh row through the inflate overloads or call bind on a view already in the hierarchy, as
 * ItemClassAnnouncementContentBinding does for its nested row. bind resolves the children in
 * declaration order and throws at the first missing one, so every field of a returned binding is
 * non-null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ItemFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView fileDateView;

  @NonNull
  public final AppCompatTextView fileDescriptionView;

  /**
   * Border and thumbnail are two distinct image views, each found by its own id.
   */
  @NonNull
  public final ImageView fileThumbnailBorder;

  @NonNull
  public final ImageView fileThumbnailView;

  @NonNull
  public final AppCompatTextView fileTitleView;

  @NonNull
  public final ImageView fileTypeIcon;

  private ItemFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView fileDateView, @NonNull AppCompatTextView fileDescriptionView,
      @NonNull ImageView fileThumbnailBorder, @NonNull ImageView fileThumbnailView,
      @NonNull AppCompatTextView fileTitleView, @NonNull ImageView fileTypeIcon) {
    this.rootView = rootView;
    this.fileDateView = fileDateView;
    this.fileDescriptionView = fileDescriptionView;
    this.fileThumbnailBorder = fileThumbnailBorder;
    this.fileThumbnailView = fileThumbnailView;
    this.fileTitleView = fileTitleView;
    this.fileTypeIcon = fileTypeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attachment is decided by the flag below and needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below sets id first, so the exception message after the block matches whichever
    // of the six views is missing.
    missingId: {
      id = R.id.fileDateView;
      AppCompatTextView fileDateView = ViewBindings.findChildViewById(rootView, id);
      if (fileDateView == null) {
        break missingId;
      }

      id = R.id.fileDescriptionView;
      AppCompatTextView fileDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (fileDescriptionView == null) {
        break missingId;
      }

      id = R.id.fileThumbnailBorder;
      ImageView fileThumbnailBorder = ViewBindings.findChildViewById(rootView, id);
      if (fileThumbnailBorder == null) {
        break missingId;
      }

      id = R.id.fileThumbnailView;
      ImageView fileThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (fileThumbnailView == null) {
        break missingId;
      }

      id = R.id.fileTitleView;
      AppCompatTextView fileTitleView = ViewBindings.findChildViewById(rootView, id);
      if (fileTitleView == null) {
        break missingId;
      }

      id = R.id.fileTypeIcon;
      ImageView fileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeIcon == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ItemFileBinding((ConstraintLayout) rootView, fileDateView, fileDescriptionView,
          fileThumbnailBorder, fileThumbnailView, fileTitleView, fileTypeIcon);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
