/*
 * Binds the fragment_top_navigation layout, whose ConstraintLayout root holds a
 * ClassLimitsBannerView, a progress indicator and a FrameLayout content area. inflate builds the
 * tree and delegates to bind. bind either returns a binding with all three children found or
 * throws, naming the first missing ID. The binding cannot change once it is made.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.classlimits.ClassLimitsBannerView;

public final class FragmentTopNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClassLimitsBannerView classLimitInfoBanner;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final FrameLayout topNavContent;

  private FragmentTopNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClassLimitsBannerView classLimitInfoBanner,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull FrameLayout topNavContent) {
    this.rootView = rootView;
    this.classLimitInfoBanner = classLimitInfoBanner;
    this.loadingIndicator = loadingIndicator;
    this.topNavContent = topNavContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut uses no parent and does no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the returned view, which bind
    // needs because it casts that view. Attaching is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_top_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopNavigationBinding bind(@NonNull View rootView) {
    // When a required view is missing, 'id' holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.classLimitInfoBanner;
      // The declared type decides the result of the generic lookup. A view with this ID of another
      // class fails with ClassCastException here; only an absent view gives null and takes the
      // break.
      ClassLimitsBannerView classLimitInfoBanner = ViewBindings.findChildViewById(rootView, id);
      if (classLimitInfoBanner == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.topNavContent;
      FrameLayout topNavContent = ViewBindings.findChildViewById(rootView, id);
      if (topNavContent == null) {
        break missingId;
      }

      return new FragmentTopNavigationBinding((ConstraintLayout) rootView, classLimitInfoBanner, loadingIndicator, topNavContent);
    }
    // This is reached only through a break. id still holds the ID whose lookup returned null, and
    // getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
