/*
 * Binds the dialog_attachment_frame layout, rooted in a ConstraintLayout, to a close button, a
 * title text view and a FrameLayout content holder. Both inflate methods inflate the layout and
 * end in bind. bind checks closeButton, dialogContentHolder and titleText in that order and
 * constructs the binding only when all three are present.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class DialogAttachmentFrameBinding implements ViewBinding {
  /**
   * This is the root handed to bind and cast there to ConstraintLayout, so the layout's top
   * element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * This is a FrameLayout, so callers place the dialog's own content inside it as child views.
   */
  @NonNull
  public final FrameLayout dialogContentHolder;

  @NonNull
  public final AppCompatTextView titleText;

  private DialogAttachmentFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull FrameLayout dialogContentHolder,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogContentHolder = dialogContentHolder;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttachmentFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttachmentFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root LayoutParams from parent, while still
    // returning the root that bind needs.
    View root = inflater.inflate(R.layout.dialog_attachment_frame, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttachmentFrameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A break from any lookup skips the return and leaves id holding the ID that was not found.
    missingId: {
      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialogContentHolder;
      FrameLayout dialogContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentHolder == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All three lookups succeeded, so the binding's fields are all set.
      return new DialogAttachmentFrameBinding((ConstraintLayout) rootView, closeButton,
          dialogContentHolder, titleText);
    }
    // If titleText alone is missing, for example, id is R.id.titleText here, and its resource name
    // goes into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
