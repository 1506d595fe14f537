/*
 * Wraps the fragment_entity_stream layout in a binding with typed fields. Its CoordinatorLayout
 * root contains a ViewAnimator, a top banner view and a RecyclerView. inflate creates the tree and
 * passes it to bind, which finds each child by ID and throws an exception naming the first one it
 * cannot find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.ui.views.GenericTopBanner;

public final class FragmentEntityStreamBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Named exactly after the resource ID R.id.contentViewAniamtor that bind looks up.
   */
  @NonNull
  public final ViewAnimator contentViewAniamtor;

  @NonNull
  public final GenericTopBanner loadingTopBannerView;

  /**
   * Found through R.id.recycler_view; the snake_case ID becomes a camelCase field name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentEntityStreamBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAnimator contentViewAniamtor,
      @NonNull GenericTopBanner loadingTopBannerView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentViewAniamtor = contentViewAniamtor;
    this.loadingTopBannerView = loadingTopBannerView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntityStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntityStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind receives the layout's own root rather than
    // parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_entity_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntityStreamBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.contentViewAniamtor;
      ViewAnimator contentViewAniamtor = rootView.findViewById(id);
      if (contentViewAniamtor == null) {
        break missingId;
      }

      id = R.id.loadingTopBannerView;
      GenericTopBanner loadingTopBannerView = rootView.findViewById(id);
      if (loadingTopBannerView == null) {
        break missingId;
      }

      // This is the only lookup in this binding whose ID is spelled differently from its field
      // name.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires the layout's root to be a CoordinatorLayout, or the cast throws
      // ClassCastException.
      return new FragmentEntityStreamBinding((CoordinatorLayout) rootView, contentViewAniamtor,
          loadingTopBannerView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
