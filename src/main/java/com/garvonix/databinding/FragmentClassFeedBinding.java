/*
 * Binds the class feed layout, rooted in a CoordinatorLayout, to nine typed child references, so
 * screen code never calls findViewById itself. Either inflate overload inflates the layout and
 * hands the root to bind, and bind can also take a root inflated elsewhere. bind checks the
 * children one after another and fails on the first one that is absent. A layout missing any of
 * them therefore never produces a half-filled instance.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.fab.UniversalComposerFab;
import com.garvonix.ui.views.GenericTopBanner;

/**
 * Every field is assigned once in the private constructor, which only bind calls, so each
 * reference is non-null for the life of the instance.
 */
public final class FragmentClassFeedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView announcementsListRecyclerView;

  @NonNull
  public final EnhancedTextView fabEmptyStateSubtext;

  @NonNull
  public final EnhancedTextView fabEmptyStateTitle;

  @NonNull
  public final RelativeLayout fragmentMessagesList;

  @NonNull
  public final ViewAnimator listOrEmpty;

  @NonNull
  public final GenericTopBanner loadingModeBanner;

  @NonNull
  public final LinearLayout scheduledButton;

  @NonNull
  public final EnhancedTextView scheduledCountText;

  @NonNull
  public final UniversalComposerFab universalComposerFab;

  private FragmentClassFeedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView announcementsListRecyclerView,
      @NonNull EnhancedTextView fabEmptyStateSubtext, @NonNull EnhancedTextView fabEmptyStateTitle,
      @NonNull RelativeLayout fragmentMessagesList, @NonNull ViewAnimator listOrEmpty,
      @NonNull GenericTopBanner loadingModeBanner, @NonNull LinearLayout scheduledButton,
      @NonNull EnhancedTextView scheduledCountText,
      @NonNull UniversalComposerFab universalComposerFab) {
    this.rootView = rootView;
    this.announcementsListRecyclerView = announcementsListRecyclerView;
    this.fabEmptyStateSubtext = fabEmptyStateSubtext;
    this.fabEmptyStateTitle = fabEmptyStateTitle;
    this.fragmentMessagesList = fragmentMessagesList;
    this.listOrEmpty = listOrEmpty;
    this.loadingModeBanner = loadingModeBanner;
    this.scheduledButton = scheduledButton;
    this.scheduledCountText = scheduledCountText;
    this.universalComposerFab = universalComposerFab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view directly. Attaching happens below with addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_class_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassFeedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used in the error below.
    int id;
    missingId: {
      // Lookups run in declaration order. When several views are absent, only the first one in
      // this sequence is reported.
      id = R.id.announcements_list_recycler_view;
      RecyclerView announcementsListRecyclerView = rootView.findViewById(id);
      if (announcementsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.fab_empty_state_subtext;
      EnhancedTextView fabEmptyStateSubtext = rootView.findViewById(id);
      if (fabEmptyStateSubtext == null) {
        break missingId;
      }

      id = R.id.fab_empty_state_title;
      EnhancedTextView fabEmptyStateTitle = rootView.findViewById(id);
      if (fabEmptyStateTitle == null) {
        break missingId;
      }

      id = R.id.fragment_messages_list;
      RelativeLayout fragmentMessagesList = rootView.findViewById(id);
      if (fragmentMessagesList == null) {
        break missingId;
      }

      // findViewById searches the whole subtree below rootView, so these views may sit at any
      // depth, not only as direct children.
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

      id = R.id.scheduled_button;
      LinearLayout scheduledButton = rootView.findViewById(id);
      if (scheduledButton == null) {
        break missingId;
      }

      id = R.id.scheduled_count_text;
      EnhancedTextView scheduledCountText = rootView.findViewById(id);
      if (scheduledCountText == null) {
        break missingId;
      }

      id = R.id.universal_composer_fab;
      UniversalComposerFab universalComposerFab = rootView.findViewById(id);
      if (universalComposerFab == null) {
        break missingId;
      }

      // The layout's root must be a CoordinatorLayout for this cast to succeed. The nine views are
      // passed in the order the constructor declares them.
      return new FragmentClassFeedBinding((CoordinatorLayout) rootView, announcementsListRecyclerView,
          fabEmptyStateSubtext, fabEmptyStateTitle, fragmentMessagesList, listOrEmpty,
          loadingModeBanner, scheduledButton, scheduledCountText, universalComposerFab);
    }
    // id holds the value from the last assignment before the break. For example, if the list and
    // both empty-state texts are found but fragmentMessagesList is not, id is
    // R.id.fragment_messages_list, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws a NullPointerException rather than returning null, which keeps its @NonNull
    // return promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
