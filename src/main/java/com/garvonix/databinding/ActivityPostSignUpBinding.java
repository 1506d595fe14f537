/*
 * Gives typed access to the activity_post_sign_up layout: a RelativeLayout root with a progress
 * bar, a ViewPager2 and a top banner. inflate builds the tree and passes its root to bind. bind
 * resolves the three ids in order and calls the private constructor once all are found.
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

public final class ActivityPostSignUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RmdProgressBar nonSwipeableProgressBar;

  @NonNull
  public final ViewPager2 nonSwipeableViewPager;

  @NonNull
  public final GenericTopBanner topBar;

  private ActivityPostSignUpBinding(@NonNull RelativeLayout rootView,
      @NonNull RmdProgressBar nonSwipeableProgressBar,
      @NonNull ViewPager2 nonSwipeableViewPager, @NonNull GenericTopBanner topBar) {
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
  public static ActivityPostSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters here, and the view is added to it afterward. So
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_post_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostSignUpBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's resource name.
    int id;
    // For instance, if only top_bar is missing, id holds R.id.top_bar when the block is left.
    missingId: {
      id = R.id.nonSwipeableProgressBar;
      RmdProgressBar nonSwipeableProgressBar = rootView.findViewById(id);
      if (nonSwipeableProgressBar == null) {
        break missingId;
      }

      id = R.id.nonSwipeableViewPager;
      // The ViewPager2 is looked up and stored unchanged; this binding applies no adapter or input
      // setting to it.
      ViewPager2 nonSwipeableViewPager = rootView.findViewById(id);
      if (nonSwipeableViewPager == null) {
        break missingId;
      }

      id = R.id.top_bar;
      GenericTopBanner topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast, after all
      // three lookups have passed.
      return new ActivityPostSignUpBinding((RelativeLayout) rootView, nonSwipeableProgressBar,
          nonSwipeableViewPager, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
