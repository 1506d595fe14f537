/*
 * Binds the fragment_inbox layout, rooted in a RelativeLayout, to typed fields, including a nested
 * LayoutEmptyContentBinding for the empty_filtered view. inflate inflates the layout and passes
 * its root to bind. bind looks up each child by ID in order and binds the nested view as soon as
 * it is found. It throws a NullPointerException naming the first ID it cannot find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.ui.views.GenericTopBanner;

public final class FragmentInboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView chatsListRecyclerView;

  /**
   * A binding object rather than a view. It wraps the view with ID empty_filtered, and that view's
   * own children are reached through it.
   */
  @NonNull
  public final LayoutEmptyContentBinding emptyFiltered;

  @NonNull
  public final ViewAnimator listOrEmpty;

  @NonNull
  public final GenericTopBanner loadingModeBanner;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  private FragmentInboxBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView chatsListRecyclerView, @NonNull LayoutEmptyContentBinding emptyFiltered,
      @NonNull ViewAnimator listOrEmpty, @NonNull GenericTopBanner loadingModeBanner,
      @NonNull SwipeRefreshLayout swipeRefreshContainer) {
    this.rootView = rootView;
    this.chatsListRecyclerView = chatsListRecyclerView;
    this.emptyFiltered = emptyFiltered;
    this.listOrEmpty = listOrEmpty;
    this.loadingModeBanner = loadingModeBanner;
    this.swipeRefreshContainer = swipeRefreshContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block. id then still holds the missing ID for the
    // message below.
    missingId: {
      id = R.id.chats_list_recycler_view;
      RecyclerView chatsListRecyclerView = rootView.findViewById(id);
      if (chatsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_filtered;
      // Fetched as a plain View because only the nested binding built from it is stored, not the
      // view itself.
      View emptyFiltered = rootView.findViewById(id);
      if (emptyFiltered == null) {
        break missingId;
      }
      // Runs right after the null check and before the later lookups. If a later ID is missing,
      // this nested binding is built and then discarded. An exception thrown inside
      // LayoutEmptyContentBinding.bind propagates out of this method unchanged.
      LayoutEmptyContentBinding binding_emptyFiltered = LayoutEmptyContentBinding.bind(emptyFiltered);

      id = R.id.list_or_empty;
      ViewAnimator listOrEmpty = rootView.findViewById(id);
      if (listOrEmpty == null) {
        break missingId;
      }

      id = R.id.loading_mode_banner;
      GenericTopBanner loadingModeBanner = rootView.findViewById(id);
      if (loadingModeBanner == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_container;
      SwipeRefreshLayout swipeRefreshContainer = rootView.findViewById(id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root view is not a RelativeLayout.
      return new FragmentInboxBinding((RelativeLayout) rootView, chatsListRecyclerView,
          binding_emptyFiltered, listOrEmpty, loadingModeBanner, swipeRefreshContainer);
    }
    // Converts the failed numeric ID into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
