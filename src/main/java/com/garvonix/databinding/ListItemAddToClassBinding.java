/*
 * Binds the list_item_add_to_class layout, a ConstraintLayout row with an icon ImageView and a
 * text label. inflate hands the new tree to bind, which finds the icon first and then the label.
 * The holder is built only when both exist; otherwise a NullPointerException names the first
 * missing id.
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

public final class ListItemAddToClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView listItemAddToClassIcon;

  @NonNull
  public final AppCompatTextView listItemAddToClassLabel;

  /**
   * Private; bind is the only caller, and it has already checked both children for null.
   */
  private ListItemAddToClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listItemAddToClassIcon,
      @NonNull AppCompatTextView listItemAddToClassLabel) {
    this.rootView = rootView;
    this.listItemAddToClassIcon = listItemAddToClassIcon;
    this.listItemAddToClassLabel = listItemAddToClassLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddToClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddToClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; with attach false, the inflated row root is what
    // reaches bind.
    View root = inflater.inflate(R.layout.list_item_add_to_class, parent, false);
    // A non-null parent is required here when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddToClassBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If only the label is missing, id has already been reassigned to R.id.listItemAddToClassLabel
    // before the break, so the message names the label and not the icon.
    missingId: {
      id = R.id.listItemAddToClassIcon;
      ImageView listItemAddToClassIcon = ViewBindings.findChildViewById(rootView, id);
      if (listItemAddToClassIcon == null) {
        break missingId;
      }

      id = R.id.listItemAddToClassLabel;
      AppCompatTextView listItemAddToClassLabel = ViewBindings.findChildViewById(rootView, id);
      if (listItemAddToClassLabel == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a ConstraintLayout.
      return new ListItemAddToClassBinding((ConstraintLayout) rootView, listItemAddToClassIcon,
          listItemAddToClassLabel);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
