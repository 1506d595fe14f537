/*
 * Holds direct references to a header layout's root ConstraintLayout, its two text views and its
 * icon, so callers can reach them without repeated lookups. Both inflate overloads inflate the
 * layout resource and pass the root to bind. Callers that already hold an inflated view can call
 * bind directly. bind finds each child by id and throws a NullPointerException naming the first id
 * it cannot find.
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

public final class LayoutClassInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView classInfoHeaderClassDescription;

  @NonNull
  public final AppCompatTextView classInfoHeaderClassName;

  @NonNull
  public final ImageView classInfoHeaderIcon;

  private LayoutClassInfoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView classInfoHeaderClassDescription,
      @NonNull AppCompatTextView classInfoHeaderClassName, @NonNull ImageView classInfoHeaderIcon) {
    this.rootView = rootView;
    this.classInfoHeaderClassDescription = classInfoHeaderClassDescription;
    this.classInfoHeaderClassName = classInfoHeaderClassName;
    this.classInfoHeaderIcon = classInfoHeaderIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching happens
    // by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_class_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassInfoHeaderBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was missing.
    // The checks run in field order, so only the first missing id is reported.
    missingId: {
      id = R.id.classInfoHeaderClassDescription;
      AppCompatTextView classInfoHeaderClassDescription = ViewBindings.findChildViewById(rootView, id);
      if (classInfoHeaderClassDescription == null) {
        break missingId;
      }

      id = R.id.classInfoHeaderClassName;
      AppCompatTextView classInfoHeaderClassName = ViewBindings.findChildViewById(rootView, id);
      if (classInfoHeaderClassName == null) {
        break missingId;
      }

      id = R.id.classInfoHeaderIcon;
      ImageView classInfoHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (classInfoHeaderIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after all the children were found.
      return new LayoutClassInfoHeaderBinding((ConstraintLayout) rootView,
          classInfoHeaderClassDescription, classInfoHeaderClassName, classInfoHeaderIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the description and name exist but the icon does not, id is
    // classInfoHeaderIcon and the message ends with its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
