/*
 * Binds the translate_state_options_row layout: a ConstraintLayout root with two
 * AppCompatImageViews, checkmark and icon, two AppCompatTextViews, title and description, and a
 * divider View. inflate builds the layout and passes the root to bind, and bind also accepts a
 * root inflated elsewhere. bind looks up the five children in the order checkmark, description,
 * divider, icon, title and stops at the first miss, throwing NullPointerException that names it.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class TranslateStateOptionsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView checkmark;

  @NonNull
  public final AppCompatTextView description;

  /**
   * Typed as plain View, so any view class under R.id.divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  private TranslateStateOptionsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView checkmark, @NonNull AppCompatTextView description,
      @NonNull View divider, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.description = description;
    this.divider = divider;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateStateOptionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateStateOptionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; when attachToParent is true the addView below
    // requires it to be non-null.
    View root = inflater.inflate(R.layout.translate_state_options_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateStateOptionsRowBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup. If only icon is missing, the first three lookups succeed
    // and id holds R.id.icon when the block exits.
    int id;
    missingId: {
      id = R.id.checkmark;
      // The lookup result is cast on assignment, so a view of another class under this ID throws
      // ClassCastException here.
      AppCompatImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new TranslateStateOptionsRowBinding((ConstraintLayout) rootView, checkmark, description,
          divider, icon, title);
    }
    // The root's Resources turn the int ID into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
