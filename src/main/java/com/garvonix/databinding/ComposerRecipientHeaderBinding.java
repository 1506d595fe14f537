/*
 * Gives typed, direct access to the composer_recipient_header layout, a ConstraintLayout holding a
 * plain view and a text view. Both inflate overloads end in bind, which finds the two children by
 * ID in order and wraps them with the root. The first missing ID raises a NullPointerException
 * naming it.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ComposerRecipientHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this ID is accepted.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final AppCompatTextView headerTextView;

  private ComposerRecipientHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBorder, @NonNull AppCompatTextView headerTextView) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerRecipientHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerRecipientHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching by hand keeps root as the ConstraintLayout
    // that bind casts.
    View root = inflater.inflate(R.layout.composer_recipient_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerRecipientHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      AppCompatTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, so any other root type throws
      // ClassCastException even though both children were found.
      return new ComposerRecipientHeaderBinding((ConstraintLayout) rootView, bottomBorder,
          headerTextView);
    }
    // id holds whichever lookup failed, so a missing headerTextView is reported by name even when
    // bottomBorder was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
