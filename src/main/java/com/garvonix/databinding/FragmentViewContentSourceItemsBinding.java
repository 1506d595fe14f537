/*
 * Gives typed access to the views of the content source items layout, so callers need not look
 * them up again. A caller gets an instance from inflate, which builds the layout and passes its
 * root to bind, or from bind on a view that is already inflated. bind looks up nine required views
 * by ID in a fixed order and stops at the first one that is absent. Only when every lookup
 * succeeds does it call the private constructor, which stores the views in final fields. The root
 * must be a LinearLayout, because bind casts it to one.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;

public final class FragmentViewContentSourceItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView emptyListHeading;

  @NonNull
  public final AppCompatTextView emptyListSubheading;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final CircularProgressIndicator progressBarView;

  @NonNull
  public final ViewAnimator titleOrSearchViewAnimator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EmojiAppCompatEditText toolbarSearchView;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final ViewAnimator viewAnimator;

  /**
   * Private, so an instance only exists once bind has checked that every view is non-null; the
   * constructor just stores the references.
   */
  private FragmentViewContentSourceItemsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView emptyListHeading, @NonNull AppCompatTextView emptyListSubheading,
      @NonNull RecyclerView itemsView, @NonNull CircularProgressIndicator progressBarView,
      @NonNull ViewAnimator titleOrSearchViewAnimator, @NonNull Toolbar toolbar,
      @NonNull EmojiAppCompatEditText toolbarSearchView, @NonNull AppCompatTextView toolbarTitle,
      @NonNull ViewAnimator viewAnimator) {
    this.rootView = rootView;
    this.emptyListHeading = emptyListHeading;
    this.emptyListSubheading = emptyListSubheading;
    this.itemsView = itemsView;
    this.progressBarView = progressBarView;
    this.titleOrSearchViewAnimator = titleOrSearchViewAnimator;
    this.toolbar = toolbar;
    this.toolbarSearchView = toolbarSearchView;
    this.toolbarTitle = toolbarTitle;
    this.viewAnimator = viewAnimator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewContentSourceItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewContentSourceItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout parameters can be built from it.
    // Attaching stays false because inflating with attach set to true would return the parent
    // instead of the layout root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_view_content_source_items, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewContentSourceItemsBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, so that after a break it still names the view that
    // was missing.
    int id;
    // A null lookup breaks out of this labeled block, which skips the return and falls through to
    // the throw. No later views are searched. For example, if itemsView is absent, id still equals
    // R.id.itemsView at the break, so the message names that view.
    missingId: {
      id = R.id.emptyListHeading;
      AppCompatTextView emptyListHeading = ViewBindings.findChildViewById(rootView, id);
      if (emptyListHeading == null) {
        break missingId;
      }

      id = R.id.emptyListSubheading;
      AppCompatTextView emptyListSubheading = ViewBindings.findChildViewById(rootView, id);
      if (emptyListSubheading == null) {
        break missingId;
      }

      id = R.id.itemsView;
      RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.progressBarView;
      CircularProgressIndicator progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.titleOrSearchViewAnimator;
      ViewAnimator titleOrSearchViewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (titleOrSearchViewAnimator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSearchView;
      EmojiAppCompatEditText toolbarSearchView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchView == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.viewAnimator;
      ViewAnimator viewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimator == null) {
        break missingId;
      }

      return new FragmentViewContentSourceItemsBinding((LinearLayout) rootView, emptyListHeading,
          emptyListSubheading, itemsView, progressBarView, titleOrSearchViewAnimator, toolbar,
          toolbarSearchView, toolbarTitle, viewAnimator);
    }
    // Turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
