/*
 * Binds the composer_recipient_item layout to typed fields, so callers reach its thirteen child
 * views without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * resolves each child ID in turn and calls the private constructor only when every lookup
 * succeeds, so every public field of a returned instance is non-null. The instance holds no other
 * state, and getRoot returns the same ConstraintLayout that bind was given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;

public final class ComposerRecipientItemBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout. bind casts its argument to ConstraintLayout, so the
   * layout's top element must be a ConstraintLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertIconImageView;

  @NonNull
  public final AppCompatTextView alertNoteTextView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatTextView noteTextView;

  @NonNull
  public final LinearLayout recipientFilter;

  @NonNull
  public final ImageView recipientFilterIcon;

  @NonNull
  public final FrameLayout recipientFilterLayout;

  @NonNull
  public final AppCompatTextView recipientFilterText;

  /**
   * This field's type is a project view class. findChildViewById is generic and its result is cast
   * on assignment, so if the element with this ID is of another class, bind throws a
   * ClassCastException instead of reporting a missing ID.
   */
  @NonNull
  public final ContactabilityImageView senderImageView;

  @NonNull
  public final AppCompatTextView targetSMSDisabledTextView;

  @NonNull
  public final AppCompatTextView targetSubtitleTextView;

  @NonNull
  public final AppCompatTextView targetTitleTextView;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so no
   * argument reaches it as null.
   */
  private ComposerRecipientItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertIconImageView, @NonNull AppCompatTextView alertNoteTextView,
      @NonNull View bottomBorder, @NonNull ConstraintLayout contentContainer,
      @NonNull AppCompatTextView noteTextView, @NonNull LinearLayout recipientFilter,
      @NonNull ImageView recipientFilterIcon, @NonNull FrameLayout recipientFilterLayout,
      @NonNull AppCompatTextView recipientFilterText,
      @NonNull ContactabilityImageView senderImageView,
      @NonNull AppCompatTextView targetSMSDisabledTextView,
      @NonNull AppCompatTextView targetSubtitleTextView,
      @NonNull AppCompatTextView targetTitleTextView) {
    this.rootView = rootView;
    this.alertIconImageView = alertIconImageView;
    this.alertNoteTextView = alertNoteTextView;
    this.bottomBorder = bottomBorder;
    this.contentContainer = contentContainer;
    this.noteTextView = noteTextView;
    this.recipientFilter = recipientFilter;
    this.recipientFilterIcon = recipientFilterIcon;
    this.recipientFilterLayout = recipientFilterLayout;
    this.recipientFilterText = recipientFilterText;
    this.senderImageView = senderImageView;
    this.targetSMSDisabledTextView = targetSMSDisabledTextView;
    this.targetSubtitleTextView = targetSubtitleTextView;
    this.targetTitleTextView = targetTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent. The root's layout_* attributes therefore have no parent
   * to resolve against, and the view is left detached for the caller to place.
   */
  @NonNull
  public static ComposerRecipientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerRecipientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's LayoutParams from
    // parent while still returning the layout's own root, which is what bind needs. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.composer_recipient_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerRecipientItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return. At that point id
    // still holds the ID whose lookup failed, so the code after the block can name it.
    missingId: {
      // Lookups run in this fixed order. If several views are absent, only the first of them in
      // this order is reported.
      id = R.id.alertIconImageView;
      ImageView alertIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (alertIconImageView == null) {
        break missingId;
      }

      id = R.id.alertNoteTextView;
      AppCompatTextView alertNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (alertNoteTextView == null) {
        break missingId;
      }

      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.noteTextView;
      AppCompatTextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.recipientFilter;
      LinearLayout recipientFilter = ViewBindings.findChildViewById(rootView, id);
      if (recipientFilter == null) {
        break missingId;
      }

      id = R.id.recipientFilterIcon;
      ImageView recipientFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (recipientFilterIcon == null) {
        break missingId;
      }

      id = R.id.recipientFilterLayout;
      FrameLayout recipientFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipientFilterLayout == null) {
        break missingId;
      }

      id = R.id.recipientFilterText;
      AppCompatTextView recipientFilterText = ViewBindings.findChildViewById(rootView, id);
      if (recipientFilterText == null) {
        break missingId;
      }

      id = R.id.senderImageView;
      ContactabilityImageView senderImageView = ViewBindings.findChildViewById(rootView, id);
      if (senderImageView == null) {
        break missingId;
      }

      id = R.id.targetSMSDisabledTextView;
      AppCompatTextView targetSMSDisabledTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetSMSDisabledTextView == null) {
        break missingId;
      }

      id = R.id.targetSubtitleTextView;
      AppCompatTextView targetSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.targetTitleTextView;
      AppCompatTextView targetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetTitleTextView == null) {
        break missingId;
      }

      // All thirteen views were found, so the binding is built with rootView narrowed to
      // ConstraintLayout.
      return new ComposerRecipientItemBinding((ConstraintLayout) rootView, alertIconImageView,
          alertNoteTextView, bottomBorder, contentContainer, noteTextView, recipientFilter,
          recipientFilterIcon, recipientFilterLayout, recipientFilterText, senderImageView,
          targetSMSDisabledTextView, targetSubtitleTextView, targetTitleTextView);
    }
    // For example, if noteTextView is absent, id is R.id.noteTextView here, and getResourceName
    // returns a package:type/entry name ending in id/noteTextView, which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the rule that no returned binding has an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
