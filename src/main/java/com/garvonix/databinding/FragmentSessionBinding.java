/*
 * Wraps a layout whose root is itself a RecyclerView, so binding needs no ID lookups. bind checks
 * the root for null and casts it, and the same object then serves as both getRoot() and
 * sessionRecyclerView. The inflate overloads follow the same pattern as the other bindings and end
 * in bind.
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

public final class FragmentSessionBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView sessionRecyclerView;

  private FragmentSessionBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView sessionRecyclerView) {
    this.rootView = rootView;
    this.sessionRecyclerView = sessionRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionBinding bind(@NonNull View rootView) {
    // An explicit check is needed despite @NonNull, because the annotation is not enforced at
    // runtime; a null from a caller fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here; the cast on the next line
    // then cannot fail.
    RecyclerView sessionRecyclerView = (RecyclerView) rootView;

    return new FragmentSessionBinding((RecyclerView) rootView, sessionRecyclerView);
  }
}
