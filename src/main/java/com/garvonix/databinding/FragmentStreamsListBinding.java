/*
 * Binds the streams list layout, whose root is a SwipeRefreshLayout holding a RecyclerView, an
 * error message, a retry banner and link, a loading view and a floating action button. bind
 * resolves the six child views by ID in order and reports the first missing one by resource name.
 * The root needs no lookup and is stored twice: once as the private root and once as
 * swipeRefreshLayout. The inflate overloads create the view and pass it to bind.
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

public final class FragmentStreamsListBinding implements ViewBinding {
  /**
   * This is the same object as swipeRefreshLayout; bind sets both from the same cast of rootView.
   */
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

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentStreamsListBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static FragmentStreamsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false and attaches by hand afterwards, so bind gets the
   * SwipeRefreshLayout root rather than parent. A null parent with attachToParent true throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentStreamsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_streams_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamsListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported below.
    int id;
    // If retryBanner is missing, error_message, fab and loadingView are found, id becomes
    // R.id.retryBanner, and the break skips the retryLink and streamsList lookups along with the
    // constructor.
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

      // No lookup is needed here because the root is the swipe layout itself. A root of any other
      // class throws ClassCastException here, after all six children were found.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentStreamsListBinding((SwipeRefreshLayout) rootView, errorMessage, fab,
          loadingView, retryBanner, retryLink, streamsList, swipeRefreshLayout);
    }
    // Only a break leads here, so id names the child view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
