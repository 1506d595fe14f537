/*
 * Binds the item_message_template layout, a ConstraintLayout row showing a template name and
 * owner. bind uses the root itself as the touch target and looks up only the two text views,
 * throwing NullPointerException if either is missing. Both inflate overloads end in bind.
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

public final class ItemMessageTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout rowTouchTarget;

  @NonNull
  public final AppCompatTextView templateName;

  @NonNull
  public final AppCompatTextView templateOwner;

  private ItemMessageTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rowTouchTarget, @NonNull AppCompatTextView templateName,
      @NonNull AppCompatTextView templateOwner) {
    this.rootView = rootView;
    this.rowTouchTarget = rowTouchTarget;
    this.templateName = templateName;
    this.templateOwner = templateOwner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_message_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageTemplateBinding bind(@NonNull View rootView) {
    int id;
    // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before the text views are checked.
    missingId: {
      // The root layout itself serves as the row's touch target.
      ConstraintLayout rowTouchTarget = (ConstraintLayout) rootView;

      // templateName is checked before templateOwner, so it is the one reported when both are
      // missing.
      id = R.id.templateName;
      AppCompatTextView templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      id = R.id.templateOwner;
      AppCompatTextView templateOwner = ViewBindings.findChildViewById(rootView, id);
      if (templateOwner == null) {
        break missingId;
      }

      // Reached only when both text views were found.
      return new ItemMessageTemplateBinding((ConstraintLayout) rootView, rowTouchTarget,
          templateName, templateOwner);
    }
    // The failing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
