/*
 * Binds a layout whose LinearLayout root holds one required FrameLayout,
 * inClassInstructionsLayout. inflate builds the tree from R.layout.activity_in_class_instructions,
 * and bind looks the child up by id, throwing with its resource name if it is not found.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ActivityInClassInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout inside the root, separate from rootView; bind fails if it is absent.
   */
  @NonNull
  public final FrameLayout inClassInstructionsLayout;

  private ActivityInClassInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout inClassInstructionsLayout) {
    this.rootView = rootView;
    this.inClassInstructionsLayout = inClassInstructionsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInClassInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInClassInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, so the returned view is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.activity_in_class_instructions, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInClassInstructionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only one id is checked, so any failure reports inClassInstructionsLayout.
    missingId: {
      id = R.id.inClassInstructionsLayout;
      FrameLayout inClassInstructionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (inClassInstructionsLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityInClassInstructionsBinding((LinearLayout) rootView,
          inClassInstructionsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
