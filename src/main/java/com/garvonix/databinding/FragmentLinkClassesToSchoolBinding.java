/*
 * Binds the fragment_link_classes_to_school layout, rooted in a LinearLayout, to its RecyclerView
 * and progress bar. inflate inflates the layout and passes the root to bind. bind looks up both
 * children by ID and throws a NullPointerException naming the first one missing.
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

import com.garvonix.R;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentLinkClassesToSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView linkClassesRecycler;

  @NonNull
  public final RmdProgressBar progressBar;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private FragmentLinkClassesToSchoolBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView linkClassesRecycler, @NonNull RmdProgressBar progressBar) {
    this.rootView = rootView;
    this.linkClassesRecycler = linkClassesRecycler;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkClassesToSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkClassesToSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_link_classes_to_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkClassesToSchoolBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, and id keeps the failed ID for the message.
    missingId: {
      id = R.id.link_classes_recycler;
      RecyclerView linkClassesRecycler = rootView.findViewById(id);
      if (linkClassesRecycler == null) {
        break missingId;
      }

      // findViewById returns the first view with this ID that it reaches while searching
      // rootView's tree. If several views share progress_bar, only that first one is bound.
      id = R.id.progress_bar;
      RmdProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentLinkClassesToSchoolBinding((LinearLayout) rootView, linkClassesRecycler,
          progressBar);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
