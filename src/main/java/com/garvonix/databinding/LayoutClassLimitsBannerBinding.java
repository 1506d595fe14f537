/*
 * Binds a banner layout, keeping its root ConstraintLayout, icon and text view as fields. Either
 * inflate overload inflates the banner resource and passes the root to bind. bind finds each child
 * by id under the root and returns a binding, or throws a NullPointerException carrying the
 * missing view's resource name.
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

public final class LayoutClassLimitsBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView classLimitsBannerIcon;

  @NonNull
  public final AppCompatTextView classLimitsBannerText;

  private LayoutClassLimitsBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView classLimitsBannerIcon,
      @NonNull AppCompatTextView classLimitsBannerText) {
    this.rootView = rootView;
    this.classLimitsBannerIcon = classLimitsBannerIcon;
    this.classLimitsBannerText = classLimitsBannerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassLimitsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassLimitsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that the optional addView below is the only
    // attaching step, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_class_limits_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassLimitsBannerBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // The icon is checked before the text, so if both are missing the error names
    // classLimitsBannerIcon.
    missingId: {
      id = R.id.classLimitsBannerIcon;
      ImageView classLimitsBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (classLimitsBannerIcon == null) {
        break missingId;
      }

      id = R.id.classLimitsBannerText;
      AppCompatTextView classLimitsBannerText = ViewBindings.findChildViewById(rootView, id);
      if (classLimitsBannerText == null) {
        break missingId;
      }

      return new LayoutClassLimitsBannerBinding((ConstraintLayout) rootView, classLimitsBannerIcon,
          classLimitsBannerText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
