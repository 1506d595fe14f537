/*
 * Binds the fragment_u13_conversations_list layout, whose SwipeRefreshLayout root wraps a
 * RecyclerView, a GhostCells loading view, an error message, a retry banner with its link, and a
 * UniversalComposerFab. inflate builds the tree and calls bind, which looks up the six child views
 * in a fixed order and throws on the first missing one. The root is held twice, as rootView for
 * getRoot and as the public swipeRefreshLayout field. Both refer to the same object.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.fab.UniversalComposerFab;
import com.garvonix.ui.views.GhostCells;

public final class FragmentU13ConversationsListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final UniversalComposerFab fab;

  @NonNull
  public final GhostCells loadingView;

  @NonNull
  public final LinearLayout retryBanner;

  @NonNull
  public final AppCompatTextView retryLink;

  @NonNull
  public final RecyclerView streamsList;

  /**
   * This is the same object as rootView; bind sets it from its cast of the root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentU13ConversationsListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppCompatTextView errorMessage, @NonNull UniversalComposerFab fab,
      @NonNull GhostCells loadingView, @NonNull LinearLayout retryBanner,
      @NonNull AppCompatTextView retryLink, @NonNull RecyclerView streamsList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.fab = fab;
    this.loadingView = loadingView;
    this.retryBanner = retryBanner;
    this.retryLink = retryLink;
    this.streamsList = streamsList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentU13ConversationsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentU13ConversationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root layout params from the
    // container but still returns the root itself. The addView below then needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_u13_conversations_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentU13ConversationsListBinding bind(@NonNull View rootView) {
    // When a required view is missing, 'id' holds the ID that was not found.
    int id;
    // id is updated before every lookup, so on a break it names the lookup that failed. For
    // example, a layout lacking both retryBanner and streamsList reports retryBanner, because
    // checking stops at the first null.
    missingId: {
      id = R.id.error_message;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.fab;
      UniversalComposerFab fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.loadingView;
      GhostCells loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.retryBanner;
      LinearLayout retryBanner = ViewBindings.findChildViewById(rootView, id);
      if (retryBanner == null) {
        break missingId;
      }

      id = R.id.retryLink;
      AppCompatTextView retryLink = ViewBindings.findChildViewById(rootView, id);
      if (retryLink == null) {
        break missingId;
      }

      id = R.id.streamsList;
      RecyclerView streamsList = ViewBindings.findChildViewById(rootView, id);
      if (streamsList == null) {
        break missingId;
      }

      // The refresh layout is the root itself, not a child, so it comes from casting rootView
      // instead of a child lookup. A root of another type throws ClassCastException here.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentU13ConversationsListBinding((SwipeRefreshLayout) rootView, errorMessage,
          fab, loadingView, retryBanner, retryLink, streamsList, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
