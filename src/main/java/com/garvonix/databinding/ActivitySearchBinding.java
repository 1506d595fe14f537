/*
 * Binds the activity_search layout under a CoordinatorLayout root. The root holds an AppBarLayout,
 * a Toolbar, a ViewAnimator, a title text view, an EnhancedEditText and a FrameLayout. inflate
 * builds the tree and bind resolves each of the six children by ID. bind returns a binding only
 * when all six exist; otherwise it throws a NullPointerException with the first missing resource
 * name.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout activitySearchFragmentHolder;

  @NonNull
  public final AppCompatTextView activitySearchTitle;

  @NonNull
  public final EnhancedEditText activitySearchToolbar;

  @NonNull
  public final AppBarLayout appBarContainer;

  /**
   * A ViewAnimator displays one of its children at a time; the layout decides which children it
   * holds.
   */
  @NonNull
  public final ViewAnimator titleOrSearch;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout activitySearchFragmentHolder,
      @NonNull AppCompatTextView activitySearchTitle,
      @NonNull EnhancedEditText activitySearchToolbar, @NonNull AppBarLayout appBarContainer,
      @NonNull ViewAnimator titleOrSearch, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activitySearchFragmentHolder = activitySearchFragmentHolder;
    this.activitySearchTitle = activitySearchTitle;
    this.activitySearchToolbar = activitySearchToolbar;
    this.appBarContainer = appBarContainer;
    this.titleOrSearch = titleOrSearch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true adds the root to parent below and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so after a break it names the first absent view, and the
    // remaining lookups are skipped.
    missingId: {
      // Most IDs in this layout are snake_case, so field names differ from their IDs;
      // activitySearchFragmentHolder, for example, is read from
      // R.id.activity_search_fragment_holder.
      id = R.id.activity_search_fragment_holder;
      FrameLayout activitySearchFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (activitySearchFragmentHolder == null) {
        break missingId;
      }

      id = R.id.activity_search_title;
      AppCompatTextView activitySearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (activitySearchTitle == null) {
        break missingId;
      }

      id = R.id.activity_search_toolbar;
      // The generic result is cast at this assignment, so a view under this ID that is not an
      // EnhancedEditText throws ClassCastException.
      EnhancedEditText activitySearchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activitySearchToolbar == null) {
        break missingId;
      }

      id = R.id.app_bar_container;
      AppBarLayout appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }

      id = R.id.titleOrSearch;
      ViewAnimator titleOrSearch = ViewBindings.findChildViewById(rootView, id);
      if (titleOrSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout, even when all six
      // children were found.
      return new ActivitySearchBinding((CoordinatorLayout) rootView, activitySearchFragmentHolder,
          activitySearchTitle, activitySearchToolbar, appBarContainer, titleOrSearch, toolbar);
    }
    // Converts the numeric ID into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
