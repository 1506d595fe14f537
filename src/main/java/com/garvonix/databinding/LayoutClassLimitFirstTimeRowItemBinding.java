/*
 * Holds references to a row layout's root ConstraintLayout, its class name text view and its icon.
 * The inflate overloads inflate the row layout and pass the root to bind. bind finds both children
 * by id and throws a NullPointerException naming the first id it cannot find.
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

public final class LayoutClassLimitFirstTimeRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstTimeRowItemClassName;

  @NonNull
  public final ImageView icon;

  private LayoutClassLimitFirstTimeRowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView firstTimeRowItemClassName, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.firstTimeRowItemClassName = firstTimeRowItemClassName;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassLimitFirstTimeRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassLimitFirstTimeRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it without attaching. The addView
    // below does the attaching, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.layout_class_limit_first_time_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassLimitFirstTimeRowItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // The name is checked before the icon, and id is set before each lookup, so the throw below
    // reports whichever is missing first; if both are absent, it names the name view's id.
    missingId: {
      id = R.id.firstTimeRowItemClassName;
      AppCompatTextView firstTimeRowItemClassName = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeRowItemClassName == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when both children were found under the root.
      return new LayoutClassLimitFirstTimeRowItemBinding((ConstraintLayout) rootView,
          firstTimeRowItemClassName, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
