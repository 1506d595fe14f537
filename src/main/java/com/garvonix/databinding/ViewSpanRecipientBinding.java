/*
 * Binds a layout that consists of a single AppCompatTextView and offers it only through getRoot(),
 * with no named child fields. The inflate overloads inflate it unattached, optionally add it to
 * parent, and pass it to bind.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ViewSpanRecipientBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ViewSpanRecipientBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpanRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpanRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by the separate addView call, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_span_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpanRecipientBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup is done, so a root of the wrong type surfaces as a ClassCastException from this
    // cast.
    return new ViewSpanRecipientBinding((AppCompatTextView) rootView);
  }
}
