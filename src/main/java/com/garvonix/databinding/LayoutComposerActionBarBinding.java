/*
 * Binds an action bar layout, exposing four image buttons, a send text view, a remaining-character
 * counter and a plain View named previewTooltipStart. inflate inflates the bar's layout and passes
 * the root to bind, which looks up the children one by one in a fixed order. It returns a binding
 * only when all of them are present. composeOptionsBar is not a child: it is the same
 * ConstraintLayout as the root, so getRoot and composeOptionsBar refer to one view. A missing
 * child ends binding with a NullPointerException naming that child's id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class LayoutComposerActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addAttachmentButton;

  /**
   * Changes made through this field, such as visibility or constraints, apply to the whole bar,
   * because it is the root view itself.
   */
  @NonNull
  public final ConstraintLayout composeOptionsBar;

  @NonNull
  public final View previewTooltipStart;

  @NonNull
  public final AppCompatTextView remainingCharCounter;

  @NonNull
  public final ImageButton scheduleButton;

  /**
   * Typed as a text view rather than a button, so callers get text methods, while click handling
   * comes from View.
   */
  @NonNull
  public final AppCompatTextView sendButton;

  @NonNull
  public final ImageButton smsPreviewButton;

  @NonNull
  public final ImageButton translateButton;

  private LayoutComposerActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addAttachmentButton, @NonNull ConstraintLayout composeOptionsBar,
      @NonNull View previewTooltipStart, @NonNull AppCompatTextView remainingCharCounter,
      @NonNull ImageButton scheduleButton, @NonNull AppCompatTextView sendButton,
      @NonNull ImageButton smsPreviewButton, @NonNull ImageButton translateButton) {
    this.rootView = rootView;
    this.addAttachmentButton = addAttachmentButton;
    this.composeOptionsBar = composeOptionsBar;
    this.previewTooltipStart = previewTooltipStart;
    this.remainingCharCounter = remainingCharCounter;
    this.scheduleButton = scheduleButton;
    this.sendButton = sendButton;
    this.smsPreviewButton = smsPreviewButton;
    this.translateButton = translateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComposerActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComposerActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens below, and that needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_composer_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComposerActionBarBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.addAttachmentButton;
      ImageButton addAttachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (addAttachmentButton == null) {
        break missingId;
      }

      // The root is used directly because the options bar is the root. No lookup can fail at this
      // step, so id still holds addAttachmentButton's id.
      ConstraintLayout composeOptionsBar = (ConstraintLayout) rootView;

      id = R.id.previewTooltipStart;
      View previewTooltipStart = ViewBindings.findChildViewById(rootView, id);
      if (previewTooltipStart == null) {
        break missingId;
      }

      id = R.id.remainingCharCounter;
      AppCompatTextView remainingCharCounter = ViewBindings.findChildViewById(rootView, id);
      if (remainingCharCounter == null) {
        break missingId;
      }

      id = R.id.scheduleButton;
      ImageButton scheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButton == null) {
        break missingId;
      }

      id = R.id.sendButton;
      AppCompatTextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.smsPreviewButton;
      ImageButton smsPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (smsPreviewButton == null) {
        break missingId;
      }

      id = R.id.translateButton;
      ImageButton translateButton = ViewBindings.findChildViewById(rootView, id);
      if (translateButton == null) {
        break missingId;
      }

      // Reached only after all six child lookups succeed; rootView is passed twice, once as the
      // root and once as composeOptionsBar.
      return new LayoutComposerActionBarBinding((ConstraintLayout) rootView, addAttachmentButton,
          composeOptionsBar, previewTooltipStart, remainingCharCounter, scheduleButton, sendButton,
          smsPreviewButton, translateButton);
    }
    // Lookups run in this order: attachment, tooltip, counter, schedule, send, SMS preview,
    // translate. For example, if only scheduleButton and sendButton are missing, the message names
    // scheduleButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
