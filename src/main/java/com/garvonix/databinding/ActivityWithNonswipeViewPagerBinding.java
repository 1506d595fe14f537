/*
 * Wraps a RelativeLayout root that holds a progress bar, a ViewPager2 and a top banner, and gives
 * callers typed references to each one. Either inflate overload reads the layout resource and
 * hands the root to bind. bind looks up the three children by id in a fixed order and builds the
 * holder only when all three are present. The fields are final and set once in the private
 * constructor, so a holder keeps the views that its bind call found.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garvonix.R;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.ui.views.RmdProgressBar;

public final class ActivityWithNonswipeViewPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RmdProgressBar nonSwipeableProgressBar;

  @NonNull
  public final ViewPager2 nonSwipeableViewPager;

  @NonNull
  public final GenericTopBanner topBar;

  private ActivityWithNonswipeViewPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RmdProgressBar nonSwipeableProgressBar, @NonNull ViewPager2 nonSwipeableViewPager,
      @NonNull GenericTopBanner topBar) {
    this.rootView = rootView;
    this.nonSwipeableProgressBar = nonSwipeableProgressBar;
    this.nonSwipeableViewPager = nonSwipeableViewPager;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithNonswipeViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithNonswipeViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means parent only supplies layout params during
    // inflation. When attachToParent is true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_with_nonswipe_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithNonswipeViewPagerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.non_swipeable_progress_bar;
      RmdProgressBar nonSwipeableProgressBar = rootView.findViewById(id);
      if (nonSwipeableProgressBar == null) {
        break missingId;
      }

      id = R.id.non_swipeable_view_pager;
      ViewPager2 nonSwipeableViewPager = rootView.findViewById(id);
      if (nonSwipeableViewPager == null) {
        break missingId;
      }

      id = R.id.top_bar;
      GenericTopBanner topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWithNonswipeViewPagerBinding((RelativeLayout) rootView,
          nonSwipeableProgressBar, nonSwipeableViewPager, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
