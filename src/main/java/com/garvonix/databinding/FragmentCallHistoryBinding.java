/*
 * Binds the fragment_call_history layout, whose LinearLayout root contains a RecyclerView for the
 * call list. inflate builds the tree and passes it to bind, which finds the list by id or throws
 * naming it.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class FragmentCallHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding does not set an adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView callHistoryList;

  private FragmentCallHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView callHistoryList) {
    this.rootView = rootView;
    this.callHistoryList = callHistoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_call_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // With one lookup, the error path can only report callHistoryList; otherwise the root is cast
    // to LinearLayout, which throws ClassCastException if it is another type.
    missingId: {
      id = R.id.callHistoryList;
      RecyclerView callHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (callHistoryList == null) {
        break missingId;
      }

      return new FragmentCallHistoryBinding((LinearLayout) rootView, callHistoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
