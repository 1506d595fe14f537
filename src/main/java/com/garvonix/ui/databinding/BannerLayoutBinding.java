/*
 * Binds the banner layout, whose root is a ConstraintLayout, to typed references for its chevron
 * image, icon image and text view. Both inflate overloads end in bind, which looks up every child
 * and fails fast if any is absent.
 */
package com.garvonix.ui.databinding;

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

import com.garvonix.ui.R;

/**
 * The ViewBindings implementation for banner_layout.xml.
 */
public final class BannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView textView;

  private BannerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chevron,
      @NonNull ImageView icon, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.icon = icon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind always checks the layout's own root. When
    // attachToParent is set, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break leaves this block carrying the first
    // missing view's id. The code after the block turns that id into a "package:type/entry"
    // resource name for the exception.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type raises
      // ClassCastException here.
      return new BannerLayoutBinding((ConstraintLayout) rootView, chevron, icon, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
