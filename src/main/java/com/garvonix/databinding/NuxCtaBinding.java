/*
 * Binds the nux_cta layout, whose FrameLayout root must contain a text view with the id cta.
 * inflate creates the tree and delegates to bind, which returns a binding only when that one view
 * is found and otherwise throws a NullPointerException naming the missing id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class NuxCtaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView cta;

  private NuxCtaBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView cta) {
    this.rootView = rootView;
    this.cta = cta;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuxCtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuxCtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params without adding the view;
    // addView below attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.nux_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuxCtaBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cta;
      // Only one lookup happens here, so a failure always reports R.id.cta.
      AppCompatTextView cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the cta lookup has
      // succeeded.
      return new NuxCtaBinding((FrameLayout) rootView, cta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
