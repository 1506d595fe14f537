/*
 * Binds the files layout, giving typed access to seven children: the empty-state group with its
 * title and description texts, the list, a progress indicator, a swipe-to-refresh container and a
 * top banner. Both inflate overloads inflate the layout and then call bind, the only path that
 * builds a binding. bind looks up every child by id in declaration order and passes all seven,
 * with the root cast to ConstraintLayout, to the private constructor. If any lookup returns null,
 * bind throws NullPointerException naming that id, so a returned binding has every field non-null.
 * The fields are final and keep pointing at the views of the tree they were built from.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.views.GenericTopBanner;

public final class FragmentFilesBinding implements ViewBinding {
  /**
   * The top ConstraintLayout is private and reached only through getRoot, which is what the caller
   * attaches or returns as the fragment's view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView filesEmptyDescriptionText;

  @NonNull
  public final LinearLayout filesEmptyGroup;

  @NonNull
  public final AppCompatTextView filesEmptyTitleText;

  @NonNull
  public final RecyclerView filesList;

  @NonNull
  public final CircularProgressIndicator filesProgressBar;

  @NonNull
  public final SwipeRefreshLayout filesSwipeRefreshLayout;

  @NonNull
  public final GenericTopBanner filesTopBannerView;

  private FragmentFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView filesEmptyDescriptionText, @NonNull LinearLayout filesEmptyGroup,
      @NonNull AppCompatTextView filesEmptyTitleText, @NonNull RecyclerView filesList,
      @NonNull CircularProgressIndicator filesProgressBar,
      @NonNull SwipeRefreshLayout filesSwipeRefreshLayout,
      @NonNull GenericTopBanner filesTopBannerView) {
    this.rootView = rootView;
    this.filesEmptyDescriptionText = filesEmptyDescriptionText;
    this.filesEmptyGroup = filesEmptyGroup;
    this.filesEmptyTitleText = filesEmptyTitleText;
    this.filesList = filesList;
    this.filesProgressBar = filesProgressBar;
    this.filesSwipeRefreshLayout = filesSwipeRefreshLayout;
    this.filesTopBannerView = filesTopBannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must place getRoot into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching happens
    // in the addView below when requested, and it throws if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The empty-state views are looked up first, so a layout missing both
      // filesEmptyDescriptionText and filesList reports the description text.
      id = R.id.filesEmptyDescriptionText;
      AppCompatTextView filesEmptyDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (filesEmptyDescriptionText == null) {
        break missingId;
      }

      id = R.id.filesEmptyGroup;
      LinearLayout filesEmptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (filesEmptyGroup == null) {
        break missingId;
      }

      id = R.id.filesEmptyTitleText;
      AppCompatTextView filesEmptyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (filesEmptyTitleText == null) {
        break missingId;
      }

      // The list is found anywhere under the root, so it can sit inside filesSwipeRefreshLayout
      // and still be bound directly.
      id = R.id.filesList;
      RecyclerView filesList = ViewBindings.findChildViewById(rootView, id);
      if (filesList == null) {
        break missingId;
      }

      id = R.id.filesProgressBar;
      CircularProgressIndicator filesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (filesProgressBar == null) {
        break missingId;
      }

      // The refresh container is required as well; a layout variant without it makes bind fail
      // even though the list exists.
      id = R.id.filesSwipeRefreshLayout;
      SwipeRefreshLayout filesSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (filesSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.filesTopBannerView;
      GenericTopBanner filesTopBannerView = ViewBindings.findChildViewById(rootView, id);
      if (filesTopBannerView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new FragmentFilesBinding((ConstraintLayout) rootView, filesEmptyDescriptionText,
          filesEmptyGroup, filesEmptyTitleText, filesList, filesProgressBar,
          filesSwipeRefreshLayout, filesTopBannerView);
    }
    // id holds the value from the lookup that failed, so a missing banner yields "Missing required
    // view with ID: com.garvonix:id/filesTopBannerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
