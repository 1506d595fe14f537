/*
 * Collects the views of the activity_home layout into one object with final typed fields. The root
 * is a DrawerLayout holding a toolbar area, tabs, a view pager, a side navigation list, a promo
 * banner, a search field, a FAB and a limit banner. Both inflate overloads produce the root and
 * pass it to bind, which checks fourteen ids one after another and only then calls the private
 * constructor. The homeDrawerLayout field and getRoot return the same DrawerLayout instance,
 * because bind takes the drawer from the root itself instead of searching for it.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.classlimits.ClassLimitsBannerView;
import com.garvonix.ui.fab.UniversalComposerFab;
import com.garvonix.ui.views.NonSwipeableViewPager;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ClassLimitsBannerView classLimitInfoBanner;

  @NonNull
  public final FrameLayout homeAfoFragmentHolder;

  @NonNull
  public final DrawerLayout homeDrawerLayout;

  @NonNull
  public final UniversalComposerFab homeFab;

  @NonNull
  public final EnhancedTextView homeQuickPromoActionTextView;

  @NonNull
  public final LinearLayout homeQuickPromoBannerLayout;

  @NonNull
  public final EnhancedTextView homeQuickPromoBodyTextView;

  @NonNull
  public final SimpleDraweeView homeQuickPromoImageView;

  @NonNull
  public final EnhancedEditText homeSearchEditText;

  @NonNull
  public final RecyclerView homeSideNavRecyclerView;

  @NonNull
  public final TabLayout homeTabLayout;

  @NonNull
  public final EnhancedTextView homeTitleTextView;

  @NonNull
  public final ViewAnimator homeToolbarViewAnimator;

  @NonNull
  public final NonSwipeableViewPager homeViewPager;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull ClassLimitsBannerView classLimitInfoBanner,
      @NonNull FrameLayout homeAfoFragmentHolder, @NonNull DrawerLayout homeDrawerLayout,
      @NonNull UniversalComposerFab homeFab, @NonNull EnhancedTextView homeQuickPromoActionTextView,
      @NonNull LinearLayout homeQuickPromoBannerLayout,
      @NonNull EnhancedTextView homeQuickPromoBodyTextView,
      @NonNull SimpleDraweeView homeQuickPromoImageView,
      @NonNull EnhancedEditText homeSearchEditText, @NonNull RecyclerView homeSideNavRecyclerView,
      @NonNull TabLayout homeTabLayout, @NonNull EnhancedTextView homeTitleTextView,
      @NonNull ViewAnimator homeToolbarViewAnimator, @NonNull NonSwipeableViewPager homeViewPager,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.classLimitInfoBanner = classLimitInfoBanner;
    this.homeAfoFragmentHolder = homeAfoFragmentHolder;
    this.homeDrawerLayout = homeDrawerLayout;
    this.homeFab = homeFab;
    this.homeQuickPromoActionTextView = homeQuickPromoActionTextView;
    this.homeQuickPromoBannerLayout = homeQuickPromoBannerLayout;
    this.homeQuickPromoBodyTextView = homeQuickPromoBodyTextView;
    this.homeQuickPromoImageView = homeQuickPromoImageView;
    this.homeSearchEditText = homeSearchEditText;
    this.homeSideNavRecyclerView = homeSideNavRecyclerView;
    this.homeTabLayout = homeTabLayout;
    this.homeTitleTextView = homeTitleTextView;
    this.homeToolbarViewAnimator = homeToolbarViewAnimator;
    this.homeViewPager = homeViewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view as the layout's DrawerLayout root, which bind
    // needs for its casts. With attachToParent true, a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's resource name.
    int id;
    missingId: {
      id = R.id.class_limit_info_banner;
      // findViewById searches the root and all its descendants, so these ids may sit anywhere in
      // the drawer's tree. Each must resolve to a view of the declared class, or the assignment
      // throws ClassCastException.
      ClassLimitsBannerView classLimitInfoBanner = rootView.findViewById(id);
      if (classLimitInfoBanner == null) {
        break missingId;
      }

      id = R.id.home_afo_fragment_holder;
      FrameLayout homeAfoFragmentHolder = rootView.findViewById(id);
      if (homeAfoFragmentHolder == null) {
        break missingId;
      }

      // No lookup is made here because the drawer is the root view itself. id therefore still
      // holds R.id.home_afo_fragment_holder, and this step is never the one reported missing. A
      // root of another class throws ClassCastException at this cast, before the later lookups
      // run.
      DrawerLayout homeDrawerLayout = (DrawerLayout) rootView;

      id = R.id.home_fab;
      UniversalComposerFab homeFab = rootView.findViewById(id);
      if (homeFab == null) {
        break missingId;
      }

      // The next four lookups fetch the quick promo banner's parts: its action text, its
      // LinearLayout container, its body text and its SimpleDraweeView image. All four are
      // required, and findViewById finds them whatever their visibility.
      id = R.id.home_quick_promo_action_text_view;
      EnhancedTextView homeQuickPromoActionTextView = rootView.findViewById(id);
      if (homeQuickPromoActionTextView == null) {
        break missingId;
      }

      id = R.id.home_quick_promo_banner_layout;
      LinearLayout homeQuickPromoBannerLayout = rootView.findViewById(id);
      if (homeQuickPromoBannerLayout == null) {
        break missingId;
      }

      id = R.id.home_quick_promo_body_text_view;
      EnhancedTextView homeQuickPromoBodyTextView = rootView.findViewById(id);
      if (homeQuickPromoBodyTextView == null) {
        break missingId;
      }

      id = R.id.home_quick_promo_image_view;
      SimpleDraweeView homeQuickPromoImageView = rootView.findViewById(id);
      if (homeQuickPromoImageView == null) {
        break missingId;
      }

      id = R.id.home_search_edit_text;
      EnhancedEditText homeSearchEditText = rootView.findViewById(id);
      if (homeSearchEditText == null) {
        break missingId;
      }

      // The side navigation list is bound as a bare RecyclerView. No adapter or layout manager is
      // attached here, so one must be set before it can show items.
      id = R.id.home_side_nav_recycler_view;
      RecyclerView homeSideNavRecyclerView = rootView.findViewById(id);
      if (homeSideNavRecyclerView == null) {
        break missingId;
      }

      id = R.id.home_tab_layout;
      TabLayout homeTabLayout = rootView.findViewById(id);
      if (homeTabLayout == null) {
        break missingId;
      }

      id = R.id.home_title_text_view;
      EnhancedTextView homeTitleTextView = rootView.findViewById(id);
      if (homeTitleTextView == null) {
        break missingId;
      }

      id = R.id.home_toolbar_view_animator;
      ViewAnimator homeToolbarViewAnimator = rootView.findViewById(id);
      if (homeToolbarViewAnimator == null) {
        break missingId;
      }

      // For example, with every earlier view present but home_view_pager absent, the block is left
      // here with id set to R.id.home_view_pager. The exception message then ends with that
      // resource name.
      id = R.id.home_view_pager;
      NonSwipeableViewPager homeViewPager = rootView.findViewById(id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Several neighbours share a
      // type, such as the three EnhancedTextView views, so a swap here would compile and bind the
      // wrong views.
      return new ActivityHomeBinding((DrawerLayout) rootView, classLimitInfoBanner,
          homeAfoFragmentHolder, homeDrawerLayout, homeFab, homeQuickPromoActionTextView,
          homeQuickPromoBannerLayout, homeQuickPromoBodyTextView, homeQuickPromoImageView,
          homeSearchEditText, homeSideNavRecyclerView, homeTabLayout, homeTitleTextView,
          homeToolbarViewAnimator, homeViewPager, toolbar);
    }
    // Only the fourteen looked-up views can bring control here, since the drawer comes from the
    // root without a lookup. getResourceName turns the stored int id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
