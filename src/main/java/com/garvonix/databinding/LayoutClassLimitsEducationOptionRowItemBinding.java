/*
 * Gives typed access to a row made of an icon and a text view inside a ConstraintLayout root.
 * inflate builds the row from its layout resource, optionally adds it to a parent, and then binds
 * it. bind can also be called on a view inflated elsewhere. Either way, bind finds both children
 * by id and throws a NullPointerException if one is absent, so a returned binding never has null
 * fields.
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

public final class LayoutClassLimitsEducationOptionRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView classLimitEducationRowItemIcon;

  @NonNull
  public final AppCompatTextView classLimitEducationRowItemText;

  private LayoutClassLimitsEducationOptionRowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView classLimitEducationRowItemIcon,
      @NonNull AppCompatTextView classLimitEducationRowItemText) {
    this.rootView = rootView;
    this.classLimitEducationRowItemIcon = classLimitEducationRowItemIcon;
    this.classLimitEducationRowItemText = classLimitEducationRowItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassLimitsEducationOptionRowItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no parent-specific layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassLimitsEducationOptionRowItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_class_limits_education_option_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassLimitsEducationOptionRowItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // A break from this block skips the constructor call and lands on the throw, with id still
    // holding the id of the failed lookup; the icon is looked up before the text.
    missingId: {
      id = R.id.classLimitEducationRowItemIcon;
      ImageView classLimitEducationRowItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (classLimitEducationRowItemIcon == null) {
        break missingId;
      }

      id = R.id.classLimitEducationRowItemText;
      AppCompatTextView classLimitEducationRowItemText = ViewBindings.findChildViewById(rootView, id);
      if (classLimitEducationRowItemText == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout rather than searched for, so this cast fails if
      // the layout's root type changes.
      return new LayoutClassLimitsEducationOptionRowItemBinding((ConstraintLayout) rootView,
          classLimitEducationRowItemIcon, classLimitEducationRowItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
