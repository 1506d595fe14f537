/*
 * Binds the dialog_remind layout, whose root is a CardView, to its close image, headline,
 * description and two full-width buttons. Each inflate path ends in bind, which checks the
 * children in a fixed order and stops at the first one it cannot find, so a built binding always
 * holds all five views.
 */
package com.garvonix.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.ui.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

/**
 * The ViewBindings implementation for dialog_remind.xml.
 */
public final class DialogRemindBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView remindDialogCloseButton;

  @NonNull
  public final AppCompatTextView remindDialogDescription;

  @NonNull
  public final AppCompatTextView remindDialogHeadline;

  @NonNull
  public final FullWidthButton remindDialogPrimaryButton;

  @NonNull
  public final FullWidthButton remindDialogSecondaryButton;

  private DialogRemindBinding(@NonNull CardView rootView,
      @NonNull ImageView remindDialogCloseButton,
      @NonNull AppCompatTextView remindDialogDescription,
      @NonNull AppCompatTextView remindDialogHeadline,
      @NonNull FullWidthButton remindDialogPrimaryButton,
      @NonNull FullWidthButton remindDialogSecondaryButton) {
    this.rootView = rootView;
    this.remindDialogCloseButton = remindDialogCloseButton;
    this.remindDialogDescription = remindDialogDescription;
    this.remindDialogHeadline = remindDialogHeadline;
    this.remindDialogPrimaryButton = remindDialogPrimaryButton;
    this.remindDialogSecondaryButton = remindDialogSecondaryButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is attached nowhere and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind always receives the layout's own root.
    // Attaching, when requested, is a separate addView.
    View root = inflater.inflate(R.layout.dialog_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemindBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so it names the view that failed. Example: if the close
    // button is found but the description is not, the break leaves id set to
    // remindDialogDescription, and that name appears in the exception message.
    missingId: {
      id = R.id.remindDialogCloseButton;
      ImageView remindDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (remindDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.remindDialogDescription;
      AppCompatTextView remindDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (remindDialogDescription == null) {
        break missingId;
      }

      id = R.id.remindDialogHeadline;
      AppCompatTextView remindDialogHeadline = ViewBindings.findChildViewById(rootView, id);
      if (remindDialogHeadline == null) {
        break missingId;
      }

      id = R.id.remindDialogPrimaryButton;
      FullWidthButton remindDialogPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (remindDialogPrimaryButton == null) {
        break missingId;
      }

      id = R.id.remindDialogSecondaryButton;
      FullWidthButton remindDialogSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (remindDialogSecondaryButton == null) {
        break missingId;
      }

      // Reaching this point means all five lookups succeeded. The root must be a CardView or the
      // cast throws.
      return new DialogRemindBinding((CardView) rootView, remindDialogCloseButton,
          remindDialogDescription, remindDialogHeadline, remindDialogPrimaryButton,
          remindDialogSecondaryButton);
    }
    // The id is turned into its full resource name so the message shows a readable
    // "package:type/entry" string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
