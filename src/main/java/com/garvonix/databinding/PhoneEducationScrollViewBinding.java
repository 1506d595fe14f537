/*
 * Binds the phone_education_scroll_view layout, whose FrameLayout root is itself the image holder.
 * inflate builds the tree and bind performs no id lookups: it casts the root once for the holder
 * field and again for the root field, so both refer to the same view.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class PhoneEducationScrollViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout phoneEducationImageHolder;

  private PhoneEducationScrollViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout phoneEducationImageHolder) {
    this.rootView = rootView;
    this.phoneEducationImageHolder = phoneEducationImageHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneEducationScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneEducationScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; addView below attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.phone_education_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneEducationScrollViewBinding bind(@NonNull View rootView) {
    // Explicit null check, since no lookup would otherwise fail on a null view and casting null
    // succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The holder is the root, not a child, so views added to it become direct children of
    // getRoot().
    FrameLayout phoneEducationImageHolder=(FrameLayout) rootView;

    return new PhoneEducationScrollViewBinding((FrameLayout) rootView, phoneEducationImageHolder);
  }
}
