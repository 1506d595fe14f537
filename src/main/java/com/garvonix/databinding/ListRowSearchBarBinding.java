/*
 * Binds the list_row_search_bar layout, a ConstraintLayout row holding a participant-count text
 * view and a sort-order text view. inflate builds the view from the layout and passes it to bind.
 * bind requires both children and throws, naming the id, when either one is missing.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ListRowSearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView participantsCount;

  @NonNull
  public final AppCompatTextView sortOrder;

  private ListRowSearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView participantsCount, @NonNull AppCompatTextView sortOrder) {
    this.rootView = rootView;
    this.participantsCount = participantsCount;
    this.sortOrder = sortOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the row itself comes back. The parent only lends layout
    // params, and addView below attaches.
    View root = inflater.inflate(R.layout.list_row_search_bar, parent, false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowSearchBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // If participants_count is missing, sort_order is never looked up and the message names
    // participants_count.
    missingId: {
      id = R.id.participants_count;
      AppCompatTextView participantsCount = ViewBindings.findChildViewById(rootView, id);
      if (participantsCount == null) {
        break missingId;
      }

      id = R.id.sort_order;
      AppCompatTextView sortOrder = ViewBindings.findChildViewById(rootView, id);
      if (sortOrder == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListRowSearchBarBinding((ConstraintLayout) rootView, participantsCount, sortOrder);
    }
    // Converts the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
