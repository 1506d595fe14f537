/*
 * Binds a layout with a LinearLayout root and one AppCompatTextView, listSearchEmpty, to typed
 * fields. The inflate overloads inflate the layout and delegate to bind, which finds the child by
 * id and throws NullPointerException naming list_search_empty when it is absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class SearchEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView listSearchEmpty;

  private SearchEmptyStateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView listSearchEmpty) {
    this.rootView = rootView;
    this.listSearchEmpty = listSearchEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the layout root comes back instead of parent; the following addView needs
    // parent non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.search_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEmptyStateBinding bind(@NonNull View rootView) {
    // id holds the view id to report when a required child is missing.
    int id;
    missingId: {
      id = R.id.list_search_empty;
      AppCompatTextView listSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listSearchEmpty == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type throws ClassCastException.
      return new SearchEmptyStateBinding((LinearLayout) rootView, listSearchEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
