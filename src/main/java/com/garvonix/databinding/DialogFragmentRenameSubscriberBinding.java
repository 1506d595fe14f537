/*
 * Binds the rename dialog layout to final fields: a LinearLayout root with a header, two name text
 * fields, a button-area container, and negative and positive buttons. Either inflate overload
 * builds the root from the layout and hands it to bind. Bind can also be called directly on a root
 * that is already inflated. It looks up all six children in a fixed order and constructs the
 * binding only when every one was found, so callers can read any field without a null check.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;

public final class DialogFragmentRenameSubscriberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonArea;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final EnhancedButton negativeButton;

  @NonNull
  public final EnhancedButton positiveButton;

  @NonNull
  public final EnhancedEditText renameFirstName;

  @NonNull
  public final EnhancedEditText renameLastName;

  private DialogFragmentRenameSubscriberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonArea, @NonNull AppCompatTextView header,
      @NonNull EnhancedButton negativeButton, @NonNull EnhancedButton positiveButton,
      @NonNull EnhancedEditText renameFirstName, @NonNull EnhancedEditText renameLastName) {
    this.rootView = rootView;
    this.buttonArea = buttonArea;
    this.header = header;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.renameFirstName = renameFirstName;
    this.renameLastName = renameLastName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRenameSubscriberBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRenameSubscriberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent shape the root's layout params without
    // adding it. The explicit addView below then attaches it, and that call needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_rename_subscriber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRenameSubscriberBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run in field order, and a break after any of them skips all later ones. With
    // every view present except negative_button, the header and button area are found, id is left
    // at R.id.negative_button, and the positive button and both name fields are never searched.
    missingId: {
      id = R.id.buttonArea;
      LinearLayout buttonArea = ViewBindings.findChildViewById(rootView, id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.negative_button;
      EnhancedButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      EnhancedButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.rename_first_name;
      EnhancedEditText renameFirstName = ViewBindings.findChildViewById(rootView, id);
      if (renameFirstName == null) {
        break missingId;
      }

      id = R.id.rename_last_name;
      EnhancedEditText renameLastName = ViewBindings.findChildViewById(rootView, id);
      if (renameLastName == null) {
        break missingId;
      }

      // Passing a root that is not a LinearLayout makes this cast throw ClassCastException instead
      // of the missing-view error.
      return new DialogFragmentRenameSubscriberBinding((LinearLayout) rootView, buttonArea, header,
          negativeButton, positiveButton, renameFirstName, renameLastName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
