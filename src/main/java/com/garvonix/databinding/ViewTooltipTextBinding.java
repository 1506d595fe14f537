/*
 * Binds a layout rooted in a ScrollView and exposes its text child, tooltip_text, as tooltipText.
 * Callers use either inflate overload or pass an existing view to bind. bind finds the child by
 * ID, casts the root and builds the binding. If the child is absent it throws a
 * NullPointerException that names tooltip_text.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ViewTooltipTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView tooltipText;

  private ViewTooltipTextBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView tooltipText) {
    this.rootView = rootView;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTooltipTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTooltipTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent only lends layout params; the addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.view_tooltip_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTooltipTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tooltip_text;
      // The lookup uses ViewBindings.findChildViewById on the root rather than a field from a
      // previous bind, so each call to bind resolves the child again.
      AppCompatTextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      // The ScrollView cast expects the layout's root to be a ScrollView; another root type throws
      // ClassCastException here, after the child has already been found.
      return new ViewTooltipTextBinding((ScrollView) rootView, tooltipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
