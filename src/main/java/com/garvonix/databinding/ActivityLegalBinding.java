/*
 * Binds the legal screen layout: a LinearLayout root with one required LinearLayout child,
 * legalScreenList. inflate builds the tree from R.layout.activity_legal and passes it to bind,
 * which finds the child by id or throws an exception that names it.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ActivityLegalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same type as the root but a separate child view, found by id beneath it.
   */
  @NonNull
  public final LinearLayout legalScreenList;

  private ActivityLegalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout legalScreenList) {
    this.rootView = rootView;
    this.legalScreenList = legalScreenList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps root as the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.legalScreenList;
      LinearLayout legalScreenList = ViewBindings.findChildViewById(rootView, id);
      if (legalScreenList == null) {
        break missingId;
      }

      // The root and the child must both be LinearLayouts; a root of another type fails the cast.
      return new ActivityLegalBinding((LinearLayout) rootView, legalScreenList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
