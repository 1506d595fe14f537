/*
 * Gives typed access to fragment_subscriber_details, whose root is a ViewSwitcher that is also
 * exposed as the viewSwitcher field. bind looks up nine descendants by id: an app bar, a
 * collapsing toolbar, a coordinator layout, a profile ImageView, a RecyclerView, two FrameLayout
 * containers, a chat button and a toolbar. The first id not found aborts with a
 * NullPointerException naming it. Once all nine are found, only a root of another type can still
 * fail, with a ClassCastException. inflate builds the tree and hands it to bind.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class FragmentSubscriberDetailsBinding implements ViewBinding {
  /**
   * The same object as the viewSwitcher field, since bind fills both from the root.
   */
  @NonNull
  private final ViewSwitcher rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout bannerBottomContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView profilePictureView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout relationshipLoadingContainer;

  @NonNull
  public final EnhancedButton startAChat;

  /**
   * This is the androidx.appcompat Toolbar, so a framework android.widget.Toolbar in the layout
   * would fail the assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  private FragmentSubscriberDetailsBinding(@NonNull ViewSwitcher rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout bannerBottomContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView profilePictureView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout relationshipLoadingContainer,
      @NonNull EnhancedButton startAChat, @NonNull Toolbar toolbar,
      @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bannerBottomContainer = bannerBottomContainer;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.profilePictureView = profilePictureView;
    this.recyclerView = recyclerView;
    this.relationshipLoadingContainer = relationshipLoadingContainer;
    this.startAChat = startAChat;
    this.toolbar = toolbar;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriberDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout params are discarded.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriberDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscriber_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriberDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      // Ids mix snake_case and camelCase, as here and at start_a_chat; each field takes the
      // camelCase form, so bannerBottomContainer comes from banner_bottom_container.
      id = R.id.banner_bottom_container;
      FrameLayout bannerBottomContainer = rootView.findViewById(id);
      if (bannerBottomContainer == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.profilePictureView;
      ImageView profilePictureView = rootView.findViewById(id);
      if (profilePictureView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relationshipLoadingContainer;
      FrameLayout relationshipLoadingContainer = rootView.findViewById(id);
      if (relationshipLoadingContainer == null) {
        break missingId;
      }

      // If every earlier lookup succeeded but this one is missing, id holds R.id.start_a_chat at
      // the break and the toolbar is never searched for.
      id = R.id.start_a_chat;
      EnhancedButton startAChat = rootView.findViewById(id);
      if (startAChat == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot reach the missing-id path; the
      // cast fails only if the root is not a ViewSwitcher.
      ViewSwitcher viewSwitcher = (ViewSwitcher) rootView;

      return new FragmentSubscriberDetailsBinding((ViewSwitcher) rootView, appbar,
          bannerBottomContainer, collapsingToolbarLayout, coordinatorLayout, profilePictureView,
          recyclerView, relationshipLoadingContainer, startAChat, toolbar, viewSwitcher);
    }
    // Reached only through a break, when id still holds the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
