/*
 * Holds the icon and title views of the modal options row layout under its ConstraintLayout root.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks each child up
 * by id in field order and either builds the final-field holder or throws, naming the first id it
 * did not find.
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

public final class LayoutModalOptionsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView modalOptionsRowIcon;

  @NonNull
  public final AppCompatTextView modalOptionsTitle;

  private LayoutModalOptionsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView modalOptionsRowIcon, @NonNull AppCompatTextView modalOptionsTitle) {
    this.rootView = rootView;
    this.modalOptionsRowIcon = modalOptionsRowIcon;
    this.modalOptionsTitle = modalOptionsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModalOptionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModalOptionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root. attachToRoot stays false
    // so the row, not the parent, is returned. With attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_modal_options_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModalOptionsRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.modalOptionsRowIcon;
      ImageView modalOptionsRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (modalOptionsRowIcon == null) {
        break missingId;
      }

      id = R.id.modalOptionsTitle;
      AppCompatTextView modalOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (modalOptionsTitle == null) {
        break missingId;
      }

      return new LayoutModalOptionsRowBinding((ConstraintLayout) rootView, modalOptionsRowIcon,
          modalOptionsTitle);
    }
    // This is reached only by break, so id is the lookup that failed. For example, with the icon
    // found but the title absent, id is left at R.id.modalOptionsTitle, and that id's resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
