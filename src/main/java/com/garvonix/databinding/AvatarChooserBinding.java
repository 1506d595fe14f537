/*
 * Holds the avatar_chooser layout's LinearLayout root together with its RecyclerView grid and
 * circular progress indicator. inflate creates the views and calls bind; bind looks up the grid
 * first and the progress indicator second, and builds the binding only if both exist, otherwise
 * throwing with the missing id's resource name.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;

public final class AvatarChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView avatarsGridRecyclerView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private AvatarChooserBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView avatarsGridRecyclerView,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.avatarsGridRecyclerView = avatarsGridRecyclerView;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; when attachToParent is true it must be
    // non-null, because the view is then added with parent.addView.
    View root = inflater.inflate(R.layout.avatar_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarChooserBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: if avatars_grid_recycler_view is absent the block exits at once with id equal to
    // R.id.avatars_grid_recycler_view, and progress_indicator is never looked up.
    missingId: {
      id = R.id.avatars_grid_recycler_view;
      RecyclerView avatarsGridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (avatarsGridRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new AvatarChooserBinding((LinearLayout) rootView, avatarsGridRecyclerView,
          progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
