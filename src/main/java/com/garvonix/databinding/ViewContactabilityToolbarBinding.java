/*
 * Binds the contactability toolbar layout, whose root is an AppBarLayout, to a
 * ContactabilityImageView and a MaterialToolbar. bind looks up the image view first, then the
 * toolbar, and returns a holder only when both are present; otherwise it throws with the name of
 * the first id it failed to find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;

public final class ViewContactabilityToolbarBinding implements ViewBinding {
  /**
   * getRoot returns this as an AppBarLayout rather than a plain View.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ContactabilityImageView contactabilityImageView;

  @NonNull
  public final MaterialToolbar contactabilityToolbar;

  private ViewContactabilityToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull ContactabilityImageView contactabilityImageView,
      @NonNull MaterialToolbar contactabilityToolbar) {
    this.rootView = rootView;
    this.contactabilityImageView = contactabilityImageView;
    this.contactabilityToolbar = contactabilityToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactabilityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactabilityToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated AppBarLayout requires attachToRoot to be false; the parent still
    // provides layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_contactability_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactabilityToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // If contactabilityImageView is missing, the toolbar lookup is skipped and id is
    // R.id.contactabilityImageView; if only the toolbar is missing, the image view already found
    // is dropped.
    missingId: {
      id = R.id.contactabilityImageView;
      ContactabilityImageView contactabilityImageView = ViewBindings.findChildViewById(rootView, id);
      if (contactabilityImageView == null) {
        break missingId;
      }

      id = R.id.contactabilityToolbar;
      MaterialToolbar contactabilityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contactabilityToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not an AppBarLayout.
      return new ViewContactabilityToolbarBinding((AppBarLayout) rootView, contactabilityImageView,
          contactabilityToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
