/*
 * Wraps the reactions_popup layout, whose LinearLayout root is itself the reactions container, so
 * getRoot and reactionsContainer return the same object. Both inflate overloads build the tree and
 * then go through bind.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ReactionsPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reactionsContainer;

  private ReactionsPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reactionsContainer) {
    this.rootView = rootView;
    this.reactionsContainer = reactionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is attached below when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.reactions_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionsPopupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the container itself; a root that is not a LinearLayout throws
    // ClassCastException.
    LinearLayout reactionsContainer = (LinearLayout) rootView;

    return new ReactionsPopupBinding((LinearLayout) rootView, reactionsContainer);
  }
}
