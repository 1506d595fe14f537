/*
 * Wraps a layout whose root is itself the only view bound, a RecyclerView. Because of this, bind
 * does no child lookups: it casts the root and stores that same object as both rootView and
 * reactionsView.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class FragmentViewReactionsSummaryBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView reactionsView;

  private FragmentViewReactionsSummaryBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView reactionsView) {
    // Both fields refer to one object, so getRoot() and reactionsView can be used interchangeably.
    this.rootView = rootView;
    this.reactionsView = reactionsView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewReactionsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewReactionsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_view_reactions_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewReactionsSummaryBinding bind(@NonNull View rootView) {
    // Rejects null with a message naming the argument, even though the parameter is annotated
    // non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a RecyclerView.
    RecyclerView reactionsView = (RecyclerView) rootView;

    return new FragmentViewReactionsSummaryBinding((RecyclerView) rootView, reactionsView);
  }
}
