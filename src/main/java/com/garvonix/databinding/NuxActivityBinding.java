/*
 * Gives typed access to the nux_activity layout: a LinearLayout root holding an app bar container,
 * a recycler view, two text views and a toolbar. Both inflate overloads build the tree from
 * R.layout.nux_activity and pass it to bind. bind looks up each child by id and constructs the
 * binding only when all five are found. The fields are final and set once in the private
 * constructor, so a binding keeps the views of the tree it was bound to.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.garvonix.R;

public final class NuxActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so a root of another type
   * throws ClassCastException even after every lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout nuxAppBarContainer;

  @NonNull
  public final RecyclerView nuxRecyclerView;

  @NonNull
  public final AppCompatTextView nuxSkipView;

  @NonNull
  public final AppCompatTextView nuxTitleView;

  @NonNull
  public final Toolbar nuxToolbar;

  private NuxActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout nuxAppBarContainer, @NonNull RecyclerView nuxRecyclerView,
      @NonNull AppCompatTextView nuxSkipView, @NonNull AppCompatTextView nuxTitleView,
      @NonNull Toolbar nuxToolbar) {
    this.rootView = rootView;
    this.nuxAppBarContainer = nuxAppBarContainer;
    this.nuxRecyclerView = nuxRecyclerView;
    this.nuxSkipView = nuxSkipView;
    this.nuxTitleView = nuxTitleView;
    this.nuxToolbar = nuxToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuxActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflated root comes back detached and the caller
    // must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuxActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when a parent is given, so the parent only supplies
    // layout params; attaching is done by addView below.
    View root = inflater.inflate(R.layout.nux_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static NuxActivityBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.nuxAppBarContainer;
      // findChildViewById searches the descendants of rootView; the first null leaves the block
      // and skips every later lookup.
      AppBarLayout nuxAppBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (nuxAppBarContainer == null) {
        break missingId;
      }

      id = R.id.nuxRecyclerView;
      RecyclerView nuxRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nuxRecyclerView == null) {
        break missingId;
      }

      id = R.id.nuxSkipView;
      AppCompatTextView nuxSkipView = ViewBindings.findChildViewById(rootView, id);
      if (nuxSkipView == null) {
        break missingId;
      }

      id = R.id.nuxTitleView;
      AppCompatTextView nuxTitleView = ViewBindings.findChildViewById(rootView, id);
      if (nuxTitleView == null) {
        break missingId;
      }

      id = R.id.nuxToolbar;
      Toolbar nuxToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nuxToolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; if nuxAppBarContainer and nuxToolbar were
      // both absent, the message would name only nuxAppBarContainer, since it is checked first.
      return new NuxActivityBinding((LinearLayout) rootView, nuxAppBarContainer, nuxRecyclerView,
          nuxSkipView, nuxTitleView, nuxToolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
