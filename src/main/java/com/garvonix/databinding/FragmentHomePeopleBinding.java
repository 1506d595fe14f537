/*
 * Binds the fragment_home_people layout by finding its RelativeLayout root and eight children and
 * keeping them in final fields. The children mix platform widgets (TextView, LinearLayout,
 * ViewAnimator), AndroidX widgets (RecyclerView, SwipeRefreshLayout) and custom view classes. Both
 * inflate overloads inflate the layout and then call bind, which also accepts an already inflated
 * tree. bind checks each view in a fixed order and throws a NullPointerException naming the first
 * missing ID, so a caller never receives an instance with a null field.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.GenericTopBanner;

/**
 * Instances come only from bind through the private constructor, and they never search the view
 * tree again after construction.
 */
public final class FragmentHomePeopleBinding implements ViewBinding {
  /**
   * Kept as RelativeLayout so that getRoot returns that type; bind enforces the type with a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedButton homePeopleNeedClassNuxButton;

  @NonNull
  public final EnhancedTextView homePeopleNeedClassSubheader;

  @NonNull
  public final LinearLayout homePeoplePendingRequestsBanner;

  @NonNull
  public final TextView homePeoplePendingRequestsBannerText;

  @NonNull
  public final RecyclerView homePeopleRecyclerView;

  @NonNull
  public final ViewAnimator homePeopleShowListOrEmptyViewAnimator;

  @NonNull
  public final SwipeRefreshLayout homePeopleSwipeRefreshLayout;

  @NonNull
  public final GenericTopBanner homePeopleTopBanner;

  /**
   * Stores the nine references as given, because bind has already null-checked all eight children.
   */
  private FragmentHomePeopleBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedButton homePeopleNeedClassNuxButton,
      @NonNull EnhancedTextView homePeopleNeedClassSubheader,
      @NonNull LinearLayout homePeoplePendingRequestsBanner,
      @NonNull TextView homePeoplePendingRequestsBannerText,
      @NonNull RecyclerView homePeopleRecyclerView,
      @NonNull ViewAnimator homePeopleShowListOrEmptyViewAnimator,
      @NonNull SwipeRefreshLayout homePeopleSwipeRefreshLayout,
      @NonNull GenericTopBanner homePeopleTopBanner) {
    this.rootView = rootView;
    this.homePeopleNeedClassNuxButton = homePeopleNeedClassNuxButton;
    this.homePeopleNeedClassSubheader = homePeopleNeedClassSubheader;
    this.homePeoplePendingRequestsBanner = homePeoplePendingRequestsBanner;
    this.homePeoplePendingRequestsBannerText = homePeoplePendingRequestsBannerText;
    this.homePeopleRecyclerView = homePeopleRecyclerView;
    this.homePeopleShowListOrEmptyViewAnimator = homePeopleShowListOrEmptyViewAnimator;
    this.homePeopleSwipeRefreshLayout = homePeopleSwipeRefreshLayout;
    this.homePeopleTopBanner = homePeopleTopBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller decides where the root goes.
   */
  @NonNull
  public static FragmentHomePeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent with attach set to false, letting the parent supply layout params,
   * then adds the root itself only when attachToParent is true. That path calls addView on parent,
   * so a parent must be passed whenever the flag is true.
   */
  @NonNull
  public static FragmentHomePeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById checks the view and then its descendants and returns the first match, so if an ID
   * occurs more than once only the first view found is bound.
   */
  @NonNull
  public static FragmentHomePeopleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // findViewById is generic, so the result is cast to the local variable's type at the
      // assignment. A view with the right ID but a different class raises ClassCastException here
      // instead of taking the break.
      id = R.id.homePeopleNeedClassNuxButton;
      EnhancedButton homePeopleNeedClassNuxButton = rootView.findViewById(id);
      if (homePeopleNeedClassNuxButton == null) {
        break missingId;
      }

      id = R.id.homePeopleNeedClassSubheader;
      EnhancedTextView homePeopleNeedClassSubheader = rootView.findViewById(id);
      if (homePeopleNeedClassSubheader == null) {
        break missingId;
      }

      id = R.id.homePeoplePendingRequestsBanner;
      LinearLayout homePeoplePendingRequestsBanner = rootView.findViewById(id);
      if (homePeoplePendingRequestsBanner == null) {
        break missingId;
      }

      id = R.id.homePeoplePendingRequestsBannerText;
      TextView homePeoplePendingRequestsBannerText = rootView.findViewById(id);
      if (homePeoplePendingRequestsBannerText == null) {
        break missingId;
      }

      id = R.id.homePeopleRecyclerView;
      RecyclerView homePeopleRecyclerView = rootView.findViewById(id);
      if (homePeopleRecyclerView == null) {
        break missingId;
      }

      id = R.id.homePeopleShowListOrEmptyViewAnimator;
      ViewAnimator homePeopleShowListOrEmptyViewAnimator = rootView.findViewById(id);
      if (homePeopleShowListOrEmptyViewAnimator == null) {
        break missingId;
      }

      id = R.id.homePeopleSwipeRefreshLayout;
      SwipeRefreshLayout homePeopleSwipeRefreshLayout = rootView.findViewById(id);
      if (homePeopleSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.homePeopleTopBanner;
      GenericTopBanner homePeopleTopBanner = rootView.findViewById(id);
      if (homePeopleTopBanner == null) {
        break missingId;
      }

      // Reached only after all eight lookups pass. If the seventh, the swipe refresh layout, were
      // absent, the first six views would be found and then discarded, and the error would name
      // homePeopleSwipeRefreshLayout.
      return new FragmentHomePeopleBinding((RelativeLayout) rootView, homePeopleNeedClassNuxButton,
          homePeopleNeedClassSubheader, homePeoplePendingRequestsBanner,
          homePeoplePendingRequestsBannerText, homePeopleRecyclerView,
          homePeopleShowListOrEmptyViewAnimator, homePeopleSwipeRefreshLayout,
          homePeopleTopBanner);
    }
    // The message uses the ID's resource name, not its integer value, which makes the missing view
    // identifiable from a crash report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
