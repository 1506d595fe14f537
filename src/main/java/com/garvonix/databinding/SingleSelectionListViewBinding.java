/*
 * Holds typed references to the views of the single_selection_list_view layout: a LinearLayout
 * root containing a TextView with ID empty, a ListView, and two AppCompatTextViews for message and
 * title. Both inflate overloads inflate the layout and end in bind, and bind can also be called on
 * a root that was inflated elsewhere. bind resolves the four children by ID in a fixed order and
 * throws as soon as one is absent, so any instance it returns has all four views.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class SingleSelectionListViewBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView singleSelectList;

  @NonNull
  public final AppCompatTextView singleSelectMessageTextView;

  @NonNull
  public final AppCompatTextView singleSelectTitleTextView;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private SingleSelectionListViewBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull ListView singleSelectList, @NonNull AppCompatTextView singleSelectMessageTextView,
      @NonNull AppCompatTextView singleSelectTitleTextView) {
    this.rootView = rootView;
    this.empty = empty;
    this.singleSelectList = singleSelectList;
    this.singleSelectMessageTextView = singleSelectMessageTextView;
    this.singleSelectTitleTextView = singleSelectTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectionListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSelectionListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent's
    // type while leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.single_selection_list_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectionListViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block to the one shared error path below.
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.singleSelectList;
      ListView singleSelectList = ViewBindings.findChildViewById(rootView, id);
      if (singleSelectList == null) {
        break missingId;
      }

      id = R.id.singleSelectMessageTextView;
      AppCompatTextView singleSelectMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (singleSelectMessageTextView == null) {
        break missingId;
      }

      id = R.id.singleSelectTitleTextView;
      AppCompatTextView singleSelectTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (singleSelectTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new SingleSelectionListViewBinding((LinearLayout) rootView, empty, singleSelectList,
          singleSelectMessageTextView, singleSelectTitleTextView);
    }
    // For example, if empty is found but the ListView is not, id is still R.id.singleSelectList
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
