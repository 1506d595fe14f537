/*
 * Binds the compose flow layout, whose ConstraintLayout root holds one required FrameLayout child.
 * inflate creates the tree from R.layout.activity_compose_flow, and bind locates
 * composeFlowMainLayout by id, throwing with that view's resource name when it is absent.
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

import com.garvonix.R;

public final class ActivityComposeFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout composeFlowMainLayout;

  private ActivityComposeFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout composeFlowMainLayout) {
    this.rootView = rootView;
    this.composeFlowMainLayout = composeFlowMainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComposeFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComposeFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching is done separately below so
    // that root stays the layout's own root.
    View root = inflater.inflate(R.layout.activity_compose_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComposeFlowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, any break here reports composeFlowMainLayout.
    missingId: {
      id = R.id.composeFlowMainLayout;
      FrameLayout composeFlowMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (composeFlowMainLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ActivityComposeFlowBinding((ConstraintLayout) rootView, composeFlowMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
