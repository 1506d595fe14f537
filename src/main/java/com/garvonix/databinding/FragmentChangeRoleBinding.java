/*
 * Binds the fragment_change_role layout to its LinearLayout root and one RecyclerView for the
 * participants list. inflate creates the tree, and bind looks the list up by id, failing with a
 * NullPointerException that names it when it is absent.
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

public final class FragmentChangeRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView participantsListRecyclerView;

  /**
   * Private; bind supplies a list already checked for null.
   */
  private FragmentChangeRoleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView participantsListRecyclerView) {
    this.rootView = rootView;
    this.participantsListRecyclerView = participantsListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; if attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_change_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeRoleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.participants_list_recycler_view;
      RecyclerView participantsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (participantsListRecyclerView == null) {
        break missingId;
      }

      // The single lookup passed, so only the cast remains, which throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentChangeRoleBinding((LinearLayout) rootView, participantsListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
