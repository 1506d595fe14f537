/*
 * Gives typed access to the views of the fragment_find_school layout. Both inflate overloads end
 * in bind, which looks up the list_or_empty, loading_overlay and school_recycler children by
 * resource ID and builds an instance only when all three exist, keeping the FrameLayout root for
 * getRoot.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class FragmentFindSchoolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewAnimator listOrEmpty;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final RecyclerView schoolRecycler;

  private FragmentFindSchoolBinding(@NonNull FrameLayout rootView,
      @NonNull ViewAnimator listOrEmpty, @NonNull FrameLayout loadingOverlay,
      @NonNull RecyclerView schoolRecycler) {
    this.rootView = rootView;
    this.listOrEmpty = listOrEmpty;
    this.loadingOverlay = loadingOverlay;
    this.schoolRecycler = schoolRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so a non-null parent only lends its layout params.
    // Attaching is left to the addView call below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_find_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindSchoolBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If list_or_empty and
    // loading_overlay are found but school_recycler is not, id still holds R.id.school_recycler
    // and that name is reported.
    missingId: {
      id = R.id.list_or_empty;
      ViewAnimator listOrEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listOrEmpty == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.school_recycler;
      RecyclerView schoolRecycler = ViewBindings.findChildViewById(rootView, id);
      if (schoolRecycler == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, otherwise this cast throws
      // ClassCastException after all three lookups have succeeded.
      return new FragmentFindSchoolBinding((FrameLayout) rootView, listOrEmpty, loadingOverlay,
          schoolRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
