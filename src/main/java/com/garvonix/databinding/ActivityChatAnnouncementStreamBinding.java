/*
 * Gives typed access to the views of the activity_chat_announcement_stream layout, rooted at a
 * CoordinatorLayout. These are a chat list, a loader, an empty state with its title, a banner and
 * a nested toolbar binding. Both inflate overloads inflate the layout and pass its root to bind,
 * and bind can also run on a view inflated elsewhere. bind looks up the six children by ID in a
 * fixed order, binds the toolbar's own children through ViewContactabilityToolbarBinding, and
 * throws at the first absent view. Each field is final and set once in the private constructor.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.features.streams.components.ChatListView;
import com.garvonix.ui.mobilecomponents.Banner;

public final class ActivityChatAnnouncementStreamBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ChatListView chatListView;

  /**
   * This holds the toolbar's binding rather than a view, so callers reach its children through
   * this field.
   */
  @NonNull
  public final ViewContactabilityToolbarBinding chatStreamActionBar;

  @NonNull
  public final CircularProgressIndicator chatThreadLoader;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final AppCompatTextView fabEmptyStateTitle;

  @NonNull
  public final Banner scheduledAnnouncementsBanner;

  private ActivityChatAnnouncementStreamBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ChatListView chatListView,
      @NonNull ViewContactabilityToolbarBinding chatStreamActionBar,
      @NonNull CircularProgressIndicator chatThreadLoader, @NonNull LinearLayout emptyLayout,
      @NonNull AppCompatTextView fabEmptyStateTitle,
      @NonNull Banner scheduledAnnouncementsBanner) {
    this.rootView = rootView;
    this.chatListView = chatListView;
    this.chatStreamActionBar = chatStreamActionBar;
    this.chatThreadLoader = chatThreadLoader;
    this.emptyLayout = emptyLayout;
    this.fabEmptyStateTitle = fabEmptyStateTitle;
    this.scheduledAnnouncementsBanner = scheduledAnnouncementsBanner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatAnnouncementStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatAnnouncementStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root that bind needs. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_chat_announcement_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatAnnouncementStreamBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.chatListView;
      ChatListView chatListView = ViewBindings.findChildViewById(rootView, id);
      if (chatListView == null) {
        break missingId;
      }

      id = R.id.chatStreamActionBar;
      // The toolbar root is found only as a plain View, because its children are resolved by the
      // nested bind below.
      View chatStreamActionBar = ViewBindings.findChildViewById(rootView, id);
      if (chatStreamActionBar == null) {
        break missingId;
      }
      // The nested bind runs before the loader, empty-state and banner lookups, so a view absent
      // inside the toolbar throws with the toolbar's inner ID even if later views here are also
      // absent.
      ViewContactabilityToolbarBinding binding_chatStreamActionBar = ViewContactabilityToolbarBinding.bind(chatStreamActionBar);

      id = R.id.chatThreadLoader;
      CircularProgressIndicator chatThreadLoader = ViewBindings.findChildViewById(rootView, id);
      if (chatThreadLoader == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // This is the one ID in snake_case, so it must be written as it appears in the layout;
      // changing it to match the other IDs would make the lookup fail.
      id = R.id.fab_empty_state_title;
      AppCompatTextView fabEmptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (fabEmptyStateTitle == null) {
        break missingId;
      }

      id = R.id.scheduledAnnouncementsBanner;
      // Assigning to Banner requires that ID to resolve to a Banner; a view of another class
      // throws a ClassCastException.
      Banner scheduledAnnouncementsBanner = ViewBindings.findChildViewById(rootView, id);
      if (scheduledAnnouncementsBanner == null) {
        break missingId;
      }

      // The cast needs a CoordinatorLayout root; any other root type throws a ClassCastException.
      return new ActivityChatAnnouncementStreamBinding((CoordinatorLayout) rootView, chatListView,
          binding_chatStreamActionBar, chatThreadLoader, emptyLayout, fabEmptyStateTitle,
          scheduledAnnouncementsBanner);
    }
    // id holds the first outer ID that failed. For example, if only the banner is absent, the
    // message names R.id.scheduledAnnouncementsBanner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
