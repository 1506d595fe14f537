/*
 * Binds the fragment_summary_user_list layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up five required child views by ID and passes them, with the
 * root cast to LinearLayout, to the private constructor. All references are final, so the binding
 * holds only the views found at bind time. A layout missing any of the IDs makes bind throw
 * instead of returning a partial binding.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class FragmentSummaryUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout exportCsvContainer;

  @NonNull
  public final ImageView exportCsvImageView;

  @NonNull
  public final AppCompatTextView exportCsvTextView;

  @NonNull
  public final LinearLayout exportCsvView;

  @NonNull
  public final RecyclerView userListRecyclerView;

  private FragmentSummaryUserListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout exportCsvContainer, @NonNull ImageView exportCsvImageView,
      @NonNull AppCompatTextView exportCsvTextView, @NonNull LinearLayout exportCsvView,
      @NonNull RecyclerView userListRecyclerView) {
    this.rootView = rootView;
    this.exportCsvContainer = exportCsvContainer;
    this.exportCsvImageView = exportCsvImageView;
    this.exportCsvTextView = exportCsvTextView;
    this.exportCsvView = exportCsvView;
    this.userListRecyclerView = userListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSummaryUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSummaryUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is always false here and the addView below does the attaching, so the parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_summary_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSummaryUserListBinding bind(@NonNull View rootView) {
    // When a required view is missing, 'id' holds the ID that was not found.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found,
    // and later views go unchecked. For example, if exportCsvImageView and userListRecyclerView
    // are both absent, the message names exportCsvImageView.
    missingId: {
      id = R.id.exportCsvContainer;
      LinearLayout exportCsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (exportCsvContainer == null) {
        break missingId;
      }

      id = R.id.exportCsvImageView;
      ImageView exportCsvImageView = ViewBindings.findChildViewById(rootView, id);
      if (exportCsvImageView == null) {
        break missingId;
      }

      id = R.id.exportCsvTextView;
      AppCompatTextView exportCsvTextView = ViewBindings.findChildViewById(rootView, id);
      if (exportCsvTextView == null) {
        break missingId;
      }

      id = R.id.exportCsvView;
      LinearLayout exportCsvView = ViewBindings.findChildViewById(rootView, id);
      if (exportCsvView == null) {
        break missingId;
      }

      id = R.id.userListRecyclerView;
      RecyclerView userListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userListRecyclerView == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentSummaryUserListBinding((LinearLayout) rootView, exportCsvContainer,
          exportCsvImageView, exportCsvTextView, exportCsvView, userListRecyclerView);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
