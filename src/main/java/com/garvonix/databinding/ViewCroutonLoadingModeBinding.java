/*
 * Binds a layout rooted in a LinearLayout and exposes its single text child, offline_mode_text, as
 * offlineModeText. Both inflate overloads inflate the layout without attaching it, add it to
 * parent only on request, and hand the root to bind, which does the one ID lookup.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ViewCroutonLoadingModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView offlineModeText;

  private ViewCroutonLoadingModeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView offlineModeText) {
    this.rootView = rootView;
    this.offlineModeText = offlineModeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCroutonLoadingModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCroutonLoadingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only supplies layout params; attaching is left to
    // the addView call below.
    View root = inflater.inflate(R.layout.view_crouton_loading_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCroutonLoadingModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.offline_mode_text;
      AppCompatTextView offlineModeText = ViewBindings.findChildViewById(rootView, id);
      // When the child is absent, control leaves the block with id still set, and its resource
      // name goes into the exception message.
      if (offlineModeText == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a LinearLayout; any other root type fails
      // here with a ClassCastException instead of the missing-view exception.
      return new ViewCroutonLoadingModeBinding((LinearLayout) rootView, offlineModeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
