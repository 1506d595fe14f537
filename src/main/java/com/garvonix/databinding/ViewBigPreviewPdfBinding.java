/*
 * Wraps a layout whose root view is itself the ViewPager, so bind makes no child lookups and both
 * fields hold the same object.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.garvonix.R;

public final class ViewBigPreviewPdfBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager viewPager;

  private ViewBigPreviewPdfBinding(@NonNull ViewPager rootView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBigPreviewPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBigPreviewPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView then attaches the
    // returned ViewPager to it.
    View root = inflater.inflate(R.layout.view_big_preview_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBigPreviewPdfBinding bind(@NonNull View rootView) {
    // Reports a null root by its parameter name before the casts below run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is anything but a ViewPager; viewPager and rootView
    // then alias one instance.
    ViewPager viewPager = (ViewPager) rootView;

    return new ViewBigPreviewPdfBinding((ViewPager) rootView, viewPager);
  }
}
