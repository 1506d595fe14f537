/*
 * Holds the drawer screen's views: the DrawerLayout root, a content frame, a nested binding for
 * the navigation header, the side-navigation list and a toolbar. inflate builds
 * R.layout.fragment_drawer and hands the root to bind. Unlike the other bindings here, bind does
 * not look up every field: the drawer layout is the root itself, and the header is wrapped in an
 * ItemNavListHeaderBinding before the holder is built.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class FragmentDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout drawerContent;

  /**
   * A binding object for the header, not a View; it is produced by ItemNavListHeaderBinding.bind
   * on the view found under R.id.headerView.
   */
  @NonNull
  public final ItemNavListHeaderBinding headerView;

  /**
   * Same object as rootView, kept as a second field under the layout's own name.
   */
  @NonNull
  public final DrawerLayout homeDrawerLayout;

  @NonNull
  public final RecyclerView homeSideNavRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDrawerBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout drawerContent, @NonNull ItemNavListHeaderBinding headerView,
      @NonNull DrawerLayout homeDrawerLayout, @NonNull RecyclerView homeSideNavRecyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.drawerContent = drawerContent;
    this.headerView = headerView;
    this.homeDrawerLayout = homeDrawerLayout;
    this.homeSideNavRecyclerView = homeSideNavRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.drawerContent;
      FrameLayout drawerContent = ViewBindings.findChildViewById(rootView, id);
      if (drawerContent == null) {
        break missingId;
      }

      id = R.id.headerView;
      // Looked up as a plain View because only the nested binding is stored.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Called only after the header view is known to exist; its result, not headerView, goes into
      // the holder.
      ItemNavListHeaderBinding binding_headerView = ItemNavListHeaderBinding.bind(headerView);

      // No lookup or null check here because the root is the drawer; this cast throws
      // ClassCastException before any later lookup if it is not.
      DrawerLayout homeDrawerLayout = (DrawerLayout) rootView;

      id = R.id.homeSideNavRecyclerView;
      RecyclerView homeSideNavRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeSideNavRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDrawerBinding((DrawerLayout) rootView, drawerContent, binding_headerView,
          homeDrawerLayout, homeSideNavRecyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
