/*
 * Binds a layout rooted in a FrameLayout and exposes its text child, success_text, as successText.
 * Callers get a binding either from an inflate overload or by passing an existing view to bind. In
 * both cases bind finds the child by ID and casts the root.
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

public final class ViewCroutonSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView successText;

  private ViewCroutonSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView successText) {
    this.rootView = rootView;
    this.successText = successText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCroutonSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCroutonSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only lends its layout params; addView below
    // attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.view_crouton_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCroutonSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so that, on failure, the code after the labeled block can
      // still name the missing view.
      id = R.id.success_text;
      AppCompatTextView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      // The root cast expects a FrameLayout at the top of the layout; a different root type would
      // throw ClassCastException here.
      return new ViewCroutonSuccessBinding((FrameLayout) rootView, successText);
    }
    // Reached only by the break above, so id always holds success_text at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
