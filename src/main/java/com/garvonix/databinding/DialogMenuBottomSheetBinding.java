/*
 * Binds the menu bottom sheet layout to typed fields: a LinearLayout root with an item container
 * and a title text view. The root itself is exposed a second time as menuBottomSheetItems. The
 * inflate overloads create the root and hand it to bind, which also serves roots that are already
 * inflated. Only two children are searched for, so only those two can trigger the missing-view
 * error.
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

public final class DialogMenuBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainerView;

  @NonNull
  public final LinearLayout menuBottomSheetItems;

  @NonNull
  public final AppCompatTextView titleTextView;

  private DialogMenuBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContainerView, @NonNull LinearLayout menuBottomSheetItems,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.itemContainerView = itemContainerView;
    this.menuBottomSheetItems = menuBottomSheetItems;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout params during inflation. Attachment is handled below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_menu_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.itemContainerView;
      LinearLayout itemContainerView = ViewBindings.findChildViewById(rootView, id);
      if (itemContainerView == null) {
        break missingId;
      }

      // No lookup here: this field is the root view itself, so it can never be missing and refers
      // to the same object as getRoot. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout menuBottomSheetItems = (LinearLayout) rootView;

      // Reached only when itemContainerView was found; if the title is then missing, id names
      // titleTextView in the error.
      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogMenuBottomSheetBinding((LinearLayout) rootView, itemContainerView,
          menuBottomSheetItems, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
